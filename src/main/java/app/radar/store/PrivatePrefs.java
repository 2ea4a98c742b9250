package app.radar.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridemex.radarbot.RadarApp;

/**
 * The app's private preferences, apart from the settings.
 */
public final class PrivatePrefs {
    private PrivatePrefs() {
    }

    public static SharedPreferences get() {
        return RadarApp.getAppContext().getSharedPreferences("private_prefs", Context.MODE_PRIVATE);
    }
}
