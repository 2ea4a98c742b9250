/*
 * A consumer run when a deep link reaches the main screen. It marks the activity as having
 * received a deep link and drops the main interstitial by clearing the shared AppConfig reference.
 * The DeepLink is cast but not otherwise used.
 */
package app.radar;

import android.util.Log;

import com.bridemex.radarbot.MainActivity;

import androidx.core.util.Consumer;

import f.k.a.deeplink.DeepLink;

public final class MainInterstitialConsumer implements Consumer {
    public final MainActivity activity;

    public MainInterstitialConsumer(MainActivity activity) {
        this.activity = activity;
    }

    public final void accept(Object obj) {
        MainActivity mainActivity = this.activity;
        DeepLink deepLink = (DeepLink) obj;
        mainActivity.deepLinkReceived = true;
        if (DebugFlags.debugLogging) {
            Log.d("+++ MAIN INT", "cancelMainInterstitial");
        }
        AppConfig.mainInterstitial = null;
    }
}
