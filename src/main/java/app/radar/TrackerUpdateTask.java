/*
 * Runnable that applies AppConfig's value for the stored index to the tracker when run.
 */
package app.radar;

import com.bridemex.radarbot.GPSTracker;

import java.util.Objects;

public final class TrackerUpdateTask implements Runnable {
    public final GPSTracker tracker;
    public final int index;

    @Override
    public final void run() {
        GPSTracker tracker = this.tracker;
        int index = this.index;

        // The tracker check runs before valueFor, so a null tracker fails without reading config.
        Objects.requireNonNull(tracker);
        tracker.apply(AppConfig.valueFor(index));
    }

    public TrackerUpdateTask(GPSTracker tracker, int index) {
        this.tracker = tracker;
        this.index = index;
    }
}
