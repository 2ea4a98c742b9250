/*
 * Shuts down the current GPSTracker when run; if no tracker exists, running it does nothing.
 */
package app.radar;

import com.bridemex.radarbot.GPSTracker;

public class GpsShutdownTask implements Runnable {
    public GpsShutdownTask(GpsShutdownScheduler scheduler) {
    }

    @Override
    public void run() {
        GPSTracker tracker = GPSTracker.instance;
        if (tracker != null) {
            tracker.shutdown();
        }
    }
}
