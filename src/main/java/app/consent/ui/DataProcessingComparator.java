/*
 * Orders items by the translated name each one maps to, treating a missing name as the empty
 * string, so those items sort before named ones. String.compareTo is case sensitive by character
 * code, so "Zeta" comes before "alpha" because 'Z' is 90 and 'a' is 97.
 */
package app.consent.ui;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;
import java.util.Map;

public final class DataProcessingComparator implements Comparator {
    public final Map dataProcessingTranslations;

    public DataProcessingComparator(Map dataProcessingTranslations) {
        this.dataProcessingTranslations = dataProcessingTranslations;
    }

    @Override
    public final int compare(Object obj, Object other) {
        Map localMap = this.dataProcessingTranslations;
        ItemInfo o1 = (ItemInfo) obj;
        ItemInfo o2 = (ItemInfo) other;
        Intrinsics.checkNotNullParameter(localMap, "$dataProcessingTranslations");
        Intrinsics.checkNotNullParameter(o1, "o1");
        Intrinsics.checkNotNullParameter(o2, "o2");

        String a = (String) localMap.get(o1);
        if (a == null) {
            a = "";
        }
        String b = (String) localMap.get(o2);

        return a.compareTo(b != null ? b : "");
    }
}
