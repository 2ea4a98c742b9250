package app.radar;

import android.app.Activity;

/**
 * Runnable wrapper so the database update for this activity can be posted or scheduled.
 */
public final class ActivityRefreshTask implements Runnable {
    public final Activity activity;


    @Override
    public final void run() {
        AppConfig.updateDatabase(this.activity, null);
    }

    public ActivityRefreshTask(Activity activity) {
        this.activity = activity;
    }
}
