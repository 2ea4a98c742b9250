package app.radar;

import android.app.Activity;

/**
 * Runnable wrapper so the UI refresh for this activity can be posted or scheduled.
 */
public final class ActivityRefreshTask implements Runnable {
    public final Activity activity;


    @Override
    public final void run() {
        AppConfig.refreshUi(this.activity, null);
    }

    public ActivityRefreshTask(Activity activity) {
        this.activity = activity;
    }
}
