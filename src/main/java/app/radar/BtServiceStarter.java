/*
 * Shared Runnable that logs under the "BTR" tag and starts the app's tracking service.
 */
package app.radar;

import com.bridemex.radarbot.RadarApp;

public final class BtServiceStarter implements Runnable {
    public static final BtServiceStarter instance = new BtServiceStarter();

    @Override
    public final void run() {
        app.logging.Logger.log("BTR", "Start service");
        RadarApp.instance.startTrackingService();
    }
}
