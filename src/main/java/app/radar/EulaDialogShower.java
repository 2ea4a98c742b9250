/*
 * Consumer that, given an EulaDialog, shows a non-cancelable warning that the EULA was declined.
 * Its accept and decline buttons pass that EulaDialog to EulaAcceptListener or
 * EulaDeclineListener.
 */
package app.radar;

import android.content.Context;
import android.content.DialogInterface;

import androidx.core.util.Consumer;

import app.eula.EulaDialog;
import dialog.listeners.AlertDialog.AlertDialogBuilder;

import com.bridemex.radarwarner_lite.R;

public final class EulaDialogShower implements Consumer {
    public final Context context;

    @Override
    public final void accept(Object value) {
        Context context = this.context;
        EulaDialog on = (EulaDialog) value;
        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setTitleRes(R.string.warning);
        builder.setMessageRes(R.string.eula_declined_warning);
        // Turning off cancel means back or an outside tap can't dismiss the dialog, so one of the
        // two buttons must be chosen.
        builder.params.cancelable = false;
        builder.addButton(DialogInterface.BUTTON_POSITIVE, R.string.eula_accept_conditions, new EulaAcceptListener(on));
        builder.addButton(DialogInterface.BUTTON_NEGATIVE, R.string.it_legal_eula_decline, new EulaDeclineListener(on));
        builder.show();
    }

    public EulaDialogShower(Context context) {
        this.context = context;
    }
}
