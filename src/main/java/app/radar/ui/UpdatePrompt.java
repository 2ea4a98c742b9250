/*
 * Asks the user, in a dialog on the current activity, whether to fetch a newer radar database, and
 * runs the caller's action only when Update is tapped.
 */
package app.radar.ui;

import android.content.DialogInterface;

import app.radar.BaseActivity;
import com.bridemex.radarwarner_lite.R;

import dialog.listeners.AlertDialog;

/**
 * Tells the user a newer radar database is there; Update runs the given action.
 */
public final class UpdatePrompt {
    private UpdatePrompt() {
    }

    public static void show(Runnable update) {
        BaseActivity activity = BaseActivity.getActivity();
        // Without an activity in front no dialog can be shown, so the prompt is dropped and the
        // action never runs.
        if (activity == null) {
            return;
        }
        new AlertDialog.AlertDialogBuilder(activity)
                .setIcon(R.drawable.i_actualizando_base_de_datos)
                .setTitle(R.string.database_update_title)
                .setMessage(R.string.database_update_message)
                .setButton(DialogInterface.BUTTON_POSITIVE, R.string.update, (dialog, which) -> update.run())
                .setButton(DialogInterface.BUTTON_NEGATIVE, R.string.cancel, null)
                .show();
    }
}
