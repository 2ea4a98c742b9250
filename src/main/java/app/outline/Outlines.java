package app.outline;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.logging.Logger;
import io.didomi.sdk.Log;
import kotlin.text.Regex;
import kotlin.text.RegexOption;

/**
 * Small shared helpers: concatenated log lines, local broadcast registration and color strings.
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

    public static boolean matchesRegex(String pattern, RegexOption option, CharSequence input) {
        return new Regex(pattern, option).matches(input);
    }

    public static String replaceRegex(String pattern, CharSequence input, String replacement) {
        return new Regex(pattern).replace(input, replacement);
    }

    /**
     * Logs prefix + colorString (with error when given) and returns the parsed fallback color.
     * The int and Object arguments are the default-argument mask and marker of the callers' form.
     */
    public static int logAndParseColor(String prefix, String colorString, Throwable error, int mask, Object marker, String fallback) {
        if (error == null) {
            Log.e(prefix + colorString);
        } else {
            Log.e(prefix + colorString, error);
        }
        return Color.parseColor(fallback);
    }
}
