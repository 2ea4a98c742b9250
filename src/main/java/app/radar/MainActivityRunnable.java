package app.radar;

import com.bridemex.radarbot.MainActivity;

public final class MainActivityRunnable implements Runnable {
    public final MainActivity activity;

    public MainActivityRunnable(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Refreshes the GPS state of the activity captured at construction.
     */
    public final void run() {
        this.activity.updateGpsState();
    }
}
