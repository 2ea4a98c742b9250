package app.radar;

import android.content.Context;

/**
 * Feature reader that answers true for every feature.
 */
public final class FullGiftState implements AppFeatures.FeatureReader {
    public static final FullGiftState INSTANCE = new FullGiftState();

    @Override
    public boolean readFlag(Context context, String key) {
        return true;
    }
}
