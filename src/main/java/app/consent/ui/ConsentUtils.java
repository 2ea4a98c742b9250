package app.consent.ui;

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
}
