/*
 * Gives this installation a stable id. The first call reads it from the "device_info" preferences,
 * or makes a random UUID and stores it there; later calls return the cached field.
 */
package app.data;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.UUID;

/**
 * This installation's id: made once and kept in the app's preferences.
 */
public final class DeviceInfo {
    private static String deviceId;

    private DeviceInfo() {
    }

    /**
     * It is synchronized so that two first calls running at once can't create and store two
     * different ids.
     */
    public static synchronized String getDeviceId(Context context) {
        if (deviceId == null) {
            SharedPreferences prefs = context.getSharedPreferences("device_info", Context.MODE_PRIVATE);
            deviceId = prefs.getString("device_id", null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
                prefs.edit().putString("device_id", deviceId).apply();
            }
        }
        return deviceId;
    }
}
