/*
 * Dialog click handler that resumes the splash screen's launch through continueLaunch, whichever
 * button was pressed.
 */
package app.radar;

import android.content.DialogInterface;

import com.bridemex.radarbot.Splash;

public final class SplashDialogClickListener implements DialogInterface.OnClickListener {
    public final Splash splash;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.splash.continueLaunch();
    }

    public SplashDialogClickListener(Splash splash) {
        this.splash = splash;
    }
}
