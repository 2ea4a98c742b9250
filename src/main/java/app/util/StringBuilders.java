package app.util;

/**
 * A StringBuilder that starts with the given parts.
 */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder create(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }
}
