/*
 * Packages a click so it can run later, calling the stored listener with the owning AlertDialog as
 * the dialog and the captured which value.
 */
package dialog.listeners;

import android.content.DialogInterface;

import java.util.Objects;

public final class ClickDispatchRunnable implements Runnable {
    public final AlertDialog owner;
    public final DialogInterface.OnClickListener listener;
    public final int which;

    @Override
    public final void run() {
        // A null owner fails fast here, before the listener is called.
        Objects.requireNonNull(owner);
        listener.onClick(owner, which);
    }

    public ClickDispatchRunnable(AlertDialog owner, DialogInterface.OnClickListener listener, int which) {
        this.owner = owner;
        this.listener = listener;
        this.which = which;
    }
}
