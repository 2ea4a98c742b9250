package app.consent.ui;

import j.k0.d.u;

/**
 * Extends Throwable, not RuntimeException, so callers must catch or declare it.
 */
public final class ValidationException extends Throwable {
    public ValidationException(String message) {
        super(message);
        u.e(message, "message");
    }
}
