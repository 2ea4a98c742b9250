/*
 * Interface constants set once at class initialization: ZERO always evaluates to 0 and
 * startupReady to true, regardless of DebugFlags.
 */
package app.radar;

import java.util.concurrent.TimeUnit;

public interface StartupFlags {
    public static final int ZERO = zeroValue();
    public static final boolean startupReady = checkStartup();

    static boolean checkStartup() {
        TimeUnit.SECONDS.toMillis(2);
        boolean debugLogging = DebugFlags.debugLogging;
        return true;
    }

    static int zeroValue() {
        return false ? 1 : 0;
    }
}
