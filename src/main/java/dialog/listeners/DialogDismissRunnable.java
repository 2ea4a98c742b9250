package dialog.listeners;

import android.content.DialogInterface;

public final class DialogDismissRunnable implements Runnable {
    public final AlertDialog.DismissListenerHost owner;
    public final DialogInterface dialog;

    @Override
    public final void run() {
        AlertDialog.DismissListenerHost host = this.owner;
        DialogInterface dialogInterface = this.dialog;
        // The dismiss listener is optional. With none set, running this does nothing.
        if (host.alertDialog.params.dismissListener != null) {
            host.alertDialog.params.dismissListener.onDismiss(dialogInterface);
        }
    }

    public DialogDismissRunnable(AlertDialog.DismissListenerHost owner, DialogInterface dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }
}
