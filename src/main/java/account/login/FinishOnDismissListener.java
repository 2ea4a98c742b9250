/*
 * When the dialog is dismissed, sets the login activity's result to RESULT_OK and finishes it, so
 * the calling screen sees the login as completed.
 */
package account.login;

import android.app.Activity;
import android.content.DialogInterface;

import com.bridemex.radarbot.user.LoginActivity;

public final class FinishOnDismissListener implements DialogInterface.OnDismissListener {
    public final LoginActivity activity;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        LoginActivity loginActivity = this.activity;
        // The result has to be set before finish for it to reach the calling activity.
        loginActivity.setResult(Activity.RESULT_OK);
        loginActivity.finish();
    }

    public FinishOnDismissListener(LoginActivity activity) {
        this.activity = activity;
    }
}
