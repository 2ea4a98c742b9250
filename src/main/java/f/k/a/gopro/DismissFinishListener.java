/*
 * Closes the hosting screen when the purchase success dialog goes away; a detached fragment has no
 * activity, so null is skipped and any exception from finishing is discarded.
 */
package f.k.a.gopro;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Finishes the activity of the fragment when the dialog is dismissed.
 */
public class DismissFinishListener implements DialogInterface.OnDismissListener {
    public final GoProFragment fragment;
    public DismissFinishListener(GoProFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
        catch (Exception ignored) {}
    }
}
