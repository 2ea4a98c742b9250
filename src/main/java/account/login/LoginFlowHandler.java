/*
 * Base class for sign-in providers. Subclasses implement startLogin and may override handleIntent
 * and onActivityResult, which return false by default to mean "not handled". Results and errors go
 * to a SignInCallback held through a weak reference, so a caller that is gone simply receives
 * nothing.
 */
package account.login;

import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

public abstract class LoginFlowHandler {
    public final Context context;
    /**
     * Assigned by callers; while it is null, getCallback returns null and nothing is reported.
     */
    public WeakReference<SignInCallback> callbackRef;

    public LoginFlowHandler(Context context) {
        this.context = context;
    }

    @Override
    public void finalize() throws Throwable {
        this.callbackRef = null;
        super.finalize();
    }

    public final SignInCallback getCallback() {
        WeakReference<SignInCallback> weakReference = this.callbackRef;
        if (weakReference != null) {
            return weakReference.get();
        }
        return null;
    }

    /**
     * Resolves both string resources through the context, then delivers them the same way
     * showError does.
     */
    public void showErrorRes(int code, int titleRes, int messageRes) {
        String title = this.context.getString(titleRes);
        String message = this.context.getString(messageRes);
        SignInCallback callback = getCallback();
        if (callback != null) {
            callback.onError(code, title, message);
        }
    }

    public void showError(int code, String title, String message) {
        SignInCallback callback = getCallback();
        if (callback != null) {
            callback.onError(code, title, message);
        }
    }

    public boolean handleIntent(Intent intent) {
        return false;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        return false;
    }

    public abstract void startLogin();
}
