/*
 * Holds the state for one vendor's device-storage disclosure screens. setup stores the vendor name
 * and its disclosures and clears the selection, and selectDisclosure then picks one disclosure by
 * index. The button and arrow theme values are lazy and read the app configuration's theme on
 * first access. The text getters build a row's description from its type and formatted expiration,
 * and a bullet list of the disclosure's purposes resolved through the purpose resolver.
 */
package app.consent.ui.vendors;

import android.graphics.drawable.GradientDrawable;

import app.consent.ui.ColorStyler;
import app.consent.ui.ConfigurationRepository;
import app.consent.ui.DataProcessingsFormatter;
import app.consent.ui.DurationFormatter;
import app.consent.ui.ItemInfo;
import app.consent.ui.LanguagesHelper;
import app.consent.ui.ResourcesHelper;
import app.consent.ui.VendorPurposeResolver;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.Purpose;
import io.didomi.sdk.models.DeviceStorageDisclosure;
import io.didomi.sdk.models.DeviceStorageDisclosures;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.ArrayList;
import java.util.List;

/**
 * The device-storage disclosures of the vendor shown in the vendor detail, and the one selected among them, with
 * their texts and the theme of the disclosure sheets.
 */
public final class DisclosuresModel {
    public final LanguagesHelper languagesHelper;
    public final VendorPurposeResolver vendorRepository;
    /**
     * Read once at construction from Didomi.getInstance(), not on each use.
     */
    public final int headerLogo;
    /**
     * Each Lazy computes its value on the first getValue and keeps it, so the theme is read at
     * most once per value.
     */
    public final Lazy<GradientDrawable> buttonBackground;
    public final Lazy<Integer> buttonTextColor;
    public final Lazy<Integer> arrowTint;
    public String vendorName;
    public DeviceStorageDisclosures disclosures;
    public DeviceStorageDisclosure selectedDisclosure;
    /**
     * -1 means nothing is selected. It can also hold an index outside the list, and then
     * selectedDisclosure is null.
     */
    public int selectedIndex = -1;

    public DisclosuresModel(ConfigurationRepository configurationRepository, LanguagesHelper languagesHelper,
                            ResourcesHelper resourcesHelper, VendorPurposeResolver vendorRepository) {
        this.languagesHelper = languagesHelper;
        this.vendorRepository = vendorRepository;
        this.headerLogo = Didomi.getInstance().getLogoResourceId();
        buttonBackground = LazyKt.lazy(() -> ColorStyler.INSTANCE.createBackground(resourcesHelper, configurationRepository.getAppConfiguration().getTheme(), null));
        buttonTextColor = LazyKt.lazy(() -> ColorStyler.INSTANCE.getTextColor(configurationRepository.getAppConfiguration().getTheme()));
        arrowTint = LazyKt.lazy(() -> ColorStyler.INSTANCE.getDefaultColor(configurationRepository.getAppConfiguration().getTheme()));
    }

    public void setup(String vendorName, DeviceStorageDisclosures disclosures) {
        this.vendorName = vendorName;
        this.disclosures = disclosures;
        // Going through selectDisclosure(-1) clears any selection left from a previous vendor,
        // which could otherwise point into the new list.
        selectDisclosure(-1);
    }

    /** The vendor's disclosures; null when it has none listed. */
    public List<DeviceStorageDisclosure> getDisclosureList() {
        return disclosures != null ? disclosures.getDisclosures() : null;
    }

    /** Null outside the list. */
    public DeviceStorageDisclosure getDisclosure(int index) {
        List<DeviceStorageDisclosure> list = disclosures != null ? disclosures.getDisclosures() : null;
        // Bounds are checked here, e.g. with three disclosures an index of 3 or -1 gives null
        // rather than throwing.
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    /** An index outside the list leaves nothing selected. */
    public void selectDisclosure(int index) {
        // The raw index is stored even when it is out of range while selectedDisclosure becomes
        // null, so the two fields agree only for valid indexes.
        selectedIndex = index;
        selectedDisclosure = getDisclosure(index);
    }

    /** The list row's line under the identifier: type and expiration. */
    public String getDescription(DeviceStorageDisclosure disclosure) {
        String type = getType(disclosure);
        String expiration = getExpiration(disclosure);
        // With one part missing the other is returned alone, and with both missing the result is
        // null; e.g. type "cookie" and expiration "1 day" give "cookie - 1 day".
        if (type == null || expiration == null) {
            return type != null ? type : expiration;
        }
        return type + " - " + expiration;
    }

    public String getType(DeviceStorageDisclosure disclosure) {
        return disclosure.getType();
    }

    public String getExpiration(DeviceStorageDisclosure disclosure) {
        Long maxAgeSeconds = disclosure.getMaxAgeSeconds();
        // A null max age gives no expiration text; any other value, zero included, goes to the
        // formatter.
        return maxAgeSeconds == null ? null : DurationFormatter.INSTANCE.formatWithSeconds(languagesHelper, maxAgeSeconds);
    }

    /** The known purposes of the disclosure as a bullet list; null without any. */
    public String getPurposes(DeviceStorageDisclosure disclosure) {
        List<ItemInfo> purposes = new ArrayList<>();
        if (disclosure.getPurposes() != null) {
            // Ids the resolver does not know, where getPurpose returns null, are dropped, so only
            // known purposes are kept, in the disclosure's order.
            for (String id : disclosure.getPurposes()) {
                Purpose purpose = vendorRepository.getPurpose(id);
                if (purpose != null) {
                    purposes.add(purpose);
                }
            }
        }
        // An empty list, also when the purposes are null or all unknown, gives null without
        // calling the formatter.
        return purposes.isEmpty() ? null : DataProcessingsFormatter.formatDataProcessings(languagesHelper, purposes);
    }
}
