/*
 * Holds an accessibility label, action message and action id as an immutable value that compares
 * field by field. The four-argument constructor lets a caller ask for a default on each field
 * through a bit mask, and the no-argument constructor asks for all three defaults.
 */
package app.consent.ui;

import kotlin.jvm.internal.Intrinsics;

public final class AccessibilityInfo {
    public final int actionId;
    public final String actionMessage;
    public final String label;

    public AccessibilityInfo() {
        // Mask 7 sets bits 1, 2 and 4, so label and actionMessage become null and actionId becomes
        // 16.
        this(null, null, 0, 7);
    }

    // Bits of defaultsMask select the default value for label, actionMessage and actionId
    public AccessibilityInfo(String label, String actionMessage, int actionId, int defaultsMask) {
        // Example: mask 4 keeps the given label and message but replaces actionId with 16, while
        // mask 0 keeps all three arguments.
        String resolvedLabel = (defaultsMask & 1) != 0 ? null : label;
        String resolvedMessage = (defaultsMask & 2) != 0 ? null : actionMessage;
        int resolvedActionId = (defaultsMask & 4) != 0 ? 16 : actionId;
        this.label = resolvedLabel;
        this.actionMessage = resolvedMessage;
        this.actionId = resolvedActionId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccessibilityInfo)) {
            return false;
        }
        AccessibilityInfo accessibilityInfo = (AccessibilityInfo) obj;
        return Intrinsics.areEqual(this.label, accessibilityInfo.label) && Intrinsics.areEqual(this.actionMessage, accessibilityInfo.actionMessage) && this.actionId == accessibilityInfo.actionId;
    }

    @Override
    public int hashCode() {
        String label = this.label;
        int hashCode = (label == null ? 0 : label.hashCode()) * 31;
        String actionMessage = this.actionMessage;
        // Example: with label and message both null and actionId 16, the result is (0*31 + 0)*31 +
        // 16 = 16.
        return ((hashCode + (actionMessage != null ? actionMessage.hashCode() : 0)) * 31) + this.actionId;
    }

    @Override
    public String toString() {
        // Prints actionMessage under the name actionDescription.
        return "Accessibility(label=" + this.label + ", actionDescription=" + this.actionMessage + ", actionId=" + this.actionId + ")";
    }
}
