/*
 * Stores boolean feature flags in the APP_FEATURES shared preferences and sends an
 * AppFeatureValueChangedMessage local broadcast on each change. The swappable reader supplies the
 * current value, so a write and its broadcast happen only when the requested value differs from
 * what the reader reports.
 */
package app.radar;

import android.content.Context;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class AppFeatures {
    public static FeatureReader reader = NeverMatchFilter.INSTANCE;

    public static boolean enableFeature(Context context, String str) {
        return setActive(context, str, true);
    }

    public static boolean setActive(Context context, String str, boolean z) {
        boolean readFlag = reader.readFlag(context, str);
        boolean z2 = true;
        // The result is true only when a write happened: reader false and z true gives true, and
        // reader true and z true gives false.
        if (readFlag == z) {
            z2 = false;
        }
        if (z2) {
            context.getSharedPreferences("APP_FEATURES", 0).edit().putBoolean(str, z).apply();
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("AppFeatureValueChangedMessage"));
        }
        return z2;
    }

    public interface FeatureReader {
        boolean readFlag(Context context, String str);
    }
}
