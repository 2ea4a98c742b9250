/*
 * Adapts a Runnable to a dialog click listener. It runs the action for any button, ignoring which
 * one was pressed.
 */
package app.radar;

import android.content.DialogInterface;

public final class DialogRunnableClick implements DialogInterface.OnClickListener {
    public final Runnable action;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Runnable action = this.action;

        action.run();
    }

    public DialogRunnableClick(Runnable action) {
        this.action = action;
    }
}
