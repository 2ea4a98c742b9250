package app.consent.ui;

import android.content.Context;
import android.content.res.Resources;

/**
 * Gives the consent screens the app's resources (sizes in dp for the button styles).
 */
public final class ResourcesHelper {
    public final Resources resources;

    public ResourcesHelper(Context context) {
        this.resources = context.getResources();
    }
}
