/*
 * Signals a validation failure as a checked Throwable and requires a non-null message.
 */
package app.consent.ui;

import kotlin.jvm.internal.Intrinsics;

public final class ValidationException extends Throwable {
    public ValidationException(String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "message");
    }
}
