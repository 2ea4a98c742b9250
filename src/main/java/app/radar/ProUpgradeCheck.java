/*
 * Reports the app as free only when neither store records the pro upgrade. The
 * PRO_UPGRADE_PREF_KEY flag is read from the default preferences and from the
 * PRO_UPGRADE_PREFERENCES file, and either being true counts as pro.
 */
package app.radar;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bridemex.radarbot.RadarApp;

import app.radar.ads.InterstitialController;

public final class ProUpgradeCheck implements AppConfig.FreeCheck {
    public static final ProUpgradeCheck instance = new ProUpgradeCheck();

    public final boolean isFree() {
        InterstitialController mainInterstitial = AppConfig.mainInterstitial;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(RadarApp.getContext());
        String str = "PRO_UPGRADE_PREF_KEY";
        boolean z = defaultSharedPreferences.getBoolean(str, false);
        String str2 = "PRO_UPGRADE_PREFERENCES";
        boolean z2 = RadarApp.getContext().getSharedPreferences(str2, 0).getBoolean(str, false);
        // For example, default false and file true gives false, so the app is treated as pro.
        return !z && !z2;
    }
}
