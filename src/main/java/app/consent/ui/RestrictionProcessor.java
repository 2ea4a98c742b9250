/*
 * Builds one PublisherRestriction per configured item whose purpose is known, has an IAB id and
 * has a defined restriction type, then fills it with the ids of the IAB vendors it covers. All the
 * work happens in the constructor. The getters hand back the built list and the given vendor set
 * themselves.
 */
package app.consent.ui;

import com.iabtcf.v2.RestrictionType;

import io.didomi.sdk.Purpose;
import io.didomi.sdk.Vendor;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Turns the publisher restrictions of the app's configuration into PublisherRestrictions on the known IAB purposes,
 * each with the ids of the vendors it applies to.
 */
public final class RestrictionProcessor {
    private final List<PublisherRestriction> publisherRestrictions = new ArrayList<>();
    private final Set<Vendor> vendors;

    public RestrictionProcessor(List<AppConfiguration.App.Vendors.VendorListSettings.VendorListItem> items,
                                ConsentInfoProvider iabVendorList, Map<String, Purpose> purposes, Set<Vendor> vendors) {
        this.vendors = vendors;
        for (AppConfiguration.App.Vendors.VendorListSettings.VendorListItem item : items) {
            Purpose purpose = purposes.get(item.getPurposeId());
            RestrictionType type = item.getRestrictionType();
            if (purpose == null || purpose.getIabId() == null || type == RestrictionType.UNDEFINED) {
                continue;
            }
            // The IAB id string is parsed as an int, so a non-numeric id throws
            // NumberFormatException out of the constructor.
            PublisherRestriction restriction = new PublisherRestriction(purpose.getId(), Integer.parseInt(purpose.getIabId()),
                    purpose.isSpecialFeature(), type, null, null, 0);
            // Insertion-ordered, so ids keep the vendor set's order and duplicates collapse. Only
            // IAB vendors qualify: every one of them when the item covers all vendors, otherwise
            // only those it lists by id.
            Set<String> vendorIds = new LinkedHashSet<>();
            for (Vendor vendor : vendors) {
                if (vendor.isIABVendor() && (item.isAllVendors() || item.getVendorIds().contains(vendor.getId()))) {
                    vendorIds.add(vendor.getId());
                }
            }
            restriction.vendorIds = vendorIds;
            publisherRestrictions.add(restriction);
        }
    }

    public List<PublisherRestriction> getPublisherRestrictions() {
        return publisherRestrictions;
    }

    public Set<Vendor> getVendors() {
        return vendors;
    }
}
