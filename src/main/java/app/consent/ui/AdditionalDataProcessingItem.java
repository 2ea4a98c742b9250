/*
 * Wraps a styled label as a display item of type AdditionalDataProcessing. Every instance reports
 * id -4, and equality and hashing depend on the label alone.
 */
package app.consent.ui;

import android.text.Spannable;

import kotlin.jvm.internal.Intrinsics;

public final class AdditionalDataProcessingItem implements DisplayItem {
    /**
     * This is the same value for every instance, so the id does not tell one such item from
     * another.
     */
    public final long id = -4;
    public final Spannable label;
    public final Type type;

    public AdditionalDataProcessingItem(Spannable spannable) {
        // A null label throws here, which lets hashCode call label.hashCode() without a null
        // check.
        Intrinsics.checkNotNullParameter(spannable, "label");
        this.label = spannable;
        this.type = Type.AdditionalDataProcessing;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdditionalDataProcessingItem)) {
            return false;
        }
        return Intrinsics.areEqual(this.label, ((AdditionalDataProcessingItem) obj).label);
    }

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public Type getType() {
        return this.type;
    }

    @Override
    public int hashCode() {
        return this.label.hashCode();
    }

    @Override
    public String toString() {
        return "PurposeDisplayAdditionalDataProcessing(label=" + this.label + ")";
    }
}
