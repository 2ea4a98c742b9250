/*
 * A Runnable that refreshes the main activity's GPS state, so the refresh can be posted or
 * scheduled wherever a Runnable is accepted.
 */
package app.radar;

import com.bridemex.radarbot.MainActivity;

public final class GpsStateRefreshTask implements Runnable {
    public final MainActivity activity;

    public GpsStateRefreshTask(MainActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        this.activity.updateGpsState();
    }
}
