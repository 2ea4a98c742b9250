/*
 * Orders purposes by the position of their ids among the category entries' purposeIds. A purpose
 * with no matching entry gets Integer.MAX_VALUE and sorts after all matched ones; two such
 * purposes compare equal.
 */
package app.consent.ui;

import io.didomi.sdk.Purpose;
import io.didomi.sdk.purpose.common.model.PurposeCategory;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class PurposeCategoryComparator implements Comparator<Purpose> {
    public final List<PurposeCategory> categories;

    public PurposeCategoryComparator(List<PurposeCategory> list) {
        Intrinsics.checkNotNullParameter(list, "categories");
        this.categories = list;
    }

    @Override
    public int compare(Purpose purpose, Purpose purpose2) {
        Intrinsics.checkNotNullParameter(purpose, "purpose1");
        Intrinsics.checkNotNullParameter(purpose2, "purpose2");
        Iterator<PurposeCategory> it = this.categories.iterator();
        int firstIndex = Integer.MAX_VALUE;
        int secondIndex = Integer.MAX_VALUE;
        int index = 0;
        while (it.hasNext()) {
            int nextIndex = index + 1;
            // This check only fails once the counter wraps negative, after more than
            // Integer.MAX_VALUE entries.
            if (index >= 0) {
                PurposeCategory purposeCategory = it.next();
                // A later matching slot overwrites an earlier one. Each slot is tested against
                // both purposes, so a purpose compared with itself gets the same index twice.
                if (Intrinsics.areEqual(purpose.getId(), purposeCategory.getPurposeId())) {
                    firstIndex = index;
                }
                if (Intrinsics.areEqual(purpose2.getId(), purposeCategory.getPurposeId())) {
                    secondIndex = index;
                }
                index = nextIndex;
            } else {
                CollectionsKt.throwIndexOverflow();
            }
        }
        // Example: with entries for purposes a, b and c, compare(c, a) compares 2 with 0 and
        // returns a positive value, so a sorts first. For an unlisted x, compare(x, b) compares
        // MAX_VALUE with 1, which is also positive.
        return Intrinsics.compare(firstIndex, secondIndex);
    }
}
