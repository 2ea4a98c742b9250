/*
 * ViewModel for the detail screen of one selected item. Once setSelectedItem has run, the title,
 * description and legal description getters build translation keys from the item and resolve them
 * through LanguagesHelper. The logo resource id is read once from the Didomi singleton at
 * construction.
 */
package app.consent.ui;

import androidx.lifecycle.ViewModel;

import app.consent.events.EventsRepository;

import io.didomi.sdk.Didomi;

import kotlin.jvm.internal.Intrinsics;

public class VendorDetailViewModel extends ViewModel {
    public ItemInfo selectedItem;
    public final ConfigurationRepository configurationRepository;
    public LanguagesHelper languagesHelper;

    public final int logoResourceId;

    public VendorDetailViewModel(
            ConfigurationRepository configurationRepository,
            EventsRepository eventsRepository,
            LanguagesHelper languagesHelper
    ) {
        Intrinsics.checkNotNullParameter(configurationRepository, "configurationRepository");
        Intrinsics.checkNotNullParameter(eventsRepository, "eventsRepository");
        Intrinsics.checkNotNullParameter(languagesHelper, "languagesHelper");

        this.configurationRepository = configurationRepository;
        this.languagesHelper = languagesHelper;

        // Didomi.getInstance must be available when the ViewModel is created; the id is copied
        // once, so later changes to the logo are not seen.
        logoResourceId = Didomi.getInstance().getLogoResourceId();
    }

    public final String getDescription() {
        ItemInfo item = getSelectedItem();
        // The key is the prefix, an underscore, the id, then "_description"; for example, prefix
        // "purpose" and id "1" give "purpose_1_description".
        return LanguagesHelper.getTranslation(languagesHelper, item.getTranslationKeyPrefix() + "_" + item.getId() + "_description", null, null, null, 14, null);
    }

    public final String getLegalDescription() {
        ItemInfo item = getSelectedItem();
        // Same key as getDescription with "_legal" appended, e.g. "purpose_1_description_legal".
        return LanguagesHelper.getTranslation(languagesHelper, item.getTranslationKeyPrefix() + "_" + item.getId() + "_description_legal", null, null, null, 14, null);
    }

    /**
     * Any getter called before setSelectedItem throws the uninitialized-property exception naming
     * selectedItem.
     */
    public final ItemInfo getSelectedItem() {
        ItemInfo itemInfo = this.selectedItem;
        if (itemInfo != null) {
            return itemInfo;
        }
        Intrinsics.throwUninitializedPropertyAccessException("selectedItem");
        throw null;
    }

    public final String getTitle() {
        return LanguagesHelper.getTranslation(languagesHelper, Extensions.getTitleKey(getSelectedItem()), null, null, null, 14, null);
    }

    public final void setSelectedItem(ItemInfo item) {
        // A null item is rejected here, so once set, selectedItem is never null.
        Intrinsics.checkNotNullParameter(item, "<set-?>");
        this.selectedItem = item;
    }
}
