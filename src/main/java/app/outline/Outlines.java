package app.outline;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.logging.Logger;

/**
 * Small shared helpers: concatenated log lines and local broadcast registration.
 */
public final class Outlines {
    private Outlines() {
    }

    public static void logConcat(String prefix, String value, String tag) {
        Logger.log(tag, prefix + value);
    }

    public static void registerReceiver(String action, LocalBroadcastManager manager, BroadcastReceiver receiver) {
        manager.registerReceiver(receiver, new IntentFilter(action));
    }
}
