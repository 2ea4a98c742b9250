/*
 * Sets the activity's currentDialog to null when the dialog is dismissed, so the activity no
 * longer treats a dialog as open.
 */
package app.radar;

import android.content.DialogInterface;

import com.bridemex.radarbot.MainActivity;

public class MainDialogDismissListener implements DialogInterface.OnDismissListener
{
    public final MainActivity activity;

    public MainDialogDismissListener( MainActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onDismiss( DialogInterface dialog ) {
        activity.currentDialog = null;
    }
}
