package app.radar;

import android.os.Bundle;

import com.bridemex.radarbot.RadarApp;

import app.network.ApiResponse;
import account.login.UserAccount;
import app.radar.tasks.TaskRunner;

import org.json.JSONObject;

public final class RegistrationCallback implements ApiClient.RequestCallback {
    public final UserAccount account;

    public RegistrationCallback(UserAccount account2) {
        this.account = account2;
    }

    @Override // app.radar.ApiClient.RequestCallback
    public final void onResult(JSONObject jSONObject, ApiResponse apiResponse) {
        UserAccount account2 = this.account;
        // A null error response counts as a successful registration.
        if (apiResponse == null) {
            Bundle bundle = new Bundle();
            // The email may be null when the account data has none.
            bundle.putString("email", account2.data.optString("email", null));
            RemoteConfigManager.AppUtils.logEventTo(RadarApp.getContext(), "registered_user", bundle, 3);
            // Records the registration before the follow-up task runs.
            AppSettings.getSettingsPrefs().edit().putBoolean("rb_account_registered", true).apply();
            TaskRunner.execute(RegisteredUserTask.INSTANCE);
        }
    }
}
