/*
 * Wraps the cause of a parsing failure under the fixed message "Parsing error" as a checked
 * Throwable.
 */
package app.consent.ui;

import kotlin.jvm.internal.Intrinsics;

public final class ParsingException extends Throwable {
    public ParsingException(Throwable throwable) {
        super("Parsing error", throwable);
        Intrinsics.checkNotNullParameter(throwable, "throwable");
    }
}
