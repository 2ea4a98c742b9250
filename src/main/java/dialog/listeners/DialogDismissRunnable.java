/*
 * Calls the dismiss listener held in the host dialog's params with the given dialog, and does
 * nothing if none is set. The listener is read when this runs, not when it is created, so a later
 * change still applies.
 */
package dialog.listeners;

import android.content.DialogInterface;

public final class DialogDismissRunnable implements Runnable {
    public final AlertDialog.DismissListenerHost owner;
    public final DialogInterface dialog;

    @Override
    public final void run() {
        if (owner.alertDialog.params.dismissListener != null) {
            owner.alertDialog.params.dismissListener.onDismiss(dialog);
        }
    }

    public DialogDismissRunnable(AlertDialog.DismissListenerHost owner, DialogInterface dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
}
