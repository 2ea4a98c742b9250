package app.radar;

import android.app.Activity;

/**
 * Wraps the dialog call so it can be posted and run later.
 */
public final class ShowDialogTask2 implements Runnable {
    public final Activity activity;

    public ShowDialogTask2(Activity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void run() {
        AppConfig.showDialog(this.activity, null);
    }
}
