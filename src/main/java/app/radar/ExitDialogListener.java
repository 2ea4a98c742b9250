/*
 * A dialog button handler for the splash screen: it runs the pending callback with the application
 * context, then finishes the splash activity.
 */
package app.radar;

import android.content.DialogInterface;

import com.bridemex.radarbot.Splash;

import app.util.PendingCallback;

public final class ExitDialogListener implements DialogInterface.OnClickListener {
    public final Splash splash;
    public final PendingCallback callback;

    public ExitDialogListener(Splash splash, PendingCallback pendingCallback) {
        this.splash = splash;
        this.callback = pendingCallback;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        Splash splash = this.splash;
        // The application context stays valid after finish() on the next line ends the activity.
        this.callback.invoke(splash.getApplicationContext());
        splash.finish();
    }
}
