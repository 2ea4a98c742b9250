/*
 * Feature reader that answers false for every flag and context; INSTANCE is one shared, stateless
 * copy.
 */
package app.radar;

import android.content.Context;

public final class DefaultGiftPolicy implements AppFeatures.FeatureReader {
    public static final DefaultGiftPolicy INSTANCE = new DefaultGiftPolicy();

    @Override
    public final boolean readFlag(Context context, String str) {
        return false;
    }
}
