package app.consent.ui;

import app.consent.ui.api.ApiEventsRepository;
import app.consent.events.EventsRepository;

import io.didomi.sdk.Purpose;
import io.didomi.sdk.Vendor;
import io.didomi.sdk.purpose.common.model.PurposeCategory;

import j.f0.a0;
import j.k0.d.u;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class ConsentPurposesModel extends ConsentModel {

  /**
   * Starts at the first item.
   */
  public int selectedIndex;
  /**
   * -1 means no item has focus yet; it is below any valid index.
   */
  public int focusedIndex;
  public boolean hasChanged;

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
    super(apiEventsRepository, configurationRepository, consentRepository, contextHelper, eventsRepository, languagesHelper, resourcesHelper, userChoicesInfoProvider, uiProvider, vendorRepository);
    u.e(apiEventsRepository, "apiEventsRepository");
    u.e(configurationRepository, "configurationRepository");
    u.e(consentRepository, "consentRepository");
    u.e(contextHelper, "contextHelper");
    u.e(eventsRepository, "eventsRepository");
    u.e(languagesHelper, "languagesHelper");
    u.e(resourcesHelper, "resourcesHelper");
    u.e(userChoicesInfoProvider, "userChoicesInfoProvider");
    u.e(uiProvider, "uiProvider");
    u.e(vendorRepository, "vendorRepository");

    selectedIndex = 0;
    focusedIndex = -1;
  }

  @Override public List<Purpose> updatePurposes(Set<Purpose> newPurposes) {
    u.e(newPurposes, "newPurposes");

    // The purpose set is replaced, not merged; the returned list comes from the new set.
    Set set = a0.toMutableSet(newPurposes);
    u.e(set, "<set-?>");
    purposes = set;

    return getPurposeList();
  }

  public final String getConsentOnLabel() {
    String text = LanguagesHelper.translate(languagesHelper, "consent_on", null, null, 6, null);

    return text;
  }

  public final String getConsentOffLabel() {
    String text = LanguagesHelper.translate(languagesHelper, "consent_off", null, null, 6, null);

    return text;
  }

  public final String getViewAllPurposesLabel() {
    // Uses the configured "view all purposes" text when present, falling back to the
    // "view_all_purposes" key, with StorageType.UPPER_CASE applied.
    String text = languagesHelper.getTranslation(
        configurationRepository.getAppConfiguration().getPreferences().getContent().getViewAllPurposes(),
        "view_all_purposes",
        StorageType.UPPER_CASE);

    return text;
  }

  /**
   * The vendor sets are written first. resetSelections then sets the disabled and allowed vendor
   * sets before all purposes are accepted.
   */
  @Override public void applyConsentSelections() {
    Set set2 = a0.toMutableSet(getConsentVendors());

    ConsentSelectionState submitState = userChoicesInfoProvider;
    Objects.requireNonNull(submitState);
    u.e(set2, "<set-?>");
    submitState.consentedVendors = set2;

    LinkedHashSet<Vendor> set3 = new LinkedHashSet<>();
    ConsentSelectionState submitState2 = userChoicesInfoProvider;
    Objects.requireNonNull(submitState2);
    u.e(set3, "<set-?>");
    submitState2.legitimateInterestVendors = set3;

    resetSelections();
    acceptAllConsentPurposes();
    acceptAllLegIntPurposes();
  }

  /**
   * Consented vendors are emptied and the legitimate interest vendors take the consent vendors.
   * Then all consent purposes are refused.
   */
  @Override public void restoreSelections() {
    LinkedHashSet<Vendor> set = new LinkedHashSet<>();
    ConsentSelectionState submitState = userChoicesInfoProvider;
    Objects.requireNonNull(submitState);
    u.e(set, "<set-?>");
    submitState.consentedVendors = set;

    ConsentSelectionState submitState2 = userChoicesInfoProvider;
    Set set3 = a0.toMutableSet(getConsentVendors());
    Objects.requireNonNull(submitState2);
    u.e(set3, "<set-?>");
    submitState2.legitimateInterestVendors = set3;
    refuseAllConsentPurposes();

    boolean denyAppliesToLegInt = configurationRepository.getAppConfiguration().getPreferences().isDenyAppliesToLegInt();

    // When denial covers legitimate interest, legIntVendors become the allowed vendors and none
    // are disabled. Otherwise resetSelections gives the reverse.
    if (denyAppliesToLegInt) {
      refuseAllLegIntPurposes();

      ConsentSelectionState submitState3 = userChoicesInfoProvider;
      LinkedHashSet<Vendor> set4 = new LinkedHashSet<>();
      Objects.requireNonNull(submitState3);
      u.e(set4, "<set-?>");
      submitState3.disabledVendors = set4;

      ConsentSelectionState submitState4 = userChoicesInfoProvider;

      Set set6 = a0.toMutableSet(legIntVendors);
      Objects.requireNonNull(submitState4);
      u.e(set6, "<set-?>");
      submitState4.allowedVendors = set6;
    } else {
      acceptAllLegIntPurposes();
      resetSelections();
    }
  }

  /**
   * Afterwards every legIntVendors entry is in disabledVendors and allowedVendors is empty.
   */
  public final void resetSelections() {
    ConsentSelectionState submitState = userChoicesInfoProvider;

    Set set2 = a0.toMutableSet(legIntVendors);

    Objects.requireNonNull(submitState);
    u.e(set2, "<set-?>");
    submitState.disabledVendors = set2;

    ConsentSelectionState submitState2 = userChoicesInfoProvider;
    LinkedHashSet<Vendor> set3 = new LinkedHashSet<>();
    Objects.requireNonNull(submitState2);
    u.e(set3, "<set-?>");
    submitState2.allowedVendors = set3;
  }

  public final List<ItemInfo> getRequiredAdditionalData() {
    Set<ItemInfo> required = vendorRepository.getRequiredAdditionalDataProcessing();
    u.d(required, "vendorRepository.requiredAdditionalDataProcessing");

    // The same repository set is read twice: once as the list to build, once for collection.
    Set<ItemInfo> required2 = vendorRepository.getRequiredAdditionalDataProcessing();
    u.d(required2, "vendorRepository.requiredAdditionalDataProcessing");

    return buildAdditionalDataProcessingList(required, collectAdditionalDataProcessing(required2));
  }

  @Override public String getEssentialPurposeLabel() {
    String value = LanguagesHelper.translateOrNull(languagesHelper, "essential_purpose_label", null, null, null, 14, null);
    return value;
  }

  /**
   * Required consent purposes not yet consented go to the legitimate interest purposes. Required
   * leg-int purposes not disabled go to the flexible purposes.
   */
  @Override public void mergeRequiredPurposes() {
    ConsentSelectionState submitState = userChoicesInfoProvider;
    Iterable consentPurposes = requiredConsentPurposes;
    Objects.requireNonNull(submitState);
    u.e(consentPurposes, "requiredConsentPurposes");

    for (Purpose purpose : (Iterable<Purpose>) consentPurposes) {
      if (!submitState.consentedPurposes.contains(purpose)) {
        submitState.legitimateInterestPurposes.add(purpose);
      }
    }

    ConsentSelectionState submitState2 = userChoicesInfoProvider;
    Iterable legIntPurposes = requiredLegIntPurposes;
    Objects.requireNonNull(submitState2);
    u.e(legIntPurposes, "requiredLegIntPurposes");

    for (Purpose purpose : (Iterable<Purpose>) legIntPurposes) {
      if (!submitState2.disabledPurposes.contains(purpose)) {
        submitState2.flexiblePurposes.add(purpose);
      }
    }

    // Both merges must finish before the choices are updated and saved, or the saved choices miss
    // the required purposes.
    updateConsentChoices();
    updateLegIntChoices();
    saveChoices();
  }

  @Override public void sortPurposes(List<Purpose> purposes, List<PurposeCategory> categories) {
    u.e(purposes, "purposes");
    u.e(categories, "categories");

    // Sorts the caller's list in place by the given categories, so the list must be mutable.
    Collections.sort(purposes, new PurposeCategoryComparator(categories));
  }
}
