/*
 * Opens a chooser of email apps so the user can read the login mail, then logs
 * "register_mail_open_app".
 */
package account.login;

import android.content.Intent;
import android.view.View;

import app.radar.RemoteConfigManager;
import com.bridemex.radarbot.user.EmailLoginActivity;
import com.bridemex.radarwarner_lite.R;

import java.util.Objects;

public final class OpenMailAppClickListener implements View.OnClickListener {
    public final EmailLoginActivity activity;

    @Override
    public final void onClick(View view) {
        EmailLoginActivity loginActivity = this.activity;
        Objects.requireNonNull(loginActivity);
        try {
            // ACTION_MAIN with CATEGORY_APP_EMAIL opens a mail app's main screen instead of
            // composing a message, and NEW_TASK starts it in its own task.
            loginActivity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_EMAIL).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), loginActivity.getString(R.string.bt_open_mail_app)));
            // This line is reached only if startActivity did not throw; any exception is
            // swallowed, which skips the event and shows nothing.
            RemoteConfigManager.AppUtils.logEventTo(loginActivity, "register_mail_open_app", null, 3);
        } catch (Exception unused) {
        }
    }

    public OpenMailAppClickListener(EmailLoginActivity activity) {
        this.activity = activity;
    }
}
