/*
 * Click listener that finishes the login activity, closing the screen without setting a result
 * itself.
 */
package account.login;

import android.view.View;

import com.bridemex.radarbot.user.LoginActivity;

public final class FinishActivityClickListener implements View.OnClickListener {
    public final LoginActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

    public FinishActivityClickListener(LoginActivity activity) {
        this.activity = activity;
    }
}
