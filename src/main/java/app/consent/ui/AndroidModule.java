package app.consent.ui;

import android.content.Context;

/**
 * The application context that the consent component is built on.
 */
public final class AndroidModule {
    public final Context context;

    public AndroidModule(Context context) {
        this.context = context;
    }
}
