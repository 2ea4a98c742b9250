/*
 * Handles the outcome of a resent login email. On true it logs "register_mail_resend" and hides
 * the resend view; on false nothing changes, so the view stays available for another try.
 */
package account.login;

import android.view.View;

import androidx.core.util.Consumer;

import app.radar.RemoteConfigManager;
import com.bridemex.radarbot.user.EmailLoginActivity;

import java.util.Objects;

public final class EmailResendConsumer implements Consumer {
    public final EmailLoginActivity activity;

    @Override
    public final void accept(Object obj) {
        EmailLoginActivity loginActivity = this.activity;
        Boolean sent = (Boolean) obj;
        Objects.requireNonNull(loginActivity);
        if (sent.booleanValue()) {
            RemoteConfigManager.AppUtils.logEventTo(loginActivity, "register_mail_resend", null, 3);
            // INVISIBLE rather than GONE keeps the view's space in the layout, so the views around
            // it don't shift.
            loginActivity.resendView.setVisibility(View.INVISIBLE);
        }
    }

    public EmailResendConsumer(EmailLoginActivity activity) {
        this.activity = activity;
    }
}
