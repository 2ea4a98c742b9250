/*
 * Starts an asynchronous Graph "me" request with the current access token, asking for id, name,
 * email, gender and birthday, and routes the response to ProfileFetchCallback.
 */
package account.login;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;

import java.util.Objects;

public final class ProfileRequestRunnable implements Runnable {
    public final FacebookLoginHandler.LoginCallback owner;

    @Override
    public final void run() {
        FacebookLoginHandler.LoginCallback loginCallback = this.owner;
        Objects.requireNonNull(loginCallback);
        GraphRequest newMeRequest = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new ProfileFetchCallback(loginCallback));
        Bundle bundle = new Bundle();
        // The email appears in the returned JSON only because it is listed here, and buildAccount
        // reads it from that JSON.
        bundle.putString("fields", "id,name,email,gender,birthday");
        newMeRequest.setParameters(bundle);
        newMeRequest.executeAsync();
    }

    public ProfileRequestRunnable(FacebookLoginHandler.LoginCallback owner) {
        this.owner = owner;
    }
}
