/*
 * Every call goes through report. It prints to the platform log only while enabled is set, and it
 * always passes the raw message and throwable to the listener if one is set. The overloads only
 * pick the priority: log and d use DEBUG, and e uses ERROR.
 */
package app.logging;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The app's one logger. Messages go to android.util.Log while enabled, and every message is handed
 * to the listener (RemoteLogger) whether or not local logging is on.
 */
public final class Logger {

    public interface Listener {
        void log(int priority, String tag, String message, Throwable throwable);
    }

    public static final int DEBUG = android.util.Log.DEBUG;
    public static final int ERROR = android.util.Log.ERROR;

    public static boolean enabled = app.radar.DebugFlags.LOG;

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    public static Listener listener;

    private Logger() {
    }

    public static void log(String tag, String message) {
        log(DEBUG, tag, message);
    }

    public static void log(int priority, String tag, String message) {
        report(priority, tag, message, null);
    }

    public static void d(String tag, String message) {
        log(DEBUG, tag, message);
    }

    public static void e(String tag, String message, Throwable throwable) {
        report(ERROR, tag, message, throwable);
    }

    public static void report(int priority, String tag, String message, Throwable throwable) {
        if (enabled) {
            // With a throwable, its stack trace is added after a newline. Without one,
            // String.valueOf prints a null message as "null".
            android.util.Log.println(priority, tag, throwable == null ? String.valueOf(message)
                    : message + '\n' + android.util.Log.getStackTraceString(throwable));
        }
        // Reading the field once means the null check and the call use the same listener, even if
        // another thread clears the field in between.
        Listener l = listener;
        if (l != null) {
            l.log(priority, tag, message, throwable);
        }
    }
}
