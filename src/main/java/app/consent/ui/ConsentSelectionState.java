/*
 * Shared holder for in-progress consent choices: four purpose sets and four vendor sets, plus a
 * changed flag. Each set is a LinkedHashSet, so iteration keeps insertion order. The static
 * instance is created eagerly, its public fields are read and written directly, and reset() puts
 * everything back to empty.
 */
package app.consent.ui;

import io.didomi.sdk.Purpose;
import io.didomi.sdk.Vendor;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class ConsentSelectionState {
    public static final Companion Companion = null;
    public static final ConsentSelectionState instance = new ConsentSelectionState();
    public boolean changed;
    public Set<Purpose> consentedPurposes = new LinkedHashSet();
    public Set<Purpose> legitimateInterestPurposes = new LinkedHashSet();
    public Set<Vendor> enabledConsentVendors = new LinkedHashSet();
    public Set<Vendor> enabledLegIntVendors = new LinkedHashSet();
    public Set<Purpose> disabledPurposes = new LinkedHashSet();
    public Set<Purpose> flexiblePurposes = new LinkedHashSet();
    public Set<Vendor> disabledLegIntVendors = new LinkedHashSet();
    public Set<Vendor> disabledConsentVendors = new LinkedHashSet();

    public static final class Companion {
    }

    /**
     * Assigns fresh sets instead of clearing the old ones, so a caller still holding a set
     * obtained before reset keeps its earlier contents and no longer sees later changes.
     */
    public final void reset() {
        this.changed = false;
        this.consentedPurposes = new LinkedHashSet();
        this.legitimateInterestPurposes = new LinkedHashSet();
        this.flexiblePurposes = new LinkedHashSet();
        this.disabledPurposes = new LinkedHashSet();
        this.enabledConsentVendors = new LinkedHashSet();
        this.disabledConsentVendors = new LinkedHashSet();
        this.enabledLegIntVendors = new LinkedHashSet();
        this.disabledLegIntVendors = new LinkedHashSet();
    }

    /**
     * Keeps each element of the first collection that the second contains, in the first
     * collection's order, with duplicates collapsed by toMutableSet. A null second collection
     * yields an empty set; the first must not be null. Example: first [A, B, C, A] and second {C,
     * A} give {A, C}.
     */
    public final Set<Purpose> intersectPurposes(Collection<Purpose> collection, Collection<Purpose> collection2) {
        ArrayList arrayList = new ArrayList();
        Iterator<Purpose> iterator = collection.iterator();
        while (iterator.hasNext()) {
            Purpose purpose = iterator.next();
            if (collection2 == null ? false : collection2.contains(purpose)) {
                arrayList.add(purpose);
            }
        }
        return CollectionsKt.toMutableSet(arrayList);
    }

    public final void setConsentedPurposes(Set<Purpose> set) {
        // Throws on a null argument, so a setter never stores null.
        Intrinsics.checkNotNullParameter(set, "<set-?>");
        this.consentedPurposes = set;
    }

    public final void setDisabledPurposes(Set<Purpose> set) {
        Intrinsics.checkNotNullParameter(set, "<set-?>");
        this.disabledPurposes = set;
    }

    public final void setFlexiblePurposes(Set<Purpose> set) {
        Intrinsics.checkNotNullParameter(set, "<set-?>");
        this.flexiblePurposes = set;
    }

    public final void setLegitimateInterestPurposes(Set<Purpose> set) {
        Intrinsics.checkNotNullParameter(set, "<set-?>");
        this.legitimateInterestPurposes = set;
    }
}
