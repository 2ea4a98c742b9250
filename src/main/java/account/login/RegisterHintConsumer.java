/*
 * Ignores its argument and shows a dialog explaining why to register, with an illustration, the
 * reasons text and an OK button that only closes it.
 */
package account.login;

import android.content.DialogInterface;

import androidx.core.util.Consumer;

import dialog.listeners.AlertDialog;
import com.bridemex.radarbot.user.LoginActivity;
import com.bridemex.radarwarner_lite.R;

import java.util.Objects;

public final class RegisterHintConsumer implements Consumer {
    public final LoginActivity activity;

    @Override
    public final void accept(Object obj) {
        LoginActivity loginActivity = this.activity;
        Objects.requireNonNull(loginActivity);
        AlertDialog.AlertDialogBuilder builder = new AlertDialog.AlertDialogBuilder(loginActivity);
        builder.setTitle(R.string.why_register);
        builder.setImage(R.drawable.ilustracion_registro_super);
        // Sets the custom-view flag directly on the builder's params, overriding the false default
        // that DialogParams sets in its constructor.
        builder.params.hasCustomView = true;
        builder.setMessage(R.string.reasons_register);
        builder.setButton(DialogInterface.BUTTON_POSITIVE, R.string.ok, null);
        builder.present();
    }

    public RegisterHintConsumer(LoginActivity activity) {
        this.activity = activity;
    }
}
