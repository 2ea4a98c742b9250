/*
 * Calls the cancel listener held in the host dialog's params with the given dialog; that listener
 * must be set when this runs, because it is invoked directly.
 */
package dialog.listeners;

import android.content.DialogInterface;

public final class DialogCancelRunnable implements Runnable {
    public final AlertDialog.CancelListenerHost owner;
    public final DialogInterface dialog;

    @Override
    public final void run() {
        owner.alertDialog.params.cancelListener.onCancel(dialog);
    }

    public DialogCancelRunnable(AlertDialog.CancelListenerHost owner, DialogInterface dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
}
