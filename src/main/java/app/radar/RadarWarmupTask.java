/*
 * One shared runnable that starts RadarApp.service with the argument true, so callers can post the
 * same object each time.
 */
package app.radar;

import com.bridemex.radarbot.RadarApp;

public final class RadarWarmupTask implements Runnable
{
    public static final RadarWarmupTask instance = new RadarWarmupTask();

    @Override
    public final void run()
    {
        RadarApp.service.start( true );
    }
}
