package account.login;

import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * Base for one sign-in method. Results go to a weakly held callback and are dropped once it is
 * unset or collected.
 */
public abstract class LoginFlowHandler {
    public final Context context;
    public WeakReference<SignInCallback> callbackRef;

    public LoginFlowHandler(Context context2) {
        this.context = context2;
    }

    @Override
    public void finalize() throws Throwable {
        this.callbackRef = null;
        super.finalize();
    }

    public final SignInCallback getCallback() {
        WeakReference<SignInCallback> weakReference = this.callbackRef;
        if (weakReference != null) {
            return (SignInCallback) weakReference.get();
        }
        return null;
    }

    /**
     * The second and third arguments are string resource ids. They are resolved against the
     * handler's context before reporting.
     */
    public void showErrorRes(int i, int i2, int i3) {
        String string = this.context.getString(i2);
        String string2 = this.context.getString(i3);
        SignInCallback callback = getCallback();
        if (callback != null) {
            callback.onError(i, string, string2);
        }
    }

    public void showError(int error, String str, String str2) {
        SignInCallback callback = getCallback();
        if (callback != null) {
            callback.onError(error, str, str2);
        }
    }

    /**
     * By default intents and activity results are reported as not handled. Subclasses override
     * these to consume their own.
     */
    public boolean handleIntent(Intent intent) {
        return false;
    }

    public boolean onActivityResult(int i, int i2, Intent intent) {
        return false;
    }

    public abstract void startLogin();
}
