package app.util;

import android.content.Context;

/**
 * Work left to run with a context at a later moment, e.g. before the app exits.
 */
public interface PendingCallback {
    void invoke(Context context);
}
