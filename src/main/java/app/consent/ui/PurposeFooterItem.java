/*
 * Footer entry in the purposes list, carrying only a label.
 */
package app.consent.ui;

import kotlin.jvm.internal.Intrinsics;

public final class PurposeFooterItem implements DisplayItem {
    /**
     * Every footer returns this same fixed id, whatever its label.
     */
    public final long footerId = -5L;
    public final String label;
    public final DisplayItem.Type type;

    public PurposeFooterItem(String str) {
        // A null label fails here, so hashCode can call label.hashCode() without a null check.
        Intrinsics.checkNotNullParameter(str, "label");
        this.label = str;
        this.type = DisplayItem.Type.Footer;
    }

    @Override
    public DisplayItem.Type getType() {
        return this.type;
    }

    @Override
    public long getId() {
        return this.footerId;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PurposeFooterItem)) {
            return false;
        }
        PurposeFooterItem other = (PurposeFooterItem) object;
        return Intrinsics.areEqual(this.label, other.label);
    }

    @Override
    public int hashCode() {
        return this.label.hashCode();
    }

    @Override
    public String toString() {
        return "PurposeDisplayFooter(label=" + this.label + ")";
    }
}
