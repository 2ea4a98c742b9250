/*
 * Dialog click handler that calls decline on the wrapped EulaDialog, whatever button index is
 * passed.
 */
package app.radar;

import android.content.DialogInterface;

import app.eula.EulaDialog;

public final class EulaDeclineListener implements DialogInterface.OnClickListener {
    public final EulaDialog dialog;

    public EulaDeclineListener(EulaDialog eulaDialog) {
        this.dialog = eulaDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.dialog.decline();
    }
}
