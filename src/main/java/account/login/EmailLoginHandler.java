package account.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import app.radar.ApiClient;
import com.bridemex.radarbot.user.EmailLoginActivity;
import com.bridemex.radarwarner_lite.R;

import org.json.JSONObject;

/**
 * Sign-in by a link sent by e-mail: startLogin opens EmailLoginActivity, which asks the server to
 * mail a link for the login id it keeps; the link (radarbot://login?login_id=..&key=..) comes
 * back to the login screen, and handleIntent has the server confirm it and signs the user in.
 */
public class EmailLoginHandler extends LoginFlowHandler {

    public EmailLoginHandler(Context context) {
        super(context);
    }

    /** Where EmailLoginActivity keeps the pending "login_id" and "login_email". */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("email_login", Context.MODE_PRIVATE);
    }

    @Override
    public void startLogin() {
        this.context.startActivity(new Intent(this.context, EmailLoginActivity.class));
    }

    @Override
    public boolean handleIntent(Intent intent) {
        Uri uri = intent != null ? intent.getData() : null;
        if (uri == null || !"radarbot".equals(uri.getScheme()) || !"login".equals(uri.getHost())) {
            return false;
        }
        SharedPreferences preferences = getPreferences(this.context);
        ApiClient.Params params = ApiClient.createParams();
        params.put("login_id", uri.getQueryParameter("login_id"));
        params.put("key", uri.getQueryParameter("key"));
        params.put("email", preferences.getString("login_email", null));
        ApiClient.post(ApiClient.buildUrl("ws_login_confirm.php"), params, (json, error) -> {
            JSONObject user = json != null ? json.optJSONObject("user") : null;
            if (error != null || user == null) {
                showError(error != null ? error.code : -1, this.context.getString(R.string.error), error != null ? error.message : null);
                return;
            }
            preferences.edit().remove("login_id").apply();
            UserAccount account = new UserAccount();
            account.put("account_type", "e");
            account.put("email", user.optString("email"));
            account.put("id_usuario", user.opt("id_usuario"));
            SignInCallback callback = getCallback();
            if (callback != null) {
                callback.onSignedIn(account);
            }
        });
        return true;
    }
}
