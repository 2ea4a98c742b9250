/*
 * Implements the Facebook sign-in flow on top of LoginFlowHandler. startLogin asks LoginManager
 * for the email and public_profile read permissions, and the hosting activity must forward its
 * results to onActivityResult so that the CallbackManager can deliver them to LoginCallback. On
 * success, a ProfileRequestRunnable fetches the user's fields: it runs at once if a current
 * Profile exists, or after ProfileChangeTracker sees the profile change. ProfileFetchCallback then
 * builds a UserAccount with buildAccount and hands it to the SignInCallback, and cancel and error
 * go to that same callback.
 */
package account.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.bridemex.radarwarner_lite.R;

import java.util.Arrays;

import org.json.JSONObject;

public class FacebookLoginHandler extends LoginFlowHandler {
    public CallbackManager callbackManager;
    public final FacebookCallback<LoginResult> callback = new LoginCallback();

    /**
     * Receives the Facebook login result; on success fetches the user's profile.
     */
    public class LoginCallback implements FacebookCallback<LoginResult> {
        /**
         * Exposes the outer handler so that ProfileFetchCallback can reach its callback and
         * context.
         */
        public final FacebookLoginHandler loginHandler = FacebookLoginHandler.this;

        @Override
        public void onCancel() {
            SignInCallback callback = FacebookLoginHandler.this.getCallback();
            if (callback != null) {
                callback.onCancel();
            }
        }

        @Override
        public void onError(FacebookException error) {
            FacebookLoginHandler facebookLoginHandler = FacebookLoginHandler.this;
            // Reports error code -1 with the generic error title and the SDK's own message.
            facebookLoginHandler.showError(-1, facebookLoginHandler.context.getString(R.string.error), error.getMessage());
        }

        @Override
        public void onSuccess(LoginResult loginResult) {
            ProfileRequestRunnable profileRequestRunnable = new ProfileRequestRunnable(this);
            if (Profile.getCurrentProfile() != null) {
                profileRequestRunnable.run();
            } else {
                new ProfileChangeTracker(this, profileRequestRunnable);
            }
        }
    }

    public static UserAccount buildAccount(Profile profile, JSONObject json) {
        UserAccount account = new UserAccount();
        account.put("account_type", "f");
        account.put("display_name", profile.getName());
        account.put("email", json.optString("email"));
        account.put("name", profile.getFirstName());
        // A non-empty middle name is prepended to the last name. For example, middle "Ann" and
        // last "Lee" store "Ann Lee", while a null or empty middle name stores just "Lee".
        account.put("last_name", profile.getMiddleName() == null || profile.getMiddleName().isEmpty() ? profile.getLastName() : profile.getMiddleName() + " " + profile.getLastName());
        return account;
    }

    public FacebookLoginHandler(Context context) {
        super(context);
        this.callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(this.callbackManager, this.callback);
    }

    @Override
    public void startLogin() {
        // The context must be an Activity, because this cast fails otherwise.
        LoginManager.getInstance().logInWithReadPermissions((Activity) this.context, Arrays.asList(new String[]{"email", "public_profile"}));
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Returns false for other request codes so the caller can route those results elsewhere.
        if (requestCode != CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
            return false;
        }
        this.callbackManager.onActivityResult(requestCode, resultCode, intent);
        return true;
    }
}
