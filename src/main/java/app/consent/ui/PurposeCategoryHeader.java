/*
 * A display item for a category header, carrying a title and a description label. Every instance
 * reports type CategoryHeader and id -1, so ids never tell headers apart; equality and hashing use
 * only the two labels.
 */
package app.consent.ui;

import kotlin.jvm.internal.Intrinsics;

public final class PurposeCategoryHeader implements DisplayItem {
    public final String descriptionLabel;
    public final DisplayItem.Type category = DisplayItem.Type.CategoryHeader;
    public final long id = -1;
    public final String titleLabel;

    public PurposeCategoryHeader(String titleLabel, String descriptionLabel) {
        // Both labels must be non-null, which lets hashCode call them without null checks.
        Intrinsics.checkNotNullParameter(titleLabel, "titleLabel");
        Intrinsics.checkNotNullParameter(descriptionLabel, "descriptionLabel");
        this.titleLabel = titleLabel;
        this.descriptionLabel = descriptionLabel;
    }

    @Override
    public DisplayItem.Type getType() {
        return this.category;
    }

    @Override
    public long getId() {
        return this.id;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PurposeCategoryHeader)) {
            return false;
        }
        PurposeCategoryHeader purposeCategoryHeader = (PurposeCategoryHeader) obj;
        if (!Intrinsics.areEqual(this.titleLabel, purposeCategoryHeader.titleLabel)) {
            return false;
        }
        return Intrinsics.areEqual(this.descriptionLabel, purposeCategoryHeader.descriptionLabel);
    }

    @Override
    public int hashCode() {
        // Example: labels "a" and "b" hash to 97 * 31 + 98 = 3105, the same as any other header
        // with those two labels.
        return (this.titleLabel.hashCode() * 31) + this.descriptionLabel.hashCode();
    }

    @Override
    public String toString() {
        return "PurposeDisplayCategoryHeader(titleLabel=" + this.titleLabel + ", descriptionLabel=" + this.descriptionLabel + ')';
    }
}
