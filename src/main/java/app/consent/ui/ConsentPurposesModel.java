/*
 * Model for purpose consent choices: it holds the purposes and their categories, builds the TV
 * list, and writes bulk and single choices into the ConsentSelectionState. Accept-all fills the
 * enabled consent and legitimate-interest vendor sets and runs selectAllPurposes; refuse-all moves
 * consent vendors to the disabled set and runs clearPurposes, with legitimate interest decided by
 * the denyAppliesToLegInt preference. Single-purpose changes go through updatePurposeState, and of
 * these only the two status methods call saveChoices. All repositories and helpers go to the base
 * ConsentModel, whose inherited fields this class reads.
 */
package app.consent.ui;

import androidx.lifecycle.MutableLiveData;

import app.consent.ui.apievents.ApiEventsRepository;
import app.consent.events.EventsRepository;
import app.consent.ui.items.BulkAction;
import app.consent.ui.items.ListItem;

import io.didomi.sdk.Purpose;
import io.didomi.sdk.Vendor;
import io.didomi.sdk.exceptions.DidomiNotReadyException;
import io.didomi.sdk.purpose.common.model.PurposeCategory;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class ConsentPurposesModel extends ConsentModel {

  public int selectedIndex;
  public int focusedIndex;
  public boolean hasChanged;
  /** The list row of the data processing shown in its detail. */
  public int focusedListPosition;

  public ConsentPurposesModel(
    ApiEventsRepository apiEventsRepository,
    ConfigurationRepository configurationRepository,
    ConsentRepository consentRepository,
    SdkSettings contextHelper,
    EventsRepository eventsRepository,
    LanguagesHelper languagesHelper,
    ResourcesHelper resourcesHelper,
    ConsentSelectionState userChoicesInfoProvider,
    UiProvider uiProvider,
    VendorPurposeResolver vendorRepository) {
    // Java makes the base constructor run first, so the null checks below run after super has
    // already received every dependency.
    super(apiEventsRepository, configurationRepository, consentRepository, contextHelper, eventsRepository, languagesHelper, resourcesHelper, userChoicesInfoProvider, uiProvider, vendorRepository);
    Intrinsics.checkNotNullParameter(apiEventsRepository, "apiEventsRepository");
    Intrinsics.checkNotNullParameter(configurationRepository, "configurationRepository");
    Intrinsics.checkNotNullParameter(consentRepository, "consentRepository");
    Intrinsics.checkNotNullParameter(contextHelper, "contextHelper");
    Intrinsics.checkNotNullParameter(eventsRepository, "eventsRepository");
    Intrinsics.checkNotNullParameter(languagesHelper, "languagesHelper");
    Intrinsics.checkNotNullParameter(resourcesHelper, "resourcesHelper");
    Intrinsics.checkNotNullParameter(userChoicesInfoProvider, "userChoicesInfoProvider");
    Intrinsics.checkNotNullParameter(uiProvider, "uiProvider");
    Intrinsics.checkNotNullParameter(vendorRepository, "vendorRepository");

    // focusedIndex starts at -1, which is outside every list index, while selectedIndex starts at
    // the first position.
    selectedIndex = 0;
    focusedIndex = -1;
  }

  /**
   * Replaces the purposes with a mutable copy of the given set and returns a new ArrayList over
   * the stored purposes, so edits to the returned list leave the model's set unchanged.
   */
  public List<Purpose> updatePurposes(Set<Purpose> newPurposes) {
    Intrinsics.checkNotNullParameter(newPurposes, "newPurposes");

    Set set = CollectionsKt.toMutableSet(newPurposes);
    Intrinsics.checkNotNullParameter(set, "<set-?>");
    setPurposes(set);

    return new ArrayList<>(getPurposes());
  }

  public final String getConsentOnLabel() {
    String text = LanguagesHelper.translate(languagesHelper, "consent_on", null, null, 6, null);

    return text;
  }

  public final String getConsentOffLabel() {
    String text = LanguagesHelper.translate(languagesHelper, "consent_off", null, null, 6, null);

    return text;
  }

  /**
   * The label is resolved from the configured view-all-purposes content together with the
   * view_all_purposes key and the upper-case storage type.
   */
  public final String getViewAllPurposesLabel() {
    String text = languagesHelper.getTranslation(
        configurationRepository.getAppConfiguration().getPreferences().getContent().getViewAllPurposes(),
        "view_all_purposes",
        StorageType.UPPER_CASE);

    return text;
  }

  /**
   * Accept-all: every consent vendor goes into enabledConsentVendors and disabledConsentVendors
   * becomes a new empty set; resetSelections then does the same for legitimate-interest vendors,
   * and selectAllPurposes runs last.
   */
  public void applyConsentSelections() {
    // toMutableSet makes a new set, so later edits to the state's set do not touch the
    // repository's collection.
    Set set2 = CollectionsKt.toMutableSet(vendorRepository.getConsentVendors());

    ConsentSelectionState submitState = userChoicesInfoProvider;
    Objects.requireNonNull(submitState);
    Intrinsics.checkNotNullParameter(set2, "<set-?>");
    submitState.enabledConsentVendors = set2;

    LinkedHashSet<Vendor> set3 = new LinkedHashSet<>();
    ConsentSelectionState submitState2 = userChoicesInfoProvider;
    Objects.requireNonNull(submitState2);
    Intrinsics.checkNotNullParameter(set3, "<set-?>");
    submitState2.disabledConsentVendors = set3;

    resetSelections();
    selectAllPurposes();
  }

  /**
   * Refuse-all: consent vendors move wholesale to disabledConsentVendors with a new empty enabled
   * set, then clearPurposes runs; legitimate interest then follows the denyAppliesToLegInt
   * preference.
   */
  public void restoreSelections() {
    LinkedHashSet<Vendor> set = new LinkedHashSet<>();
    ConsentSelectionState submitState = userChoicesInfoProvider;
    Objects.requireNonNull(submitState);
    Intrinsics.checkNotNullParameter(set, "<set-?>");
    submitState.enabledConsentVendors = set;

    ConsentSelectionState submitState2 = userChoicesInfoProvider;
    Set set3 = CollectionsKt.toMutableSet(vendorRepository.getConsentVendors());
    Objects.requireNonNull(submitState2);
    Intrinsics.checkNotNullParameter(set3, "<set-?>");
    submitState2.disabledConsentVendors = set3;
    clearPurposes();

    boolean denyAppliesToLegInt = configurationRepository.getAppConfiguration().getPreferences().isDenyAppliesToLegInt();

    // When deny applies to legitimate interest, refreshLegitimateItems runs, the enabled
    // legitimate-interest set is emptied and every legitimate-interest vendor goes into the
    // disabled set.
    if (denyAppliesToLegInt) {
      refreshLegitimateItems();

      ConsentSelectionState submitState3 = userChoicesInfoProvider;
      LinkedHashSet<Vendor> set4 = new LinkedHashSet<>();
      Objects.requireNonNull(submitState3);
      Intrinsics.checkNotNullParameter(set4, "<set-?>");
      submitState3.enabledLegIntVendors = set4;

      ConsentSelectionState submitState4 = userChoicesInfoProvider;

      Set set6 = CollectionsKt.toMutableSet(vendorRepository.getLegIntVendors());
      Objects.requireNonNull(submitState4);
      Intrinsics.checkNotNullParameter(set6, "<set-?>");
      submitState4.disabledLegIntVendors = set6;
    } else {
      // Otherwise each legitimate-interest purpose is set to state 2, the value enablePurpose
      // uses, and resetSelections enables every legitimate-interest vendor again, so refusing all
      // leaves legitimate interest on in this case.
      for (Purpose purpose : getPurposes()) {
        if (purpose.isLegitimateInterest()) {
          updatePurposeState(purpose, 2);
        }
      }
      resetSelections();
    }
  }

  /**
   * Afterwards every legIntVendors entry is in enabledLegIntVendors and disabledLegIntVendors is empty.
   */
  public final void resetSelections() {
    // Each call installs new set objects rather than editing the old ones, so anything still
    // holding the previous sets keeps their old contents.
    ConsentSelectionState submitState = userChoicesInfoProvider;

    Set set2 = CollectionsKt.toMutableSet(vendorRepository.getLegIntVendors());

    Objects.requireNonNull(submitState);
    Intrinsics.checkNotNullParameter(set2, "<set-?>");
    submitState.enabledLegIntVendors = set2;

    ConsentSelectionState submitState2 = userChoicesInfoProvider;
    LinkedHashSet<Vendor> set3 = new LinkedHashSet<>();
    Objects.requireNonNull(submitState2);
    Intrinsics.checkNotNullParameter(set3, "<set-?>");
    submitState2.disabledLegIntVendors = set3;
  }

  /**
   * Reads the required additional data processing set twice, once for the items and once to derive
   * their names, and returns the items ordered by getSortedDataProcessing.
   */
  public final List<ItemInfo> getRequiredAdditionalData() {
    Set<ItemInfo> required = vendorRepository.getRequiredAdditionalDataProcessing();
    Intrinsics.checkNotNullExpressionValue(required, "vendorRepository.requiredAdditionalDataProcessing");

    Set<ItemInfo> required2 = vendorRepository.getRequiredAdditionalDataProcessing();
    Intrinsics.checkNotNullExpressionValue(required2, "vendorRepository.requiredAdditionalDataProcessing");

    return getSortedDataProcessing(required, getDataProcessingNames(required2));
  }

  public String getEssentialPurposeLabel() {
    String value = LanguagesHelper.translateOrNull(languagesHelper, "essential_purpose_label", null, null, null, 14, null);
    return value;
  }

  /**
   * Each required consent purpose missing from consentedPurposes is added to
   * legitimateInterestPurposes, and each required legitimate-interest purpose not in
   * disabledPurposes is added to flexiblePurposes; the choices are then saved.
   */
  public void mergeRequiredPurposes() {
    ConsentSelectionState submitState = userChoicesInfoProvider;
    Iterable consentPurposes = getRequiredConsentPurposes();
    Objects.requireNonNull(submitState);
    Intrinsics.checkNotNullParameter(consentPurposes, "requiredConsentPurposes");

    for (Purpose purpose : (Iterable<Purpose>) consentPurposes) {
      if (!submitState.consentedPurposes.contains(purpose)) {
        submitState.legitimateInterestPurposes.add(purpose);
      }
    }

    ConsentSelectionState submitState2 = userChoicesInfoProvider;
    Iterable legIntPurposes = getRequiredLegIntPurposes();
    Objects.requireNonNull(submitState2);
    Intrinsics.checkNotNullParameter(legIntPurposes, "requiredLegIntPurposes");

    for (Purpose purpose : (Iterable<Purpose>) legIntPurposes) {
      if (!submitState2.disabledPurposes.contains(purpose)) {
        submitState2.flexiblePurposes.add(purpose);
      }
    }

    saveChoices();
  }

  /**
   * Sorts the caller's list in place; Collections.sort is stable, so purposes the category
   * comparator ranks equal keep their input order.
   */
  public void sortPurposes(List<Purpose> purposes, List<PurposeCategory> categories) {
    Intrinsics.checkNotNullParameter(purposes, "purposes");
    Intrinsics.checkNotNullParameter(categories, "categories");

    Collections.sort(purposes, new PurposeCategoryComparator(categories));
  }

  /** Consent and legitimate-interest status that the selected purpose's detail asks for. */
  public final MutableLiveData<Integer> showHideVendor = new MutableLiveData<>();
  public final MutableLiveData<Integer> hideVendor = new MutableLiveData<>();

  /** The getPurposes(), categories and selection, as kept on the device. */
  public final void refreshPurposes() {
    loadPurposes();
    loadCategories();
    loadSelections();
    setRequiredPurposes(vendorRepository.getRequiredPurposes());
  }

  public final boolean areAllPurposesEnabled() {
    // True only when the state code equals 2, the same value enablePurpose passes to
    // updatePurposeState.
    return getStateCode() == 2;
  }

  /** The TV list: title, description, the bulk row, the getPurposes(), then the additional data processing. */
  public final List<ListItem> getDisplayItems() {
    List<ListItem> items = new ArrayList<>();
    items.add(new ListItem.HeaderItem(null, 1));
    items.add(new ListItem.TitleItem(getHeaderTitle()));
    items.add(new ListItem.DescriptionItem(languagesHelper.getTranslation("preferences_message")));
    items.add(new ListItem.SectionItem(languagesHelper.getTranslation("bulk_action_section_title", StorageType.UPPER_CASE)));
    // The bulk row's state comes from areAllPurposesEnabled, and it carries the bulk-action label
    // and the consent-off label.
    items.add(new ListItem.BulkActionItem(new BulkAction(areAllPurposesEnabled(),
        languagesHelper.getTranslation("bulk_action_on_purposes"), getConsentOffLabel())));
    for (Purpose purpose : getPurposes()) {
      items.add(new ListItem.PurposeItem(purpose));
    }
    List<ItemInfo> dataProcessings = getRequiredAdditionalData();
    // The additional-processing heading is added only when there is at least one such item, so an
    // empty set leaves no bare heading.
    if (!dataProcessings.isEmpty()) {
      items.add(new ListItem.SectionItem(languagesHelper.getTranslation("additional_data_processing", StorageType.UPPER_CASE)));
      for (ItemInfo dataProcessing : dataProcessings) {
        items.add(new ListItem.DataProcessingItem(dataProcessing));
      }
    }
    items.add(new ListItem.FooterItem(null, 1));
    return items;
  }

  /**
   * Thin wrappers over applyConsentSelections and restoreSelections that declare
   * DidomiNotReadyException.
   */
  public final void acceptAllPurposes() throws DidomiNotReadyException {
    applyConsentSelections();
  }

  public final void refuseAllPurposes() throws DidomiNotReadyException {
    restoreSelections();
  }

  /**
   * Enable and disable only set the purpose state, to 2 and 0; unlike the status updates below,
   * they do not call saveChoices themselves.
   */
  public final void enablePurpose(Purpose purpose) {
    updatePurposeState(purpose, 2);
  }

  public final void disablePurpose(Purpose purpose) {
    updatePurposeState(purpose, 0);
  }

  /**
   * Consent and legitimate-interest updates take the same path: the status goes straight to
   * updatePurposeState, then the choices are saved at once.
   */
  public final void updateConsentStatus(Purpose purpose, int status) {
    updatePurposeState(purpose, status);
    saveChoices();
  }

  public final void updateLegitimateInterestStatus(Purpose purpose, int status) {
    updatePurposeState(purpose, status);
    saveChoices();
  }

  /**
   * Cancelling the dialog is handled exactly like pressing the dismiss button.
   */
  public final void onDialogCancelled() {
    onDismissButtonClicked();
  }
}
