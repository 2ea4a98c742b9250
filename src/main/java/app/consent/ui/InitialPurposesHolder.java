package app.consent.ui;

import io.didomi.sdk.Purpose;

import j.k0.d.u;

import java.util.Set;

/**
 * Snapshot of the four purpose sets. Equality and hashing use all four sets in a fixed order.
 */
public final class InitialPurposesHolder {
    public final Set<Purpose> enabledPurposes;
    public final Set<Purpose> disabledPurposes;
    public final Set<Purpose> enabledLegitimatePurposes;
    public final Set<Purpose> disabledLegitimatePurposes;

    /**
     * None of the sets may be null. The sets are stored as given, so later changes to them show
     * through here.
     */
    public InitialPurposesHolder(Set<Purpose> enabledPurposes, Set<Purpose> disabledPurposes, Set<Purpose> enabledLegitimatePurposes, Set<Purpose> disabledLegitimatePurposes) {
        u.e(enabledPurposes, "enabledPurposes");
        u.e(disabledPurposes, "disabledPurposes");
        u.e(enabledLegitimatePurposes, "enabledLegitimatePurposes");
        u.e(disabledLegitimatePurposes, "disabledLegitimatePurposes");
        this.enabledPurposes = enabledPurposes;
        this.disabledPurposes = disabledPurposes;
        this.enabledLegitimatePurposes = enabledLegitimatePurposes;
        this.disabledLegitimatePurposes = disabledLegitimatePurposes;
    }

    /**
     * Two holders are equal only if all four sets match pairwise, in field order.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InitialPurposesHolder)) {
            return false;
        }
        InitialPurposesHolder other = (InitialPurposesHolder) obj;
        if (!u.a(this.enabledPurposes, other.enabledPurposes)) {
            return false;
        }
        if (!u.a(this.disabledPurposes, other.disabledPurposes)) {
            return false;
        }
        if (!u.a(this.enabledLegitimatePurposes, other.enabledLegitimatePurposes)) {
            return false;
        }
        if (!u.a(this.disabledLegitimatePurposes, other.disabledLegitimatePurposes)) {
            return false;
        }
        return true;
    }

    /**
     * Computes ((enabled*31 + disabled)*31 + enabledLegit)*31 + disabledLegit with int overflow
     * wrap. Example: set hashes 1,2,3,4 give ((31+2)*31+3)*31+4 = 31810. Swapping two sets changes
     * the result. Four empty sets give 0.
     */
    public int hashCode() {
        return this.disabledLegitimatePurposes.hashCode() + (((((this.enabledPurposes.hashCode() * 31) + this.disabledPurposes.hashCode()) * 31) + this.enabledLegitimatePurposes.hashCode()) * 31);
    }

    public String toString() {
        Set<Purpose> enabled = this.enabledPurposes;
        Set<Purpose> disabled = this.disabledPurposes;
        Set<Purpose> enabledLegitimate = this.enabledLegitimatePurposes;
        Set<Purpose> disabledLegitimate = this.disabledLegitimatePurposes;
        return "InitialPurposesHolder(enabledPurposes=" + enabled + ", disabledPurposes=" + disabled + ", enabledLegitimatePurposes=" + enabledLegitimate + ", disabledLegitimatePurposes=" + disabledLegitimate + ")";
    }
}
