/*
 * Display row of type BulkAction holding a label, an optional essential label, a switch state and
 * accessibility descriptions. Its id is fixed at -3, so every instance reports the same id. equals
 * and hashCode use the two labels, the state and the descriptions, but not the id or the type.
 */
package app.consent.ui;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PurposeDisplayBulkAction implements PurposeDisplayItem2 {
    public final String essentialLabel;
    public final String label;
    /**
     * The only mutable field, and part of equals and hashCode, so changing it also changes the
     * hash of a row held in a hashed collection.
     */
    public int state;
    public final List<String> accessibilityStateActionDescription;
    public final long id;
    public final DisplayItem.Type type;

    public PurposeDisplayBulkAction(
            String essentialLabel,
            String label,
            int state,
            List<String> accessibilityStateActionDescription
    ) {
        // essentialLabel may be null; label and the description list must be non-null or
        // construction throws.
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(accessibilityStateActionDescription, "accessibilityStateActionDescription");
        this.essentialLabel = essentialLabel;
        this.label = label;
        this.state = state;
        this.accessibilityStateActionDescription = accessibilityStateActionDescription;
        // The same -3 for every instance, whatever its label or state, so the row keeps its id
        // when its state changes.
        this.id = -3L;
        this.type = DisplayItem.Type.BulkAction;
    }

    @Override
    public DisplayItem.Type getType() {
        return type;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PurposeDisplayBulkAction)) {
            return false;
        }
        PurposeDisplayBulkAction action = (PurposeDisplayBulkAction) other;
        if (!Intrinsics.areEqual(essentialLabel, action.essentialLabel)) {
            return false;
        }
        if (!Intrinsics.areEqual(label, action.label)) {
            return false;
        }
        if (state != action.state) {
            return false;
        }
        return Intrinsics.areEqual(accessibilityStateActionDescription, action.accessibilityStateActionDescription);
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public int hashCode() {
        // A null essentialLabel hashes as 0. For example, a null essential label, label "A" (65)
        // and state 1 give (65*31+1)*31 = 62496, to which the list hash is added.
        int result = (essentialLabel == null ? 0 : essentialLabel.hashCode()) * 31;
        result = ((label.hashCode() + result) * 31 + state) * 31;
        return accessibilityStateActionDescription.hashCode() + result;
    }

    @Override
    public String toString() {
        return "PurposeDisplayBulkAction(essentialLabel=" + essentialLabel + ", label=" + label + ", state=" + state
                + ", accessibilityStateActionDescription=" + accessibilityStateActionDescription + ")";
    }
}
