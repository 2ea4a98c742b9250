// Stand-in for the consent SDK's logger (io.didomi.sdk is not served): writes to android.util.Log under the tag "Didomi".
package io.didomi.sdk;

public final class Log {
    private static final String TAG = "Didomi";

    private Log() {
    }

    public static void v(String message) {
        android.util.Log.v(TAG, message);
    }

    public static void i(String message) {
        android.util.Log.i(TAG, message);
    }

    public static void i(String message, Throwable throwable) {
        android.util.Log.i(TAG, message, throwable);
    }

    public static void e(String message) {
        android.util.Log.e(TAG, message);
    }

    public static void e(String message, Throwable throwable) {
        android.util.Log.e(TAG, message, throwable);
    }
}
