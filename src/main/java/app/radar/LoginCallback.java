package app.radar;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.bridemex.radarbot.Splash;
import com.bridemex.radarbot.user.LoginActivity;

import app.network.ApiResponse;
import account.login.UserAccount;

import java.util.Objects;

import org.json.JSONObject;

public final class LoginCallback implements ApiClient.RequestCallback {
    public final Splash splash;

    public LoginCallback(Splash splash2) {
        this.splash = splash2;
    }

    @Override // app.radar.ApiClient.RequestCallback
    public final void onResult(JSONObject jSONObject, ApiResponse apiResponse) {
        Splash splash2 = this.splash;
        Objects.requireNonNull(splash2);
        // Any response except code 777, including no error, continues the launch after launchDelay
        // on the main thread.
        if (apiResponse == null || apiResponse.code != 777) {
            splash2.launchHandler = new Handler(Looper.getMainLooper());
            splash2.launchHandler.postDelayed(splash2.launchRunnable, splash2.launchDelay);
            return;
        }
        // Code 777 logs the account out and opens LoginActivity with request code 2000.
        UserAccount account = UserAccount.getInstance();
        if (account != null) {
            account.delete();
        }
        splash2.startActivityForResult(new Intent(splash2, LoginActivity.class).putExtra("LoginActivity.EXTRA_RL", true), 2000);
    }
}
