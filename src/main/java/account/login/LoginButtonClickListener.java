/*
 * Shared click handler for the login-provider buttons. A login may start only if the EULA was
 * already accepted or the privacy checkbox is ticked; otherwise a warning dialog asks the user to
 * accept the privacy terms. When allowed, it logs the optional event name and then calls
 * startLogin on the handler.
 */
package account.login;

import android.content.DialogInterface;
import android.view.View;

import app.eula.EulaPreferences;
import app.radar.RemoteConfigManager;
import dialog.listeners.AlertDialog;
import com.bridemex.radarbot.user.LoginActivity;
import com.bridemex.radarwarner_lite.R;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class LoginButtonClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    /**
     * Held weakly so the listener does not keep a LoginFlowHandler alive; if the handler has been
     * collected, the click does nothing.
     */
    public final WeakReference handlerRef;
    public final String eventName;

    @Override
    public final void onClick(View view) {
        LoginActivity loginActivity = this.activity;
        WeakReference handlerRef = this.handlerRef;
        String eventName = this.eventName;
        Objects.requireNonNull(loginActivity);
        if (EulaPreferences.getInstance(loginActivity).isAccepted() || loginActivity.privacyCheckBox.isChecked()) {
            LoginFlowHandler loginFlowHandler = (LoginFlowHandler) handlerRef.get();
            if (loginFlowHandler != null) {
                // A null event name skips the analytics event but still starts the login.
                if (eventName != null) {
                    RemoteConfigManager.AppUtils.logEventTo(loginActivity, eventName, null, 3);
                }
                loginFlowHandler.startLogin();
                return;
            }
            return;
        }
        AlertDialog.AlertDialogBuilder builder = new AlertDialog.AlertDialogBuilder(loginActivity);
        builder.setTitle(R.string.warning);
        builder.setMessage(R.string.accept_privacy_msg);
        builder.setButton(DialogInterface.BUTTON_POSITIVE, R.string.ok, null);
        builder.show();
    }

    public LoginButtonClickListener(LoginActivity activity, WeakReference handlerRef, String eventName) {
        this.activity = activity;
        this.handlerRef = handlerRef;
        this.eventName = eventName;
    }
}
