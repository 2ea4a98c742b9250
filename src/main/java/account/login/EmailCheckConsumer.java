/*
 * Receives the boolean outcome of the first login-email send and logs the "register_mail_check"
 * event against the email login activity only when it is true.
 */
package account.login;

import androidx.core.util.Consumer;

import app.radar.RemoteConfigManager;
import com.bridemex.radarbot.user.EmailLoginActivity;

import java.util.Objects;

public final class EmailCheckConsumer implements Consumer {
    public final EmailLoginActivity activity;

    @Override
    public final void accept(Object obj) {
        EmailLoginActivity loginActivity = this.activity;
        // Anything but a Boolean fails this cast, and a null Boolean throws when it is unboxed
        // below.
        Boolean sent = (Boolean) obj;
        Objects.requireNonNull(loginActivity);
        if (sent.booleanValue()) {
            RemoteConfigManager.AppUtils.logEventTo(loginActivity, "register_mail_check", null, 3);
        }
    }

    public EmailCheckConsumer(EmailLoginActivity activity) {
        this.activity = activity;
    }
}
