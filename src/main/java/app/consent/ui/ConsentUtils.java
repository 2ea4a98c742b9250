package app.consent.ui;

import android.view.View;

import io.didomi.sdk.Vendor;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Reads of the app's consent configuration shared by the consent classes.
 */
public final class ConsentUtils {
    private ConsentUtils() {
    }

    /**
     * "popup" shows the notice in the middle of the screen; anything else at the bottom.
     */
    public static AppConfiguration.DialogPosition.Type getDialogPosition(AppConfiguration.Notice notice) {
        return "popup".equals(notice.getPosition()) ? AppConfiguration.DialogPosition.Type.POPUP
                : AppConfiguration.DialogPosition.Type.BOTTOM;
    }

    /**
     * The vendors that the app's configuration declares itself, besides those of the vendor lists.
     */
    public static Set<Vendor> getExtraVendors(AppConfiguration.App.Vendors vendors) {
        return new LinkedHashSet<>(vendors.getCustom());
    }

    /**
     * Fades a hidden view in over the given time; a shown one stays as it is.
     */
    public static void animateVisibility(View view, long duration) {
        if (view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(duration);
        }
    }
}
