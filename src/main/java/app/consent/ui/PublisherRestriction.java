/*
 * Value object for one publisher restriction: a purpose id and its IAB number, a special-feature
 * flag, the restriction type, and two optional sets of vendor ids. equals, hashCode and toString
 * all use these six fields, so two restrictions with equal fields behave as the same key in maps
 * and sets.
 */
package app.consent.ui;

import com.iabtcf.v2.RestrictionType;

import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

public final class PublisherRestriction {
    public final String purposeId;
    public final int purposeIabId;
    public final boolean specialFeature;
    public final RestrictionType restrictionType;
    /**
     * Both sets are public and start as passed in (null when none is given); changing them while
     * the object is in a hashed collection changes its hash.
     */
    public Set<String> vendorIds;
    /**
     * Vendor ids as integers, kept apart from the string ids in vendorIds.
     */
    public Set<Integer> tcStringVendorIds;

    public PublisherRestriction(
            String purposeId,
            int purposeIabId,
            boolean specialFeature,
            RestrictionType restrictionType,
            Set vendorIds,
            Set tcStringVendorIds,
            int mask
    ) {
        // Only purposeId and restrictionType are checked here; either vendor set may be null.
        Intrinsics.checkNotNullParameter(purposeId, "purposeId");
        Intrinsics.checkNotNullParameter(restrictionType, "restrictionType");
        this.purposeId = purposeId;
        this.purposeIabId = purposeIabId;
        this.specialFeature = specialFeature;
        this.restrictionType = restrictionType;
        this.vendorIds = vendorIds;
        this.tcStringVendorIds = tcStringVendorIds;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PublisherRestriction)) {
            return false;
        }
        PublisherRestriction restriction = (PublisherRestriction) other;
        if (!Intrinsics.areEqual(purposeId, restriction.purposeId)) {
            return false;
        }
        if (purposeIabId != restriction.purposeIabId) {
            return false;
        }
        if (specialFeature != restriction.specialFeature) {
            return false;
        }
        // Restriction types are compared by reference with !=, not with equals.
        if (restrictionType != restriction.restrictionType) {
            return false;
        }
        if (!Intrinsics.areEqual(vendorIds, restriction.vendorIds)) {
            return false;
        }
        return Intrinsics.areEqual(tcStringVendorIds, restriction.tcStringVendorIds);
    }

    @Override
    public int hashCode() {
        // Uses a multiplier of 31 over the fields in the same order as equals. For example,
        // purposeId "a" (hash 97) with purposeIabId 1 gives (97*31+1)*31 = 93248 before the
        // special-feature flag is added.
        int result = (purposeId.hashCode() * 31 + purposeIabId) * 31;
        result = (result + (specialFeature ? 1 : 0)) * 31;
        result = (restrictionType.hashCode() + result) * 31;
        // A null set adds 0. This matches equals, which treats two null sets as equal.
        result = (result + (vendorIds == null ? 0 : vendorIds.hashCode())) * 31;
        return result + (tcStringVendorIds != null ? tcStringVendorIds.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "PublisherRestriction(purposeId=" + purposeId + ", purposeIabId=" + purposeIabId + ", specialFeature="
                + specialFeature + ", restrictionType=" + restrictionType + ", vendorIds=" + vendorIds
                + ", tcStringVendorIds=" + tcStringVendorIds + ")";
    }
}
