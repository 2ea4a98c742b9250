/*
 * After a registration request succeeds, logs a registered_user event with the account's email,
 * marks the account as registered in settings and runs RegisteredUserTask; on any error it does
 * nothing.
 */
package app.radar;

import android.os.Bundle;

import com.bridemex.radarbot.RadarApp;

import app.network.ApiResponse;
import account.login.UserAccount;
import app.radar.tasks.TaskRunner;

import org.json.JSONObject;

public final class RegistrationCallback implements ApiClient.RequestCallback {
    public final UserAccount account;

    public RegistrationCallback(UserAccount account) {
        this.account = account;
    }

    @Override // app.radar.ApiClient.RequestCallback
    public final void onResult(JSONObject response, ApiResponse error) {
        UserAccount account = this.account;
        if (error == null) {
            Bundle bundle = new Bundle();
            // optString falls back to null, so account data without an email puts a null value in
            // the event bundle.
            bundle.putString("email", account.data.optString("email", null));
            RemoteConfigManager.AppUtils.logEventTo(RadarApp.getContext(), "registered_user", bundle, 3);
            AppSettings.getSettingsPrefs().edit().putBoolean("rb_account_registered", true).apply();
            TaskRunner.execute(RegisteredUserTask.INSTANCE);
        }
    }
}
