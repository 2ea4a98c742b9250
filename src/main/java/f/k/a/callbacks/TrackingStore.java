package f.k.a.callbacks;

import android.content.Context;

import com.bridemex.radarbot.RadarApp;

/**
 * Keeps the last tracking prefix TrackingConsumer was handed, in the app's preferences.
 */
public final class TrackingStore {
    private TrackingStore() {
    }

    public static void save(String prefix) {
        RadarApp.getAppContext().getSharedPreferences("TRACKING", Context.MODE_PRIVATE)
                .edit().putString("prefix", prefix).apply();
    }
}
