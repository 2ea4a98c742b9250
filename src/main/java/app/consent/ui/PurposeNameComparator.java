package app.consent.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

import java.text.Normalizer;
import java.util.Comparator;

/**
 * Orders items by translated name, ignoring case.
 */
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
        String name1 = this.languagesHelper.getTranslation(purpose1.getName());
        String name2 = this.languagesHelper.getTranslation(purpose2.getName());
        // NFD splits accented letters into base letter plus mark, so "École" sorts between "Ecole"
        // and "F" rather than after "Z".
        String normalizedName1 = Normalizer.normalize(name1, Normalizer.Form.NFD);
        String normalizedName2 = Normalizer.normalize(name2, Normalizer.Form.NFD);

        return StringsKt.compareTo(normalizedName1, normalizedName2, true);
    }
}
