package app.radar;

import android.content.DialogInterface;

import app.eula.EulaDialog;

public final class DialogOkListener implements DialogInterface.OnClickListener
{
    public final EulaDialog listener;

    public DialogOkListener( EulaDialog listener ) {
        this.listener = listener;
    }

    @Override
    public final void onClick( DialogInterface dialog, int which ) {
        this.listener.accept();
    }
}
