/*
 * TimerTask that calls the tracker's onTimer each time it fires, on the Timer's own thread.
 */
package app.radar;

import com.bridemex.radarbot.GPSTracker;

import java.util.TimerTask;

public class TrackerTimerTask extends TimerTask {
    public final GPSTracker tracker;

    public TrackerTimerTask( GPSTracker owner ) {
        tracker = owner;
    }

    @Override
    public void run() {
        tracker.onTimer();
    }
}
