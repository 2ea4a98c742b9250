/*
 * Runs on the splash screen after the account token lookup. A null token shows a no-connection
 * dialog with a retry button. Otherwise it starts the login request through ApiClient.fetch(1,
 * LoginCallback).
 */
package app.radar;

import android.content.DialogInterface;

import androidx.core.util.Consumer;

import dialog.listeners.AlertDialog.AlertDialogBuilder;

import com.bridemex.radarbot.Splash;
import com.bridemex.radarwarner_lite.R;

import java.util.Objects;

public final class SplashAccountCallback implements Consumer {
    public final Splash splash;

    @Override
    public final void accept(Object token) {
        Splash splash = this.splash;
        String str = (String) token;

        Objects.requireNonNull(splash);
        if (str == null) {
            AlertDialogBuilder builder = new AlertDialogBuilder(splash);
            builder.setTitleRes(R.string.sin_conexion);
            builder.setMessageRes(R.string.err_internet);
            // The dialog can't be dismissed, so retry is the only way forward.
            builder.params.cancelable = false;
            builder.addButton(DialogInterface.BUTTON_POSITIVE, R.string.retry, new SplashDialogClickListener(splash));
            builder.showNow();
        } else {
            ApiClient.fetch(1, new LoginCallback(splash));
        }
    }

    public SplashAccountCallback(Splash splash) {
        this.splash = splash;
    }
}
