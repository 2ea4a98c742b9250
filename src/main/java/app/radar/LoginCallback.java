/*
 * Handles the splash's login API call. Error code 777 deletes the stored account and opens the
 * login screen for a result with request code 2000. A null error or any other code schedules the
 * splash's launch runnable after its launch delay on the main looper.
 */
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

    public LoginCallback(Splash splash) {
        this.splash = splash;
    }

    @Override // app.radar.ApiClient.RequestCallback
    public final void onResult(JSONObject response, ApiResponse error) {
        Splash splash = this.splash;
        Objects.requireNonNull(splash);
        if (error == null || error.code != 777) {
            splash.launchHandler = new Handler(Looper.getMainLooper());
            splash.launchHandler.postDelayed(splash.launchRunnable, splash.launchDelay);
            return;
        }
        UserAccount account = UserAccount.getInstance();
        if (account != null) {
            account.delete();
        }
        splash.startActivityForResult(new Intent(splash, LoginActivity.class).putExtra("LoginActivity.EXTRA_RL", true), 2000);
    }
}
