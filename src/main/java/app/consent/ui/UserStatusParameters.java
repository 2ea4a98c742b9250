/*
 * Value holder for a user status update. It holds eight sets of purpose and vendor ids, split into
 * enabled and disabled, for consent and for LI, plus a sendAPIEvent flag and an eventAction
 * string. The masked constructor fills defaults bit by bit, and the no-argument constructor takes
 * every default. equals, hashCode and toString all cover the ten fields.
 */
package app.consent.ui;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class UserStatusParameters {
    /**
     * Any of these fields may be null, because the full constructor stores its arguments without
     * checks; equals and hashCode both tolerate null.
     */
    public final Set<String> enabledConsentPurposeIds;
    public final Set<String> disabledConsentPurposeIds;
    public final Set<String> enabledLIPurposeIds;
    public final Set<String> disabledLIPurposeIds;
    public final Set<String> enabledConsentVendorIds;
    public final Set<String> disabledConsentVendorIds;
    public final Set<String> enabledLIVendorIds;
    public final Set<String> disabledLIVendorIds;
    public final boolean sendAPIEvent;
    public final String eventAction;

    /**
     * Sets are kept by reference, not copied, so the caller's set objects become this instance's
     * fields.
     */
    public UserStatusParameters(Set<String> enabledConsentPurposeIds, Set<String> disabledConsentPurposeIds,
            Set<String> enabledLIPurposeIds, Set<String> disabledLIPurposeIds, Set<String> enabledConsentVendorIds,
            Set<String> disabledConsentVendorIds, Set<String> enabledLIVendorIds, Set<String> disabledLIVendorIds,
            boolean sendAPIEvent, String eventAction) {
        this.enabledConsentPurposeIds = enabledConsentPurposeIds;
        this.disabledConsentPurposeIds = disabledConsentPurposeIds;
        this.enabledLIPurposeIds = enabledLIPurposeIds;
        this.disabledLIPurposeIds = disabledLIPurposeIds;
        this.enabledConsentVendorIds = enabledConsentVendorIds;
        this.disabledConsentVendorIds = disabledConsentVendorIds;
        this.enabledLIVendorIds = enabledLIVendorIds;
        this.disabledLIVendorIds = disabledLIVendorIds;
        this.sendAPIEvent = sendAPIEvent;
        this.eventAction = eventAction;
    }

    // Each set bit of mask replaces the matching argument by its default
    public UserStatusParameters(Set enabledConsentPurposeIds, Set disabledConsentPurposeIds, Set enabledLIPurposeIds,
            Set disabledLIPurposeIds, Set enabledConsentVendorIds, Set disabledConsentVendorIds,
            Set enabledLIVendorIds, Set disabledLIVendorIds, boolean sendAPIEvent, String eventAction, int mask) {
        // The mask bits follow parameter order: 1 is the first set, 0x80 is the eighth set and
        // 0x100 is sendAPIEvent, 0x200 eventAction. A set bit wins over whatever value was passed.
        this((mask & 1) != 0 ? SetsKt.emptySet() : enabledConsentPurposeIds,
                (mask & 2) != 0 ? SetsKt.emptySet() : disabledConsentPurposeIds,
                (mask & 4) != 0 ? SetsKt.emptySet() : enabledLIPurposeIds,
                (mask & 8) != 0 ? SetsKt.emptySet() : disabledLIPurposeIds,
                (mask & 0x10) != 0 ? SetsKt.emptySet() : enabledConsentVendorIds,
                (mask & 0x20) != 0 ? SetsKt.emptySet() : disabledConsentVendorIds,
                (mask & 0x40) != 0 ? SetsKt.emptySet() : enabledLIVendorIds,
                (mask & 0x80) != 0 ? SetsKt.emptySet() : disabledLIVendorIds,
                (mask & 0x100) != 0 ? false : sendAPIEvent, (mask & 0x200) != 0 ? null : eventAction);
    }

    /**
     * 1023 is 0x3FF, all ten mask bits set, so every passed null is replaced: the eight sets
     * become empty sets, sendAPIEvent becomes false and eventAction null. By contrast, mask 0x101
     * would empty only the first set and force sendAPIEvent false, keeping the other arguments.
     */
    public UserStatusParameters() {
        this(null, null, null, null, null, null, null, null, false, null, 1023);
    }

    /**
     * Compares field by field with null-safe equality and returns false at the first difference;
     * sets compare by content, so two different set objects holding the same ids count as equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UserStatusParameters)) {
            return false;
        }
        UserStatusParameters parameters = (UserStatusParameters) other;
        if (!Intrinsics.areEqual(enabledConsentPurposeIds, parameters.enabledConsentPurposeIds)) {
            return false;
        }
        if (!Intrinsics.areEqual(disabledConsentPurposeIds, parameters.disabledConsentPurposeIds)) {
            return false;
        }
        if (!Intrinsics.areEqual(enabledLIPurposeIds, parameters.enabledLIPurposeIds)) {
            return false;
        }
        if (!Intrinsics.areEqual(disabledLIPurposeIds, parameters.disabledLIPurposeIds)) {
            return false;
        }
        if (!Intrinsics.areEqual(enabledConsentVendorIds, parameters.enabledConsentVendorIds)) {
            return false;
        }
        if (!Intrinsics.areEqual(disabledConsentVendorIds, parameters.disabledConsentVendorIds)) {
            return false;
        }
        if (!Intrinsics.areEqual(enabledLIVendorIds, parameters.enabledLIVendorIds)) {
            return false;
        }
        if (!Intrinsics.areEqual(disabledLIVendorIds, parameters.disabledLIVendorIds)) {
            return false;
        }
        if (sendAPIEvent != parameters.sendAPIEvent) {
            return false;
        }
        if (!Intrinsics.areEqual(eventAction, parameters.eventAction)) {
            return false;
        }
        return true;
    }

    /**
     * A 31-multiplier fold over the ten fields that counts null as 0, matching equals so that
     * equal objects hash alike. For the no-argument instance every empty set hashes to 0, false
     * adds 0 and a null eventAction adds 0, so the result is 0.
     */
    @Override
    public int hashCode() {
        Set<String> enabledConsentPurposeIds = this.enabledConsentPurposeIds;
        int result = (enabledConsentPurposeIds == null ? 0 : enabledConsentPurposeIds.hashCode()) * 31;
        Set<String> disabledConsentPurposeIds = this.disabledConsentPurposeIds;
        result = (result + (disabledConsentPurposeIds == null ? 0 : disabledConsentPurposeIds.hashCode())) * 31;
        Set<String> enabledLIPurposeIds = this.enabledLIPurposeIds;
        result = (result + (enabledLIPurposeIds == null ? 0 : enabledLIPurposeIds.hashCode())) * 31;
        Set<String> disabledLIPurposeIds = this.disabledLIPurposeIds;
        result = (result + (disabledLIPurposeIds == null ? 0 : disabledLIPurposeIds.hashCode())) * 31;
        Set<String> enabledConsentVendorIds = this.enabledConsentVendorIds;
        result = (result + (enabledConsentVendorIds == null ? 0 : enabledConsentVendorIds.hashCode())) * 31;
        Set<String> disabledConsentVendorIds = this.disabledConsentVendorIds;
        result = (result + (disabledConsentVendorIds == null ? 0 : disabledConsentVendorIds.hashCode())) * 31;
        Set<String> enabledLIVendorIds = this.enabledLIVendorIds;
        result = (result + (enabledLIVendorIds == null ? 0 : enabledLIVendorIds.hashCode())) * 31;
        Set<String> disabledLIVendorIds = this.disabledLIVendorIds;
        result = (result + (disabledLIVendorIds == null ? 0 : disabledLIVendorIds.hashCode())) * 31;
        // The boolean counts as 1 or 0 before the last multiply.
        result = (result + (sendAPIEvent ? 1 : 0)) * 31;
        String eventAction = this.eventAction;
        return result + (eventAction == null ? 0 : eventAction.hashCode());
    }

    /**
     * Sets print through their own toString, so a null field shows as "null" and an empty default
     * set as "[]".
     */
    @Override
    public String toString() {
        return "UserStatusParameters(enabledConsentPurposeIds=" + enabledConsentPurposeIds
                + ", disabledConsentPurposeIds=" + disabledConsentPurposeIds
                + ", enabledLIPurposeIds=" + enabledLIPurposeIds + ", disabledLIPurposeIds=" + disabledLIPurposeIds
                + ", enabledConsentVendorIds=" + enabledConsentVendorIds
                + ", disabledConsentVendorIds=" + disabledConsentVendorIds
                + ", enabledLIVendorIds=" + enabledLIVendorIds + ", disabledLIVendorIds=" + disabledLIVendorIds
                + ", sendAPIEvent=" + sendAPIEvent + ", eventAction=" + eventAction + ")";
    }
}
