/*
 * Looks up vendors by vendor key or IAB id, and extracts vendor ids. findVendor and containsVendor
 * prefer a direct map key match and only then scan for an IAB vendor whose iabId equals the key.
 * findVendorInSet checks both conditions in one pass.
 */
package app.consent.ui;

import io.didomi.sdk.Vendor;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class VendorUtilsKt {

    public static final Vendor findVendor(Map<String, ? extends Vendor> vendors, String key) {
        Intrinsics.checkNotNullParameter(vendors, "vendors");

        // Attempt to retrieve vendor by key
        Vendor vendor = vendors.get(key);

        if (vendor == null) {
            // Check if any vendor has IAB vendor id corresponding to key
            Collection<? extends Vendor> vendorsSet = vendors.values();
            // find iab vendor
            Vendor foundVendor = null;
            // Linear scan returns the first IAB match in the map's iteration order; non-IAB
            // vendors are skipped even when their iabId equals the key.
            for (Vendor v : vendorsSet) {
                if (v.isIABVendor() && Intrinsics.areEqual(v.getIabId(), key)) {
                    foundVendor = v;
                    break;
                }
            }
            return foundVendor;
        }

        return vendor;
    }

    public static final boolean containsVendor(Map<String, ? extends Vendor> vendors, String key) {
        Intrinsics.checkNotNullParameter(vendors, "vendors");
        // True exactly when findVendor finds a vendor, through either the key or an IAB id.
        return findVendor(vendors, key) != null;
    }

    public static final Vendor findVendorInSet(Set<? extends Vendor> vendors, String key) {
        Intrinsics.checkNotNullParameter(vendors, "vendors");
        // find the vendor by id or iabId
        Vendor foundVendor = null;
        // Unlike findVendor, the first vendor in set order wins whichever test it passes, so an
        // IAB match can come before a vendor whose id equals the key.
        for (Vendor vendor : vendors) {
            if (Intrinsics.areEqual(vendor.getId(), key) ||
                    (vendor.isIABVendor() && Intrinsics.areEqual(vendor.getIabId(), key))) {
                foundVendor = vendor;
                break;
            }
        }
        return foundVendor;
    }

    public static final List<String> toIds(Collection<? extends Vendor> vendors) {
        List result = null;
        // A null collection yields CollectionsKt.emptyList(). Ids keep the collection's order, duplicates
        // included.
        if (vendors != null) {
            // Presized to the collection's size.
            List destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(vendors, 10));
            for (Vendor vendor : vendors) {
                destination.add(vendor.getId());
            }
            result = destination;
        }
        return result != null ? result : CollectionsKt.emptyList();
    }
}
