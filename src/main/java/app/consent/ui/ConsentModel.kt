/*
 * Backs the purposes sheet and its category and purpose detail sheets. It loads the purposes that
 * the vendor repository requires, keeps the configured categories that resolve to them, and seeds
 * the shared selection from the stored consent token. loadPurposes must run before loadCategories,
 * getPurposeItems and any lookup by id, because categories, ids and states are all resolved
 * against purposes. Switches read and write states through getPurposeState and updatePurposeState,
 * which touch only userChoicesInfoProvider's sets and its changed flag. Nothing reaches the
 * consent repository until saveChoices, agreeToAll or disagreeToAll, each of which then hides the
 * notice.
 */
package app.consent.ui

import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.consent.events.EventsRepository
import app.consent.ui.apievents.ApiEventsRepository
import io.didomi.sdk.Didomi
import io.didomi.sdk.Log
import io.didomi.sdk.Purpose
import io.didomi.sdk.events.Event
import io.didomi.sdk.events.HidePreferencesEvent
import io.didomi.sdk.purpose.common.model.PurposeCategory

/**
 * The purposes sheet's model: the purposes of the vendors asked about, the preferences' categories, the user's
 * selection while the sheet is open (in the shared ConsentSelectionState) and its saving. A purpose's state is
 * 0 refused, 1 not chosen yet, 2 agreed.
 *
 * The selection state's sets hold: consentedPurposes / legitimateInterestPurposes the agreed / refused consent
 * purposes, flexiblePurposes / disabledPurposes the agreed / refused legitimate-interest purposes, enabledConsentVendors /
 * disabledConsentVendors the agreed / refused consent vendors, enabledLegIntVendors / disabledLegIntVendors the agreed /
 * refused legitimate-interest vendors.
 */
open class ConsentModel(
    val apiEventsRepository: ApiEventsRepository,
    @JvmField val configurationRepository: ConfigurationRepository,
    val consentRepository: ConsentRepository,
    val contextHelper: SdkSettings,
    val eventsRepository: EventsRepository,
    @JvmField val languagesHelper: LanguagesHelper,
    val resourcesHelper: ResourcesHelper,
    @JvmField val userChoicesInfoProvider: ConsentSelectionState,
    val uiState: UiProvider,
    @JvmField val vendorRepository: VendorPurposeResolver
) : ViewModel() {
    /**
     * Getters rather than stored values, so each access reads the configuration the repository
     * holds at that moment.
     */
    private val preferences get() = configurationRepository.getAppConfiguration().getPreferences()
    private val theme get() = configurationRepository.getAppConfiguration().getTheme()

    /**
     * A linked set, so it keeps the order loadPurposes gives it, and getPurposeItems lists
     * leftover purposes in that order.
     */
    var purposes: MutableSet<Purpose> = linkedSetOf()
    var categories: List<PurposeCategory> = emptyList()
    var requiredConsentPurposes: Set<Purpose> = emptySet()
    var requiredLegIntPurposes: Set<Purpose> = emptySet()

    /** Rows to redraw: the purpose changed in its detail sheet, a purpose's legitimate interest, a category. */
    val purposeUpdates = MutableLiveData<Int>()
    val purposeSelections = MutableLiveData<Int>()
    val categorySelections = MutableLiveData<Int>()
    val selectedPurpose = MutableLiveData<Purpose?>()
    val selectedCategory = MutableLiveData<PurposeCategory?>()

    val selection = Selection()

    private var reachedEnd = false
    /**
     * reachedEnd latches: once the last row has been visible it stays true even after the list
     * scrolls back, so isScrollRequired turns false for good.
     */
    var isLastItemVisible = false
        set(value) {
            field = value
            if (value) {
                reachedEnd = true
            }
        }

    /** The buttons wait until the list has been seen to its end, when the configuration asks for it. */
    val isScrollRequired: Boolean
        get() = preferences.isDisableButtonsUntilScroll && !reachedEnd

    /**
     * Lazy, so it is computed once on first read and does not follow later changes to the user
     * status or the configuration.
     */
    val shouldBeCancelable = lazy {
        consentRepository.getConfig().getPurposes().isEnabled() || !consentRepository.isUserStatusPartial()
    }
    val headerIcon: Int get() = Didomi.getInstance().getLogoResourceId()
    val headerId: String get() = languagesHelper.getTranslation("preferences_message")
    /**
     * Like the other lazy values below, derived from the theme on first use only.
     */
    val linkColor = lazy { ColorStyler.INSTANCE.getDefaultColor(theme) }
    val disagreeTextColor = lazy { ColorStyler.INSTANCE.getContrastTextColor(theme) }
    val gradientBackground = lazy<Drawable> { ColorStyler.INSTANCE.createThemedDrawable(resourcesHelper, theme, null) }
    val isLinkVisible = lazy { preferences.isDisableButtonsUntilScroll }
    val isAdditionalDataProcessingEnabled: Boolean
        get() = vendorRepository.getRequiredAdditionalDataProcessing().isNotEmpty()

    /** Writes the purpose selection as a whole. */
    inner class Selection {
        fun setConsents(agreed: MutableSet<Purpose>) {
            userChoicesInfoProvider.consentedPurposes = agreed
            userChoicesInfoProvider.legitimateInterestPurposes = linkedSetOf()
        }

        fun setLegitimates(agreed: MutableSet<Purpose>) {
            userChoicesInfoProvider.flexiblePurposes = agreed
            userChoicesInfoProvider.disabledPurposes = linkedSetOf()
        }
    }

    fun track(event: Event) {
        eventsRepository.triggerEvent(event)
    }

    fun loadPurposes() {
        // Sorted by name before toMutableSet, whose linked set keeps that order; purposes that are
        // equal collapse to one.
        purposes = vendorRepository.getRequiredPurposes().sortedBy { it.name }.toMutableSet()
    }

    /** The configured categories that hold at least one of the purposes shown. */
    fun loadCategories() {
        // Depends on loadPurposes having run: while purposes is still empty, every category
        // resolves to nothing and all of them are dropped.
        categories = preferences.getCategories().filter { categoryPurposes(it).isNotEmpty() }
    }

    /** The selection starts from the choice kept on the device. */
    fun loadSelections() {
        val token = consentRepository.getConsentToken()
        with(userChoicesInfoProvider) {
            // reset clears the previous selection. Each set is then a fresh mutable copy, so later
            // switch changes do not write into the collections built from the token.
            reset()
            consentedPurposes = vendorRepository.getPurposesFor(token.enabledPurposeIds).toMutableSet()
            legitimateInterestPurposes = vendorRepository.getPurposesFor(token.disabledPurposeIds).toMutableSet()
            flexiblePurposes = vendorRepository.getPurposesFor(token.enabledLegitimatePurposeIds).toMutableSet()
            disabledPurposes = vendorRepository.getPurposesFor(token.disabledLegitimatePurposeIds).toMutableSet()
            enabledConsentVendors = vendorRepository.getVendorsFor(token.enabledVendorIds).toMutableSet()
            disabledConsentVendors = vendorRepository.getVendorsFor(token.disabledVendorIds).toMutableSet()
            enabledLegIntVendors = vendorRepository.getVendorsFor(token.enabledLegIntVendorIds).toMutableSet()
            disabledLegIntVendors = vendorRepository.getVendorsFor(token.disabledLegIntVendorIds).toMutableSet()
        }
    }

    /** Those that need a choice: by consent unless essential, by legitimate interest. */
    fun setRequiredPurposes(required: Set<Purpose>) {
        // A purpose with both flags lands in both sets; an essential consent purpose lands in
        // neither unless it is also a legitimate-interest purpose.
        requiredConsentPurposes = required.filter { it.isConsentNotEssential }.toSet()
        requiredLegIntPurposes = required.filter { it.isLegitimateInterest }.toSet()
    }

    fun getPurpose(id: String): Purpose? = purposes.firstOrNull { it.id == id }

    fun getCategory(id: String): PurposeCategory? =
        categories.firstOrNull { it.id == id && it.type == PurposeCategory.TYPE_CATEGORY }

    /**
     * Recursive: a group flattens its children's purposes, and a leaf resolves its purposeId among
     * the loaded purposes and is dropped when that purpose is not loaded. For example, a group
     * whose children point to p1 and to an unloaded p2 gives [p1].
     */
    fun categoryPurposes(category: PurposeCategory): List<Purpose> =
        if (category.type == PurposeCategory.TYPE_CATEGORY) {
            category.children.flatMap { categoryPurposes(it) }
        } else {
            listOfNotNull(getPurpose(category.purposeId))
        }

    fun selectPurpose(purpose: Purpose) {
        selectedPurpose.value = purpose
    }

    fun selectCategory(category: PurposeCategory) {
        selectedCategory.value = category
    }

    fun trackPurposeDetails(purpose: Purpose) {
        Log.i("Purpose details shown: " + purpose.id)
    }

    fun hasLegitimateInterest(purpose: Purpose) = purpose.isLegitimateInterest

    /**
     * The consent check comes first, so a purpose that also has legitimate interest is read from
     * the consent sets. A legitimate-interest-only purpose counts as agreed unless refused, and an
     * essential-only purpose always reads 2.
     */
    fun getPurposeState(purpose: Purpose): Int = with(userChoicesInfoProvider) {
        when {
            purpose.isConsentNotEssential -> when (purpose) {
                in consentedPurposes -> 2
                in legitimateInterestPurposes -> 0
                else -> 1
            }
            purpose.isLegitimateInterest -> if (purpose in disabledPurposes) 0 else 2
            else -> 2
        }
    }

    fun updatePurposeState(purpose: Purpose, state: Int) {
        with(userChoicesInfoProvider) {
            // Both sets are cleared first, so a purpose sits in at most one of them; state 1
            // leaves it in neither, which getPurposeState reads back as 1.
            if (purpose.isConsentNotEssential) {
                consentedPurposes.remove(purpose)
                legitimateInterestPurposes.remove(purpose)
                when (state) {
                    0 -> legitimateInterestPurposes.add(purpose)
                    2 -> consentedPurposes.add(purpose)
                }
            } else if (purpose.isLegitimateInterest) {
                // Only 0 refuses here; any other state agrees, so state 1 on a legitimate-interest
                // purpose reads back as 2.
                if (state == 0) disabledPurposes.add(purpose) else disabledPurposes.remove(purpose)
                if (state == 0) flexiblePurposes.remove(purpose) else flexiblePurposes.add(purpose)
            }
            // Set even when the purpose is essential-only and no set changed; isScrolledToEnd then
            // turns false.
            changed = true
        }
    }

    fun getCategoryState(category: PurposeCategory): Int = stateOf(categoryPurposes(category))

    fun updateCategoryState(category: PurposeCategory, state: Int) {
        categoryPurposes(category).forEach { updatePurposeState(it, state) }
    }

    /** The bulk switch: 2 when every purpose is agreed, 0 when every one is refused, else 1. */
    fun getStateCode(): Int = stateOf(purposes.filter { !isEssentialOnly(it) })

    /**
     * Collapses the purposes' states into a set. {2} gives 2, {0} gives 0 and {0, 2} gives 1; an
     * empty list also gives 1, since its set has no single value.
     */
    private fun stateOf(list: List<Purpose>): Int {
        val states = list.map { getPurposeState(it) }.toSet()
        return if (states.size == 1) states.first() else 1
    }

    private fun isEssentialOnly(purpose: Purpose) = !purpose.isConsentNotEssential && !purpose.isLegitimateInterest

    /** Refuses every consent purpose. */
    fun clearPurposes() {
        // Legitimate-interest purposes are left as they are; refreshLegitimateItems refuses them
        // afterwards when the configuration asks for it.
        purposes.filter { it.isConsentNotEssential }.forEach { updatePurposeState(it, 0) }
    }

    /** After a refusal of all: the legitimate interests are refused too when the configuration says so. */
    fun refreshLegitimateItems() {
        if (preferences.isDenyAppliesToLegInt) {
            purposes.filter { it.isLegitimateInterest }.forEach { updatePurposeState(it, 0) }
        }
        refreshState()
    }

    fun refreshState() {
        userChoicesInfoProvider.changed = true
    }

    fun selectAllPurposes() {
        // Sets every purpose that is not essential-only to 2, legitimate-interest purposes
        // included.
        purposes.filter { !isEssentialOnly(it) }.forEach { updatePurposeState(it, 2) }
    }

    fun agreeToAllPurposes() {
        selectAllPurposes()
    }

    /** The bulk row; it sits above the purposes. */
    fun getFooterItem(): PurposeDisplayBulkAction =
        PurposeDisplayBulkAction(null, languagesHelper.getTranslation("bulk_action_on_purposes"), getStateCode(), stateDescriptions())

    /** One row per top-level category (a purpose or a group), then the purposes that no category holds. */
    fun getPurposeItems(): List<PurposeDisplayItem> {
        val items = mutableListOf<PurposeDisplayItem>()
        val shown = mutableSetOf<Purpose>()
        // Categories come in configured order. A group adds its purposes to shown and gets one row
        // with their combined state, a single-purpose entry adds that purpose's row, and an entry
        // whose purpose is not loaded adds nothing.
        for (category in categories) {
            if (category.type == PurposeCategory.TYPE_CATEGORY) {
                shown.addAll(categoryPurposes(category))
                items.add(item(items.size, DisplayItem.Type.Category, category.id, languagesHelper.getTranslation(category.name), false, getCategoryState(category)))
            } else {
                getPurpose(category.purposeId)?.let {
                    shown.add(it)
                    items.add(purposeItem(items.size, it))
                }
            }
        }
        // Purposes that no category covers follow in name order; using items.size as the index
        // keeps row ids consecutive from 0.
        purposes.filter { it !in shown }.forEach { items.add(purposeItem(items.size, it)) }
        return items
    }

    fun purposeItem(index: Int, purpose: Purpose) =
        item(index, DisplayItem.Type.Purpose, purpose.id, purpose.name, isEssentialOnly(purpose), getPurposeState(purpose))

    private fun item(index: Int, type: DisplayItem.Type, id: String, label: String, essential: Boolean, state: Int) =
        PurposeDisplayItem(index.toLong(), type, id, linkColor.value, -1, label,
            languagesHelper.getTranslation("essential_purpose_label"), essential,
            languagesHelper.getTranslation("read_more"), state, stateDescriptions())

    /**
     * The order matches states 0, 1 and 2, so a state can index this list.
     */
    private fun stateDescriptions() = listOf(
        languagesHelper.getTranslation("consent_off"),
        languagesHelper.getTranslation("consent_not_set"),
        languagesHelper.getTranslation("consent_on")
    )

    /**
     * Falls back to the id when an item has no name.
     */
    fun getDataProcessingNames(dataProcessings: Set<ItemInfo>): Map<ItemInfo, String> =
        dataProcessings.associateWith { it.name ?: it.id }

    /**
     * The sort is stable, so items with equal names keep their set order.
     */
    fun getSortedDataProcessing(dataProcessings: Set<ItemInfo>, names: Map<ItemInfo, String>): List<ItemInfo> =
        dataProcessings.sortedBy { names[it] }

    fun getHeaderTitle(): String = ConsentLanguageResolver.resolveLanguage(configurationRepository, languagesHelper)

    fun getDescription(): String = languagesHelper.getTranslation("preferences_save_description")

    fun getBackgroundDrawable(): Drawable = ColorStyler.INSTANCE.createBackground(resourcesHelper, theme, null)

    fun getSaveText(): String = languagesHelper.getTranslation("save_11a80ec3")

    fun getTextColor(): Int = ColorStyler.INSTANCE.getTextColor(theme)

    fun getAgreeText(): String = languagesHelper.getTranslation("agree_to_all")

    fun getDisagreeText(): String = languagesHelper.getTranslation("disagree_to_all")

    /**
     * True only when the caller asks for it and no logo resource is set (id 0).
     */
    fun isLogoHidden(hideWithoutLogo: Boolean) = hideWithoutLogo && headerIcon == 0

    /** The agree / disagree row stays until a switch is touched. */
    fun isScrolledToEnd() = !userChoicesInfoProvider.changed

    /** Saving waits until every purpose has a choice. */
    fun shouldShowSaveView() = (requiredConsentPurposes + requiredLegIntPurposes).none { getPurposeState(it) == 1 }

    fun agreeToAll() {
        // Records agreement to everything in one call without touching the sheet's selection, then
        // hides the notice.
        consentRepository.setUserStatus(true, true, true, true, "click", apiEventsRepository, eventsRepository)
        Didomi.getInstance().hideNotice()
    }

    fun disagreeToAll() {
        // When refusals apply to legitimate interests, legInt is false and the second and fourth
        // arguments refuse them too; otherwise those arguments stay true.
        val legInt = !preferences.isDenyAppliesToLegInt
        consentRepository.setUserStatus(false, legInt, false, legInt, "click", apiEventsRepository, eventsRepository)
        Didomi.getInstance().hideNotice()
    }

    /**
     * Keeps the selection on the device. A vendor not chosen in the vendors list is agreed when all its purposes are.
     */
    fun saveChoices() {
        with(userChoicesInfoProvider) {
            val agreed = consentedPurposes.map { it.id }.toSet()
            val agreedVendors = mutableSetOf<String>()
            val refusedVendors = mutableSetOf<String>()
            for (vendor in vendorRepository.getConsentVendors()) {
                // An explicit choice from the vendors list wins. Otherwise the vendor is agreed
                // when each of its purposes that is a loaded non-essential consent purpose is
                // agreed. A vendor needing p1 and p2 with only p1 agreed is refused; one whose
                // purposes are all essential or not loaded has nothing to check and is agreed.
                val ok = when (vendor) {
                    in enabledConsentVendors -> true
                    in disabledConsentVendors -> false
                    else -> agreed.containsAll(vendor.purposeIds.filter { id -> getPurpose(id)?.isConsentNotEssential == true })
                }
                (if (ok) agreedVendors else refusedVendors).add(vendor.id)
            }
            // Legitimate-interest vendors are agreed unless refused explicitly: all
            // legitimate-interest vendor ids minus the refused ones.
            val refusedLegInt = disabledLegIntVendors.map { it.id }.toSet()
            // Agreed legitimate-interest purposes come only from requiredLegIntPurposes, so
            // setRequiredPurposes must have run for any of them to be stored.
            consentRepository.setUserChoices(
                agreed, legitimateInterestPurposes.map { it.id }.toSet(),
                requiredLegIntPurposes.filter { it !in disabledPurposes }.map { it.id }.toSet(), disabledPurposes.map { it.id }.toSet(),
                agreedVendors, refusedVendors,
                vendorRepository.getLegIntVendorIds() - refusedLegInt, refusedLegInt,
                eventsRepository
            )
        }
        Didomi.getInstance().hideNotice()
    }

    /** The selection follows what was kept. */
    fun refreshViews() {
        // Reloading resets the shared selection to the stored token, which drops any unsaved
        // switch changes.
        loadSelections()
    }

    /** Hides the sheet. */
    fun onDismissButtonClicked() {
        // When the UI is not ready, nothing is reset and no event is sent.
        if (uiState.isReady()) {
            uiState.resetPurposes()
            track(HidePreferencesEvent())
        }
    }
}
