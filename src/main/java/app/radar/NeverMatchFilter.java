/*
 * A FeatureReader whose readFlag returns false for any context and key; callers share INSTANCE.
 */
package app.radar;

import android.content.Context;

public final class NeverMatchFilter implements AppFeatures.FeatureReader {
    public static final NeverMatchFilter INSTANCE = new NeverMatchFilter();

    @Override
    public final boolean readFlag(Context context, String key) {
        return false;
    }
}
