package app.radar;

import android.content.Context;

/**
 * Feature reader of a device the server has restricted (code 777): no feature is on.
 */
public final class RestrictedFeatureReader implements AppFeatures.FeatureReader {
    public static final RestrictedFeatureReader instance = new RestrictedFeatureReader();

    @Override
    public boolean readFlag(Context context, String key) {
        return false;
    }
}
