package app.consent.ui;

import j.k0.d.u;

/**
 * Checked exception with the fixed message "Parsing error"; the cause carries the real failure.
 */
public final class ParsingException extends Throwable {
    public ParsingException(Throwable throwable) {
        super("Parsing error", throwable);
        u.e(throwable, "throwable");
    }
}
