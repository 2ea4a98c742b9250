/*
 * Row model for a purpose in a list. It carries an id, a DisplayItem.Type, a data id, theme color
 * and icon ints, regular and essential labels, an essential flag, accessibility texts and an int
 * state. equals, hashCode and toString all cover the same eleven fields, so two items built from
 * equal values compare equal and hash alike. The constructor rejects null for all six reference
 * fields.
 */
package app.consent.ui;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PurposeDisplayItem implements PurposeDisplayItem2 {
    public final String accessibilityActionDescription;
    public final List<String> accessibilityStateActionDescription;
    public final String dataId;
    public final long id;
    public final String label;
    public final String labelEssential;
    public final boolean isEssential;
    /**
     * state is the only mutable field and it takes part in equals and hashCode. Changing it while
     * the item is stored in a hash-based set or used as a map key leaves it filed under the old
     * hash, so change it only on items not stored that way.
     */
    public int state;
    public final int themeColor;
    public final DisplayItem.Type type;
    public final int iconId;

    @Override
    public DisplayItem.Type getType() {
        return type;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // On this final class, instanceof admits only PurposeDisplayItem instances; the field
        // checks below then stop at the first mismatch.
        if(!(other instanceof PurposeDisplayItem)) {
            return false;
        }

        if(id != ((PurposeDisplayItem)other).id) {
            return false;
        }

        if(type != ((PurposeDisplayItem)other).type) {
            return false;
        }

        if(!Intrinsics.areEqual(dataId, ((PurposeDisplayItem)other).dataId)) {
            return false;
        }

        if(themeColor != ((PurposeDisplayItem)other).themeColor) {
            return false;
        }

        if(iconId != ((PurposeDisplayItem)other).iconId) {
            return false;
        }

        if(!Intrinsics.areEqual(label, ((PurposeDisplayItem)other).label)) {
            return false;
        }

        if(!Intrinsics.areEqual(labelEssential, ((PurposeDisplayItem)other).labelEssential)) {
            return false;
        }

        if(isEssential != ((PurposeDisplayItem)other).isEssential) {
            return false;
        }

        if(!Intrinsics.areEqual(accessibilityActionDescription, ((PurposeDisplayItem)other).accessibilityActionDescription)) {
            return false;
        }

        if(state != ((PurposeDisplayItem)other).state) {
            return false;
        }

        if(!Intrinsics.areEqual(accessibilityStateActionDescription, ((PurposeDisplayItem)other).accessibilityStateActionDescription)) {
            return false;
        }

        return true;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public int hashCode() {
        // Each step adds one field's hash and multiplies by 31, in the fixed order id, type,
        // dataId, themeColor, iconId, labels, isEssential, accessibility text, state, list; for id
        // 2 the first step gives Long.hashCode(2) * 31 = 62.
        int result = Long.hashCode(id) * 31;
        result = (type.hashCode() + result) * 31;
        // No null guards are needed here because the constructor already rejected null for these
        // reference fields.
        result = (((dataId.hashCode() + result) * 31 + themeColor) * 31 + iconId) * 31;
        result = (label.hashCode() + result) * 31;
        result = (labelEssential.hashCode() + result) * 31;
        result = (result + (isEssential ? 1 : 0)) * 31;
        result = ((accessibilityActionDescription.hashCode() + result) * 31 + state) * 31;
        return accessibilityStateActionDescription.hashCode() + result;
    }

    @Override
    public String toString() {
        long id = this.id;
        return "PurposeDisplayItem(id=" + id + ", type=" + this.type + ", dataId=" + this.dataId + ", themeColor=" + this.themeColor + ", iconId=" + this.iconId + ", label=" + this.label + ", labelEssential=" + this.labelEssential + ", isEssential=" + this.isEssential + ", accessibilityActionDescription=" + this.accessibilityActionDescription + ", state=" + this.state + ", accessibilityStateActionDescription=" + this.accessibilityStateActionDescription + ")";
    }

    public PurposeDisplayItem(long id, DisplayItem.Type type, String dataId, int themeColor, int iconId, String label, String labelEssential, boolean isEssential, String accessibilityActionDescription, int state, List<String> accessibilityStateActionDescription) {
        super();

        // Throws for a null reference argument; themeColor, iconId and state are stored as given,
        // with no range checks.
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(dataId, "dataId");
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(labelEssential, "labelEssential");
        Intrinsics.checkNotNullParameter(accessibilityActionDescription, "accessibilityActionDescription");
        Intrinsics.checkNotNullParameter(accessibilityStateActionDescription, "accessibilityStateActionDescription");
        this.id = id;
        this.type = type;
        this.dataId = dataId;
        this.themeColor = themeColor;
        this.iconId = iconId;
        this.label = label;
        this.labelEssential = labelEssential;
        this.isEssential = isEssential;
        this.accessibilityActionDescription = accessibilityActionDescription;
        this.state = state;
        this.accessibilityStateActionDescription = accessibilityStateActionDescription;
    }
}
