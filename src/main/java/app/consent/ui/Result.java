/*
 * Holds either a value or an error in two public fields. Each getter returns its field, or throws
 * a ValidationException naming the other field when its own field is null, so if both are null
 * both getters throw.
 */
package app.consent.ui;

public final class Result<T> {
    public final T value;
    public final Throwable error;
    public final T getValue() {
        try {
            T value = this.value;
            if (value == null) {
                throw new ValidationException("No result, error is " + this.error);
            }
            return value;
        } catch (Throwable thrown) {
            // This also catches the ValidationException thrown just above and rethrows it
            // unchanged; sneakyThrow never returns, and the throw in front of it only gives the
            // compiler an exit.
            throw sneakyThrow(thrown);
        }
    }

    public final Throwable getError() {
        try {
            Throwable error = this.error;
            if (error == null) {
                throw new ValidationException("No error, result is " + this.value);
            }
            return error;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public Result(Object value, Throwable error, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this.value = (T) value;
        this.error = error;
    }

    // Rethrows any throwable without declaring it
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
