/*
 * A list item for the header row of a purpose list, holding a label and a link color. Its type is
 * always Header.
 */
package app.consent.ui;

import kotlin.jvm.internal.Intrinsics;

public final class PurposeHeaderItem implements DisplayItem {
    public final String label;
    public final int linkColor;
    public final long id;
    public final Type type;

    public PurposeHeaderItem(String label, int linkColor) {
        Intrinsics.checkNotNullParameter(label, "label");
        this.label = label;
        this.linkColor = linkColor;
        // Every header gets the same id, -2, so ids cannot tell two headers apart; equality uses
        // the label and link color instead.
        this.id = -2L;
        this.type = Type.Header;
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PurposeHeaderItem)) {
            return false;
        } else {
            PurposeHeaderItem item = (PurposeHeaderItem) other;
            if (!Intrinsics.areEqual(label, item.label)) {
                return false;
            } else {
                return linkColor == item.linkColor;
            }
        }
    }

    @Override
    public int hashCode() {
        // Matches equals by combining only the label and link color; for example, label "A" (hash
        // 65) with link color 0 gives 65·31 = 2015.
        return label.hashCode() * 31 + linkColor;
    }

    @Override
    public String toString() {
        return "PurposeDisplayHeader(label=" + label + ", linkColor=" + linkColor + ')';
    }
}
