/*
 * Receives the result of AppsFlyer OneLink creation. The generated link string goes to the
 * optional callback, and an invite is then logged for the any_channel channel. Errors are ignored,
 * so the callback never hears of a failure.
 */
package app.radar;

import android.content.Context;

import com.appsflyer.CreateOneLinkHttpTask;
import com.appsflyer.share.ShareInviteHelper;

import app.util.Callback;

public class InviteLinkListener2 implements CreateOneLinkHttpTask.ResponseListener {
    public final Callback callback;
    public final Context context;

    public InviteLinkListener2(Callback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    public void onResponse(String str) {
        Callback callback = this.callback;
        if (callback != null) {
            callback.onResult(str);
        }
        ShareInviteHelper.logInvite(this.context, "any_channel", null);
    }

    public void onResponseError(String str) {
    }
}
