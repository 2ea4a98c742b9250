/*
 * Runnable that calls AppConfig.showDialog for the stored activity, passing null as the second
 * argument.
 */
package app.radar;

import android.app.Activity;

public final class ShowDialogTask2 implements Runnable {
    public final Activity activity;

    public ShowDialogTask2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AppConfig.showDialog(this.activity, null);
    }
}
