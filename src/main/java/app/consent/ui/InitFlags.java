/*
 * Holds one process-wide AtomicBoolean, starting false, for a shared initialization flag.
 */
package app.consent.ui;

import java.util.concurrent.atomic.AtomicBoolean;

public final class InitFlags {
    public static final AtomicBoolean initialized;

    static {
        initialized = new AtomicBoolean(false);
    }
}
