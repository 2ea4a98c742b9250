/*
 * Sorts vendors alphabetically by display name through one shared instance.
 */
package h.a.a.vendors;

import io.didomi.sdk.Vendor;

import java.util.Comparator;

/**
 * Orders vendors by name, ignoring case.
 */
public final class VendorComparator implements Comparator<Vendor> {
    public static final VendorComparator INSTANCE = new VendorComparator();

    @Override
    public int compare(Vendor first, Vendor second) {
        // Names differing only in case compare as equal: "acme" and "ACME" give 0.
        return String.CASE_INSENSITIVE_ORDER.compare(first.getName(), second.getName());
    }
}
