/*
 * Dialog button listener that makes the held EulaDialog accept the EULA, whichever dialog or
 * button reported the click.
 */
package app.radar;

import android.content.DialogInterface;

import app.eula.EulaDialog;

public final class EulaAcceptListener implements DialogInterface.OnClickListener
{
    public final EulaDialog eulaDialog;

    public EulaAcceptListener( EulaDialog eulaDialog ) {
        this.eulaDialog = eulaDialog;
    }

    @Override
    public final void onClick( DialogInterface dialog, int which ) {
        this.eulaDialog.accept();
    }
}
