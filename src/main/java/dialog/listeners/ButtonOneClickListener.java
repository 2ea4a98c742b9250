/*
 * Wraps a dialog click listener and forwards every click with which fixed to 1, whatever value it
 * received; a null listener makes clicks do nothing.
 */
package dialog.listeners;

import android.content.DialogInterface;

public final class ButtonOneClickListener implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener listener;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (listener != null) {
            listener.onClick(dialogInterface, 1);
        }
    }

    public ButtonOneClickListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }
}
