/*
 * Immutable value holding four purpose sets: enabled and disabled ones, each with a Legitimate
 * counterpart. equals, hashCode and toString are all built from the four sets in the same order,
 * so two holders are equal exactly when each pair of sets is equal by Set.equals.
 */
package app.consent.ui;

import io.didomi.sdk.Purpose;

import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

public final class InitialPurposesHolder {
    public final Set<Purpose> enabledPurposes;
    public final Set<Purpose> disabledPurposes;
    public final Set<Purpose> enabledLegitimatePurposes;
    public final Set<Purpose> disabledLegitimatePurposes;

    /**
     * Each argument is checked for null, throwing on the first null one; the sets are stored as
     * given, so later changes to a passed set show through here and in hashCode.
     */
    public InitialPurposesHolder(Set<Purpose> enabledPurposes, Set<Purpose> disabledPurposes, Set<Purpose> enabledLegitimatePurposes, Set<Purpose> disabledLegitimatePurposes) {
        Intrinsics.checkNotNullParameter(enabledPurposes, "enabledPurposes");
        Intrinsics.checkNotNullParameter(disabledPurposes, "disabledPurposes");
        Intrinsics.checkNotNullParameter(enabledLegitimatePurposes, "enabledLegitimatePurposes");
        Intrinsics.checkNotNullParameter(disabledLegitimatePurposes, "disabledLegitimatePurposes");
        this.enabledPurposes = enabledPurposes;
        this.disabledPurposes = disabledPurposes;
        this.enabledLegitimatePurposes = enabledLegitimatePurposes;
        this.disabledLegitimatePurposes = disabledLegitimatePurposes;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InitialPurposesHolder)) {
            return false;
        }
        InitialPurposesHolder other = (InitialPurposesHolder) obj;
        // areEqual falls through to equals, which for sets means the same elements regardless of
        // iteration order or set class.
        if (!Intrinsics.areEqual(this.enabledPurposes, other.enabledPurposes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.disabledPurposes, other.disabledPurposes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.enabledLegitimatePurposes, other.enabledLegitimatePurposes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.disabledLegitimatePurposes, other.disabledLegitimatePurposes)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Standard 31-multiplier combination; with set hashes 1, 2, 3, 4 in field order it gives
        // ((1*31+2)*31+3)*31+4 = 31810, and larger values wrap silently in int.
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
