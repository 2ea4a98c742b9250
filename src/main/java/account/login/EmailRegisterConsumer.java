/*
 * Ignores its argument and asks the activity to send the login email again, passing an
 * EmailResendConsumer so that a successful resend is logged and the resend view is hidden.
 */
package account.login;

import androidx.core.util.Consumer;

import com.bridemex.radarbot.user.EmailLoginActivity;

public final class EmailRegisterConsumer implements Consumer {
    public final EmailLoginActivity activity;

    @Override
    public final void accept(Object obj) {
        EmailLoginActivity loginActivity = this.activity;
        loginActivity.sendLoginEmail(new EmailResendConsumer(loginActivity));
    }

    public EmailRegisterConsumer(EmailLoginActivity activity) {
        this.activity = activity;
    }
}
