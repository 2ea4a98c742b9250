/*
 * A Runnable that resumes the splash screen's startup by calling continueStartup, so that step can
 * be posted or delayed.
 */
package app.radar;

import com.bridemex.radarbot.Splash;

public final class SplashRunnable implements Runnable {
    public final Splash splash;

    public SplashRunnable(Splash splash) {
        this.splash = splash;
    }

    public final void run() {
        this.splash.continueStartup();
    }
}
