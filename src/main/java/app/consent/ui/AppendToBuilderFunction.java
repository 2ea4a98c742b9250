/*
 * One-argument function that appends each String it receives to the builder given at construction
 * and returns Unit. A non-String argument fails the cast, and a null fails the check.
 */
package app.consent.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AppendToBuilderFunction extends Lambda implements Function1 {
    public final StringBuilder builder;

    public AppendToBuilderFunction(StringBuilder builder) {
        super(1);
        this.builder = builder;
    }

    @Override
    public Object invoke(Object value) {
        String it = (String) value;
        Intrinsics.checkNotNullParameter(it, "it");
        builder.append(it);
        return Unit.INSTANCE;
    }
}
