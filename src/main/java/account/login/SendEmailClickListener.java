/*
 * On tap, hides the keyboard, stores a fresh random login id and the typed email in preferences,
 * then asks the activity to send the login email, with EmailCheckConsumer receiving the result.
 */
package account.login;

import android.view.View;

import com.bridemex.radarbot.user.EmailLoginActivity;

import java.util.UUID;

public final class SendEmailClickListener implements View.OnClickListener {
    public final EmailLoginActivity activity;

    @Override
    public final void onClick(View view) {
        EmailLoginActivity loginActivity = this.activity;
        loginActivity.hideKeyboard();
        String email = loginActivity.emailInput.getText().toString();
        UUID randomUUID = UUID.randomUUID();
        // apply writes to disk asynchronously, but the in-memory values are visible at once, so
        // sendLoginEmail can already read them.
        loginActivity.preferences.edit().putString("login_id", randomUUID.toString()).putString("login_email", email).apply();
        loginActivity.sendLoginEmail(new EmailCheckConsumer(loginActivity));
    }

    public SendEmailClickListener(EmailLoginActivity activity) {
        this.activity = activity;
    }
}
