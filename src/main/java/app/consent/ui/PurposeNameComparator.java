/*
 * Orders items by their translated names. Each name is looked up through LanguagesHelper,
 * decomposed to Unicode NFD, and compared while ignoring case.
 */
package app.consent.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

import java.text.Normalizer;
import java.util.Comparator;

public final class PurposeNameComparator implements Comparator<ItemInfo> {
    public final LanguagesHelper languagesHelper;

    public PurposeNameComparator(LanguagesHelper languagesHelper) {
        Intrinsics.checkNotNullParameter(languagesHelper, "languagesHelper");
        this.languagesHelper = languagesHelper;
    }

    @Override
    public int compare(@NotNull ItemInfo purpose1, @NotNull ItemInfo purpose2) {
        Intrinsics.checkNotNullParameter(purpose1, "purpose1");
        Intrinsics.checkNotNullParameter(purpose2, "purpose2");
        String name1 = LanguagesHelper.getTranslation(this.languagesHelper, purpose1.getName(), null, null, null, 14, null);
        String name2 = LanguagesHelper.getTranslation(this.languagesHelper, purpose2.getName(), null, null, null, 14, null);
        // NFD splits an accented letter into its base letter plus a combining mark, so a name
        // starting with "é" sorts among the names starting with "e" rather than after "z".
        String normalizedName1 = Normalizer.normalize(name1, Normalizer.Form.NFD);
        String normalizedName2 = Normalizer.normalize(name2, Normalizer.Form.NFD);

        // The true argument ignores case, so "apple" and "Apple" compare as 0.
        return StringsKt.compareTo(normalizedName1, normalizedName2, true);
    }
}
