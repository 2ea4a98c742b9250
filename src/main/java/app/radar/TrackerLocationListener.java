/*
 * Location listener that silences the GPSTracker on every change reported by LocationMonitor.
 */
package app.radar;

import app.radar.location.LocationMonitor;

import com.bridemex.radarbot.GPSTracker;

public class TrackerLocationListener extends LocationMonitor.Listener {
    public final GPSTracker tracker;

    public TrackerLocationListener(GPSTracker owner) {
        this.tracker = owner;
    }

    @Override
    public void onChanged(LocationMonitor location) {
        tracker.silence();
    }
}
