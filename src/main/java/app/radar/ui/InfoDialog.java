/*
 * Builds the info dialog that shows the app's version. When the main activity opens it, the dialog
 * becomes that activity's current dialog and gets a dismiss listener tied to the activity.
 */
package app.radar.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.bridemex.radarbot.MainActivity;
import com.bridemex.radarwarner_lite.R;

import app.radar.MainDialogDismissListener;
import dialog.listeners.AlertDialog;

/** The app's info: its version; on the main screen it is the current dialog until dismissed. */
public final class InfoDialog {
    private InfoDialog() {
    }

    public static Dialog build(Activity activity) {
        String version = "";
        try {
            // If the version lookup fails, the message shows an empty version.
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (Exception ignore) {
        }
        AlertDialog.AlertDialogBuilder builder = new AlertDialog.AlertDialogBuilder(activity);
        builder.setTitle(R.string.app_name);
        builder.setMessage(activity.getString(R.string.info_dialog_message, version));
        builder.setButton(DialogInterface.BUTTON_POSITIVE, R.string.ok, null);
        AlertDialog dialog = builder.create();
        // Only the main activity tracks its current dialog, so any other activity just gets the
        // dialog back.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).currentDialog = dialog;
            builder.params.dismissListener = new MainDialogDismissListener((MainActivity) activity);
        }
        return dialog;
    }
}
