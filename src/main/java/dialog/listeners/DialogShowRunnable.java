/*
 * Calls the show listener held in the host dialog's params with the given dialog; the listener
 * must be set before this runs.
 */
package dialog.listeners;

import android.content.DialogInterface;

public final class DialogShowRunnable implements Runnable {
    public final AlertDialog.ShowListenerHost owner;
    public final DialogInterface dialog;

    @Override
    public final void run() {
        owner.alertDialog.params.showListener.onShow(dialog);
    }

    public DialogShowRunnable(AlertDialog.ShowListenerHost owner, DialogInterface dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
}
