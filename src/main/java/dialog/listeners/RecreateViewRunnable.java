/*
 * Calls recreateView on the host's AlertDialog when run, which lets the view rebuild be deferred.
 */
package dialog.listeners;

public final class RecreateViewRunnable implements Runnable {
    public final AlertDialog.ViewRecreateHost owner;

    @Override
    public final void run() {
        this.owner.alertDialog.recreateView();
    }

    public RecreateViewRunnable(AlertDialog.ViewRecreateHost owner) {
        this.owner = owner;
    }
}
