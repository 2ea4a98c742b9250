/*
 * Dialog button handler that sets the global powerSaverDismissed flag and closes the activity's
 * power saver dialog when one is held.
 */
package app.radar;

import android.app.Dialog;
import android.content.DialogInterface;

import com.bridemex.radarbot.MainActivity;

import java.util.Objects;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public DismissDialogListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        MainActivity mainActivity = this.activity;
        Objects.requireNonNull(mainActivity);
        // The flag is set before the null check, so it is recorded even when there is no dialog to
        // dismiss.
        AppConfig.powerSaverDismissed = true;
        Dialog dialog = mainActivity.powerSaverDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
