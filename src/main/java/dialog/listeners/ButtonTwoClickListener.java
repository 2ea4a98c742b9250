/*
 * Wraps a dialog click listener and forwards every click with which fixed to 2, whatever value it
 * received; a null listener makes clicks do nothing.
 */
package dialog.listeners;

import android.content.DialogInterface;

public final class ButtonTwoClickListener implements DialogInterface.OnClickListener {
    public final DialogInterface.OnClickListener listener;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (listener != null) {
            listener.onClick(dialogInterface, 2);
        }
    }

    public ButtonTwoClickListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }
}
