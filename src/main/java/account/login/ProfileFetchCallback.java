/*
 * Handles the Graph "me" response by building a UserAccount from the current Profile and the
 * returned JSON and passing it to the handler's SignInCallback. Any exception while building,
 * including a null profile or null JSON, is reported through showError with code -1 and the
 * exception's message instead.
 */
package account.login;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.bridemex.radarwarner_lite.R;

import java.util.Objects;

import org.json.JSONObject;

public final class ProfileFetchCallback implements GraphRequest.GraphJSONObjectCallback {
    public final FacebookLoginHandler.LoginCallback owner;

    @Override
    public final void onCompleted(JSONObject json, GraphResponse response) {
        FacebookLoginHandler.LoginCallback loginCallback = this.owner;
        Objects.requireNonNull(loginCallback);
        try {
            LoginFlowHandler loginFlowHandler = loginCallback.loginHandler;
            UserAccount account = FacebookLoginHandler.buildAccount(Profile.getCurrentProfile(), json);
            SignInCallback signInCallback = loginFlowHandler.getCallback();
            // If the callback was never set or has been collected, the built account is dropped
            // without notice.
            if (signInCallback != null) {
                signInCallback.onSignedIn(account);
            }
        } catch (Exception e) {
            LoginFlowHandler loginFlowHandler2 = loginCallback.loginHandler;
            loginFlowHandler2.showError(-1, loginFlowHandler2.context.getString(R.string.error), e.getMessage());
        }
    }

    public ProfileFetchCallback(FacebookLoginHandler.LoginCallback owner) {
        this.owner = owner;
    }
}
