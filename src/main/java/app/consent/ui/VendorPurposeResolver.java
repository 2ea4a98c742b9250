/*
 * Builds, once in the constructor, the vendors and purposes to show for consent. The inputs are
 * the configured and custom purposes, the IAB vendor list, the configured vendor list and extra
 * vendors. Vendors are merged by internal id, selected through include and exclude settings,
 * changed by publisher restrictions when IAB is enabled, and kept only if they still declare some
 * purpose or feature. Legal-basis flags are then set on the shared Purpose objects. The other
 * methods query the resulting fields; getAllRequiredVendors returns the vendors set itself, and
 * getRestrictions creates an empty list when none was set.
 */
package app.consent.ui;

import io.didomi.sdk.CustomPurpose;
import io.didomi.sdk.Log;
import io.didomi.sdk.Purpose;
import io.didomi.sdk.Vendor;
import io.didomi.sdk.models.Feature;
import io.didomi.sdk.models.SpecialFeature;
import io.didomi.sdk.models.SpecialPurpose;
import io.didomi.sdk.models.VendorNamespaces;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

public class VendorPurposeResolver {

    /**
     * After construction, holds only the selected vendors that still have at least one purpose,
     * legitimate interest, special purpose, essential, feature or special feature id.
     */
    public Set<Vendor> vendors;
    /**
     * Set only when IAB is enabled; otherwise it stays null until getRestrictions replaces it with
     * an empty list.
     */
    public List<PublisherRestriction> restrictions;
    /**
     * The purposes that the kept vendors reference through consent, legitimate interest or
     * essential ids, plus matched special features when IAB is enabled.
     */
    public Set<Purpose> consentPurposes;
    /**
     * Known purposes by id: vendor-list purposes, valid custom purposes and, when IAB is enabled,
     * special features. The constructor mutates these Purpose objects to record their legal bases.
     */
    public Map<String, Purpose> purposes;
    /**
     * Every merged vendor, before consent selection. Keys are internal ids, while unmatched IAB
     * vendors are keyed by their own id.
     */
    public Map<String, Vendor> vendorsById;
    public ConfigurationRepository configuration;

    /**
     * The order of steps matters. purposes must be complete, including special features, before
     * any vendor is filtered against it, and restrictions must change the purpose lists before
     * empty vendors are dropped and purpose flags are set.
     */
    public VendorPurposeResolver(ConfigurationRepository configurationRepository, LanguagesHelper languagesHelper) {
        // Get the purposes defined in the configuration
        Collection<Purpose> configPurposes = configurationRepository.getVendorList().getPurposes();
        Collection<CustomPurpose> configCustomPurposes = configurationRepository.getAppConfiguration().getApp().getCustomPurposes();

        Map<String, Purpose> purposes = new HashMap<>();

        for (Purpose purpose : configPurposes) {
            // A custom purpose with the same id, processed next, replaces the entry stored here.
            purposes.put(purpose.getId(), purpose);
        }

        // The pattern requires at least one character, so an empty custom id is logged and skipped
        // like any other id that does not match.
        final Pattern customPurposePattern = Pattern.compile("^[A-Za-z0-9-_]+$");
        // The custom purposes with a valid id are added to the set of purposes
        for (CustomPurpose customPurpose : configCustomPurposes) {
            if (customPurposePattern.matcher(customPurpose.getId()).matches()) {
                // A custom purpose replaces any vendor-list purpose with the same id, and its name
                // and description are translated once, at this point.
                Purpose purpose = new Purpose(customPurpose.getId(), null, languagesHelper.getTranslation(customPurpose.getName()), languagesHelper.getTranslation(customPurpose.getDescription()), "", true);
                purposes.put(customPurpose.getId(), purpose);
            } else {
                Log.e("The custom purpose ID \"" + customPurpose.getId() + "\" is invalid. It must be a lowercase string with only alphabetical characters, numbers, - or _ ([a-z0-9-_)])");
            }
        }

        this.purposes = purposes;
        this.configuration = configurationRepository;

        initializeSpecialFeatures(configurationRepository);

        // The three sources are merged in this order: IAB vendors, then configured vendors (which
        // can point at an IAB vendor through their iab2 namespace), then extra vendors, which win
        // on id conflicts.
        final Collection<Vendor> consentVendors = configurationRepository.getIabVendorList().getVendors().values();
        final Collection<Vendor> configVendors = configurationRepository.getVendorList().getVendors();
        final Collection<Vendor> extraVendors = ConsentUtils.getExtraVendors(configurationRepository.getAppConfiguration().getApp().getVendors());

        // Index the IAB vendors by id, keeping only their known purposes
        Map<String, Vendor> vendorsMap = new HashMap<>();
        // IAB vendors lose any purpose or legitimate-interest id missing from purposes before they
        // are indexed; their other id lists are left as they are.
        for (Vendor vendor : consentVendors) {
            filterVendorPurposes(this.purposes, vendor);
            vendorsMap.put(vendor.getId(), vendor);
        }

        // Records which IAB vendors a configured vendor has taken over, so the later pass over
        // vendorsMap does not add them again under their own key.
        final List<String> dedupIabIds = new ArrayList<>();
        final Map<String, Vendor> vendorsToAddByOnInternalId = new HashMap<>();
        // Create a map of vendor with the id being internal id instead of the iabId
        for (Vendor vendor : configVendors) {
            Vendor matchedVendor = null;
            VendorNamespaces namespaces = vendor.getNamespaces();
            if (namespaces != null) {
                String iab2Id = namespaces.getIab2();
                if (iab2Id != null) {
                    Vendor iabVendor = VendorUtilsKt.findVendor(vendorsMap, iab2Id);
                    // Only an existing IAB vendor can be matched, otherwise the mapping is removed
                    if (iabVendor != null && iabVendor.isIABVendor()) {
                        matchedVendor = iabVendor;
                    } else {
                        // Clearing iab2 changes the configured vendor itself, so it no longer
                        // claims an IAB match once it is stored.
                        vendor.getNamespaces().setIab2(null);
                    }
                }
            }
            if (matchedVendor != null) {
                // Example: a configured vendor c1 whose iab2 points at an IAB vendor with id i1.
                // The ids differ, so i1 is recorded, c1's data is merged into i1's object, and
                // that object is stored under c1; the later pass then skips key i1. When the ids
                // are equal, the IAB vendor is stored unchanged.
                final boolean valueForIabIdKey = matchedVendor.getId().equals(vendor.getId()) && matchedVendor.getIabId() != null;
                if (valueForIabIdKey) {
                    dedupIabIds.add(matchedVendor.getIabId());
                } else {
                    dedupIabIds.add(matchedVendor.getId());
                    matchedVendor.mergeWithDidomiVendor(vendor);
                }
                vendorsToAddByOnInternalId.put(vendor.getId(), matchedVendor);
            } else {
                // An unmatched configured vendor is filtered against known purposes in the same
                // way as the IAB vendors.
                filterVendorPurposes(this.purposes, vendor);
                vendorsToAddByOnInternalId.put(vendor.getId(), vendor);
            }
        }
        // Add the IAB vendors that were not deduplicated to the vendorsToAddByOnInternalId map
        for (Map.Entry<String, Vendor> vendorEntry : vendorsMap.entrySet()) {
            // put overwrites any configured vendor already stored under the same key, so an IAB
            // vendor that was not deduplicated wins over it.
            if (!dedupIabIds.contains(vendorEntry.getKey())) {
                vendorsToAddByOnInternalId.put(vendorEntry.getKey(), vendorEntry.getValue());
            }
        }
        // The extra vendors are added after, so they override the values from the vendor list
        for (Vendor v : extraVendors) {
            filterVendorPurposes(this.purposes, v);
            vendorsToAddByOnInternalId.put(v.getId(), v);
        }

        this.vendorsById = vendorsToAddByOnInternalId;

        AppConfiguration.App.Vendors.VendorListSettings vendorListSettings = configurationRepository.getAppConfiguration().getApp().getVendors().getVendorListSettings();
        Set<String> vendorIds = configurationRepository.getAppConfiguration().getApp().getVendors().getVendorIds();
        final Set<Vendor> didomiVendors = ConsentUtils.getExtraVendors(configurationRepository.getAppConfiguration().getApp().getVendors());
        // Get the vendors for consent
        final Set<Vendor> vendorsForConsent = new HashSet<>();

        // 1. Select all IAB vendors or those in the include list, except those in the exclude list
        if (vendorListSettings.isAll()) {
            // In all mode, only IAB vendors qualify, and exclusion is checked against both the
            // internal id and the IAB id.
            for (final Vendor vendor : vendorsToAddByOnInternalId.values()) {
                if (!vendor.isIABVendor()) continue;
                final Set<String> blackListedVendorIds = vendorListSettings.getExcludedIds();
                if (blackListedVendorIds.contains(vendor.getId()) || blackListedVendorIds.contains(vendor.getIabId())) continue;
                vendorsForConsent.add(vendor);
            }
        }
        else {
            // An included id that matches no merged vendor is skipped without notice.
            for (final String id : vendorListSettings.getIncludedIds()) {
                // findVendor is used as the id might be the iabId
                final Vendor vendor = VendorUtilsKt.findVendor(vendorsToAddByOnInternalId, id);
                if (vendor == null) continue;
                // If the vendor is also in the exclude list, by its id or its IAB id, ignore it
                if (vendorListSettings.getExcludedIds().contains(vendor.getId()) || vendorListSettings.getExcludedIds().contains(vendor.getIabId())) continue;
                vendorsForConsent.add(vendor);
            }
        }

        // 2. Add the vendors listed in the parameter "vendors"
        for (final String id : vendorIds) {
            final Vendor vendor = vendorsToAddByOnInternalId.get(id); // Looked up by internal id only
            if (vendor != null) {
                vendorsForConsent.add(vendor);
            }
        }
        // 3. Add the extra vendors
        vendorsForConsent.addAll(didomiVendors);
        // The extra vendors were added in step 3 without checking the exclude list, and the result
        // is stored before filtering continues.
        this.vendors = vendorsForConsent;

        // Restrictions edit the selected vendors' purpose and special feature lists before vendors
        // left without any purpose are dropped below.
        if (configurationRepository.isIabEnabled()) {
            // Configure the purposes legal basis with the restrictions set at this point
            List<AppConfiguration.App.Vendors.VendorListSettings.VendorListItem> enabledListItems = configurationRepository.getAppConfiguration().getApp().getVendors().getVendorListSettings().getRestrictions();
            // The processor receives the full purposes map and the vendors selected so far, and it
            // supplies both the restrictions and the vendor set searched below.
            final RestrictionProcessor restrictionProcessor = new RestrictionProcessor(
                    enabledListItems,
                    configurationRepository.getIabVendorList(),
                    this.purposes,
                    vendors
            );
            for (PublisherRestriction restriction: restrictionProcessor.getPublisherRestrictions()) {
                // A restriction with no vendor ids is not applied here, but it is still kept in
                // restrictions.
                if (restriction.vendorIds == null) continue;
                for (String vendorId : restriction.vendorIds) {
                    // Vendors are looked up in the processor's vendor set, not in vendorsById, and
                    // an id that is not found there is skipped.
                    final Vendor vendor = VendorUtilsKt.findVendorInSet(restrictionProcessor.getVendors(), vendorId);
                    if (vendor == null) continue;
                    // Apply restriction on vendor
                    applyRestriction(vendor, restriction);
                }
            }
            this.restrictions = restrictionProcessor.getPublisherRestrictions();
        }

        // Example: a vendor whose only id is purpose "1" loses it to a NOT_ALLOWED restriction;
        // all six lists are then empty, so the vendor is dropped here.
        Set<Vendor> vendorsWithAtLeastOnPurpose = new HashSet<>();
        for(Vendor vendor: vendors) {
            boolean hasAtLeastOneKnownPurpose = !vendor.getPurposeIds().isEmpty() || !vendor.getLegIntPurposeIds().isEmpty() || !vendor.getSpecialPurposeIds().isEmpty() || !vendor.getEssentialPurposeIds().isEmpty() || !vendor.getFeatureIds().isEmpty() || !vendor.getSpecialFeatureIds().isEmpty();

            if (hasAtLeastOneKnownPurpose) {
                vendorsWithAtLeastOnPurpose.add(vendor);
            }
        }

        this.vendors = vendorsWithAtLeastOnPurpose;

        Map<String, Purpose> allPurposesMap = this.purposes; // Map whose "consent", "legitimate interest" or "essential" flags are set from the vendor configuration
        Set<Purpose> allConsentPurposes = new HashSet<>(); // Set used to return the purpose to show with the corresponding vendor

        // Flags are only ever set to true on the shared Purpose objects, so getPurpose later
        // returns them with these legal bases. A purpose used by several vendors is flagged and
        // added to the set once.
        for(Vendor vendor: this.vendors) {
            for (String purposeId : vendor.getPurposeIds()) {
                if (allPurposesMap.containsKey(purposeId)) {
                    Purpose purpose = allPurposesMap.get(purposeId);
                    purpose.setConsent(true);
                    allConsentPurposes.add(purpose);
                }
            }
            for (String legIntPurposeId : vendor.getLegIntPurposeIds()) {
                if (allPurposesMap.containsKey(legIntPurposeId)) {
                    Purpose purpose = allPurposesMap.get(legIntPurposeId);
                    purpose.setLegitimateInterest(true);
                    allConsentPurposes.add(purpose);
                }
            }

            for (String essentialPurposeId: vendor.getEssentialPurposeIds()) {
                if (allPurposesMap.containsKey(essentialPurposeId)) {
                    Purpose purpose = allPurposesMap.get(essentialPurposeId);
                    purpose.setEssential(true);
                    allConsentPurposes.add(purpose);
                }
            }

            // Each special feature id is compared with the IAB id of every entry in purposes, and
            // any entry that matches, with no isSpecialFeature check, is marked for consent. The
            // matches go into a copy of allConsentPurposes, which then replaces it once per
            // vendor.
            if (configurationRepository.isIabEnabled()) {
                Set<Purpose> allConsentPurposesCopy = new HashSet<>(allConsentPurposes);
                for (String specialFeatureIabId : vendor.getSpecialFeatureIds()) {
                    for (Map.Entry<String, Purpose> specialFeatureEntry: allPurposesMap.entrySet()) {
                        final String specialFeatureIabIdEntry = specialFeatureEntry.getValue().getIabId();
                        if (specialFeatureIabIdEntry != null && specialFeatureIabIdEntry.equals(specialFeatureIabId)) {
                            Purpose purpose = allPurposesMap.get(specialFeatureEntry.getValue().getId());
                            purpose.setConsent(true);
                            allConsentPurposesCopy.add(purpose);
                        }
                    }
                }
                allConsentPurposes = allConsentPurposesCopy;
            }
        }

        // Holds the purposes of the kept vendors only, because this.vendors was already reduced
        // above.
        this.consentPurposes = allConsentPurposes;
    }

    /**
     * Filters list of vendor purpose ids with a list of known purposes
     * @param purposesMap the map of known purposes
     * @param purposeIds list of unknown ids
     * @return list of known ids
     */
    public static List<String> filterKnownIds(Map<String, Purpose> purposesMap, List<String> purposeIds) {
        // Keeps the input order and any duplicate ids; an empty input, or an input with no known
        // ids, gives an empty list.
        List<String> purposeResult = new ArrayList<>();
        for (String purposeId : purposeIds) {
            if (purposesMap.containsKey(purposeId)) {
                purposeResult.add(purposeId);
            }
        }
        return purposeResult;
    }

    /**
     * Keeps only the known purpose ids of a vendor
     * @param purposesMap the map of known purposes
     * @param vendor the vendor to filter
     */
    public static void filterVendorPurposes(Map<String, Purpose> purposesMap, Vendor vendor) {
        // Only purpose and legitimate-interest ids are filtered, and each is replaced by a new
        // list; essential, special purpose, feature and special feature ids are left untouched.
        vendor.setPurposeIds(filterKnownIds(purposesMap, vendor.getPurposeIds()));
        vendor.setLegIntPurposeIds(filterKnownIds(purposesMap, vendor.getLegIntPurposeIds()));
    }

    /**
     * Applies a publisher restriction to the purposes or special features of a vendor
     * @param vendor the vendor to update
     * @param restriction the restriction to apply
     */
    private static void applyRestriction(Vendor vendor, PublisherRestriction restriction) {
        // NOT_ALLOWED removes the purpose from both legal bases, or removes the special feature by
        // its IAB id in string form. The REQUIRE cases remove the purpose from the other basis and
        // move it across only if the vendor lists it as flexible. Example: consent ["2"],
        // legitimate interest ["7"], flexible ["7"]; REQUIRE_CONSENT on "7" leaves legitimate
        // interest empty and consent ["7", "2"].
        switch (restriction.restrictionType) {
            case NOT_ALLOWED: {
                if (restriction.specialFeature) {
                    String specialFeatureId = String.valueOf(restriction.purposeIabId);
                    vendor.setSpecialFeatureIds(removeId(vendor.getSpecialFeatureIds(), specialFeatureId));
                    break;
                }
                String purposeId = restriction.purposeId;
                if (vendor.getPurposeIds().contains(purposeId)) {
                    vendor.setPurposeIds(removeId(vendor.getPurposeIds(), purposeId));
                }
                if (vendor.getLegIntPurposeIds().contains(purposeId)) {
                    vendor.setLegIntPurposeIds(removeId(vendor.getLegIntPurposeIds(), purposeId));
                }
                break;
            }
            case REQUIRE_CONSENT: {
                String purposeId = restriction.purposeId;
                // Nothing changes unless the purpose is currently declared under legitimate
                // interest, so a purpose already under consent is left as it is.
                if (vendor.getLegIntPurposeIds().contains(purposeId)) {
                    vendor.setLegIntPurposeIds(removeId(vendor.getLegIntPurposeIds(), purposeId));
                    // A flexible purpose moves to the consent legal basis
                    if (vendor.getFlexiblePurposeIds().contains(purposeId)
                            && !vendor.getPurposeIds().contains(purposeId)) {
                        // The moved purpose is placed first, ahead of the vendor's existing
                        // consent ids.
                        List<String> purposeIds = new ArrayList<>();
                        purposeIds.add(purposeId);
                        purposeIds.addAll(vendor.getPurposeIds());
                        vendor.setPurposeIds(purposeIds);
                    }
                }
                break;
            }
            case REQUIRE_LEGITIMATE_INTEREST: {
                String purposeId = restriction.purposeId;
                // Mirrors the REQUIRE_CONSENT case: nothing changes unless the purpose is
                // currently declared for consent.
                if (vendor.getPurposeIds().contains(purposeId)) {
                    vendor.setPurposeIds(removeId(vendor.getPurposeIds(), purposeId));
                    // A flexible purpose moves to the legitimate interest legal basis
                    if (vendor.getFlexiblePurposeIds().contains(purposeId)
                            && !vendor.getLegIntPurposeIds().contains(purposeId)) {
                        List<String> legIntPurposeIds = new ArrayList<>();
                        legIntPurposeIds.add(purposeId);
                        legIntPurposeIds.addAll(vendor.getLegIntPurposeIds());
                        vendor.setLegIntPurposeIds(legIntPurposeIds);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns a new list with the ids different from the given one
     */
    private static List<String> removeId(List<String> ids, String id) {
        // Removes every occurrence of the id, and Objects.equals lets a null id remove null
        // entries.
        List<String> result = new ArrayList<>();
        for (String item : ids) {
            if (!Objects.equals(item, id)) {
                result.add(item);
            }
        }
        return result;
    }

    private void initializeSpecialFeatures(ConfigurationRepository configuration) {
        // Each special feature becomes a purpose keyed by its own id, and it replaces any existing
        // purpose with that id. A new map is built and assigned, so the map read before this call
        // is not modified.
        if (!configuration.isIabEnabled()) return;
        Collection<SpecialFeature> allSpecialFeaturesAsPurposes = configuration.getVendorList().getSpecialFeatures();
        Map<String, Purpose> allPurposesMap = new HashMap<>(this.purposes);

        for(SpecialFeature specialFeature: allSpecialFeaturesAsPurposes) {
            Purpose specialFeatureAsPurpose = specialFeature.toPurpose();
            allPurposesMap.put(specialFeature.getId(), specialFeatureAsPurpose);
        }
        this.purposes = allPurposesMap;
    }

    /**
     * Special purposes and features are read from the IAB vendor list, and ids missing there are
     * skipped because instanceof is false for null. Special features come from purposes instead:
     * for each id, the first entry flagged as a special feature with that IAB id is used.
     */
    public Set<ItemInfo> getSpecialPurposesAndFeatures(Vendor v) {
        Set<ItemInfo> specialPurposesAndFeatures = new HashSet<>();

        for(String id: v.getSpecialPurposeIds()) {
            SpecialPurpose specialPurpose = this.configuration.getIabVendorList().getSpecialPurposes().get(id);
            if (specialPurpose instanceof ItemInfo) {
                specialPurposesAndFeatures.add(specialPurpose);
            }
        }

        for(String id: v.getFeatureIds()) {
            Feature feature = this.configuration.getIabVendorList().getFeatures().get(id);
            if (feature instanceof ItemInfo) {
                specialPurposesAndFeatures.add(feature);
            }
        }

        for (String id: v.getSpecialFeatureIds()) {
            Purpose specialFeaturePurpose = null;
            Map<String, Purpose> allPurposesMap = this.purposes;
            for (Map.Entry<String, Purpose> entry: allPurposesMap.entrySet()) {
                final String specialFeatureIabId = entry.getValue().getIabId();
                if (entry.getValue().isSpecialFeature() && specialFeatureIabId != null && specialFeatureIabId.equals(id)) {
                    specialFeaturePurpose = entry.getValue();
                    break;
                }
            }
            if (specialFeaturePurpose != null) {
                specialPurposesAndFeatures.add(specialFeaturePurpose);
            }
        }

        return specialPurposesAndFeatures;
    }

    /**
     * Essential ids with no entry in purposes are skipped.
     */
    public Set<Purpose> getEssentialPurposes(Vendor v) {
        Set<Purpose> purposes = new HashSet<>();
        for(String id: v.getEssentialPurposeIds()) {
            Purpose purpose = this.getPurpose(id);
            if (purpose != null) {
                purposes.add(purpose);
            }
        }
        return purposes;
    }

    /**
     * Returns null for an unknown id.
     */
    public Purpose getPurpose(String id) {
        if (purposes == null) return null;
        return purposes.get(id);
    }

    /**
     * Covers only the vendors kept for consent, not every merged vendor.
     */
    public Set<String> getVendorIds() {
        Set<String> vendorIdSet = new HashSet<>();
        for (Vendor vendor : vendors) {
            vendorIdSet.add(vendor.getId());
        }
        return vendorIdSet;
    }

    /**
     * Searches every merged vendor, so it can return a vendor that is absent from
     * getAllRequiredVendors.
     */
    public Vendor getVendor(final String id) {
        if (vendorsById == null) return null;
        return VendorUtilsKt.findVendor(vendorsById, id);
    }

    /**
     * Filters the purposes of the kept vendors with the Purpose's own isConsentNotEssential check.
     */
    public Set<Purpose> getConsentNotEssentialPurposes() {
        Set<Purpose> consentNotEssentialPurposes = new HashSet<>();
        for(Purpose p: this.consentPurposes) {
            if (p.isConsentNotEssential()) {
                consentNotEssentialPurposes.add(p);
            }
        }
        return consentNotEssentialPurposes;
    }

    /**
     * Filters the same purpose set by the legitimate-interest flag, which the constructor set from
     * the vendors' legitimate-interest ids.
     */
    public Set<Purpose> getLegitimateInterestPurposes() {
        Set<Purpose> legIntPurposes = new HashSet<>();
        for (Purpose p: this.consentPurposes) {
            if (p.isLegitimateInterest()) {
                legIntPurposes.add(p);
            }
        }
        return legIntPurposes;
    }

    /**
     * A null set gives an empty result, and unknown ids are skipped.
     */
    public Set<Purpose> getPurposesFor(Set<String> purposeIds) {
        Set<Purpose> purposesFor = new HashSet<>();
        if (purposeIds != null) {
            for (String purposeId : purposeIds) {
                Purpose purpose = getPurpose(purposeId);
                if (purpose != null) {
                    purposesFor.add(purpose);
                }
            }
        }
        return purposesFor;
    }

    /**
     * Replaces a null list with an empty one and keeps it, so later calls return the same list.
     */
    public List<PublisherRestriction> getRestrictions() {
        if (restrictions == null) {
            restrictions = new ArrayList<>();
        }
        return restrictions;
    }

    // Set of vendor ids having a consent purpose
    public Set<String> getConsentVendorIds() {
        Set<Vendor> consentVendors = getConsentVendors();
        Set<String> consentVendorIds = new HashSet<>();
        for (Vendor vendor: consentVendors) {
            consentVendorIds.add(vendor.getId());
        }
        return consentVendorIds;
    }

    //Set of vendor having a consent purpose
    public Set<Vendor> getConsentVendors() {
        Set<Vendor> vendorsWithConsent = new HashSet<>();
        for(Vendor vendor: this.vendors) {
            if (!vendor.getPurposeIds().isEmpty()) {
                vendorsWithConsent.add(vendor);
            }
        }
        return vendorsWithConsent;
    }

    // Set of ids of the vendors having at least one leg int purpose
    public Set<String> getLegIntVendorIds() {
        Set<String> legIntIds = new HashSet<>();
        for (Vendor vendor: getLegIntVendors()) {
            legIntIds.add(vendor.getId());
        }
        return legIntIds;
    }

    //Set of vendor having at least one legitimate interest purpose
    public Set<Vendor> getLegIntVendors() {
        Set<Vendor> vendorsWithLegIntPurpose = new HashSet<>();
        for(Vendor vendor: this.vendors) {
            if (!vendor.getLegIntPurposeIds().isEmpty()) {
                vendorsWithLegIntPurpose.add(vendor);
            }
        }
        return vendorsWithLegIntPurpose;
    }

    /**
     * Resolves ids through getVendor, so vendors that are not shown for consent can be returned
     * too; a null set gives an empty result.
     */
    public Set<Vendor> getVendorsFor(Set<String> vendorIds) {
        Set<Vendor> vendors = new HashSet<>();
        if (vendorIds != null) {
            for (String vendorId : vendorIds) {
                Vendor vendor = getVendor(vendorId);
                if (vendor != null) {
                    vendors.add(vendor);
                }
            }
        }
        return vendors;
    }

    // Get the special purposes and features from this set of vendors
    public Set<ItemInfo> getSpecialItems() {
        // Ids are first gathered into sets, so each special purpose or feature is looked up once,
        // and ids absent from the IAB vendor list are dropped. Special features are not included
        // here.
        Set<ItemInfo> allSpecialItems = new HashSet<>();

        Set<String> specialPurposeIds = new HashSet<>();
        for (Vendor v: this.vendors) {
            specialPurposeIds.addAll(v.getSpecialPurposeIds());
        }

        Set<SpecialPurpose> specialPurposes = new HashSet<>();
        for (String specialPurposeId : specialPurposeIds) {
            SpecialPurpose specialPurpose = this.configuration.getIabVendorList().getSpecialPurposes().get(specialPurposeId);
            if (specialPurpose != null) {
                specialPurposes.add(specialPurpose);
            }
        }

        // Add the special purposes to the list of special items
        for (SpecialPurpose specialPurpose : specialPurposes) {
            allSpecialItems.add(specialPurpose);
        }

        // Same thing for features
        Set<String> featureIds = new HashSet<>();
        for (Vendor v: this.vendors) {
            featureIds.addAll(v.getFeatureIds());
        }

        Set<Feature> features = new HashSet<>();
        for (String featureId : featureIds) {
            Feature feature = this.configuration.getIabVendorList().getFeatures().get(featureId);
            if (feature != null) {
                features.add(feature);
            }
        }

        // Add the features to the list of special items
        for (Feature feature : features) {
            allSpecialItems.add(feature);
        }

        return allSpecialItems;
    }

    // Get the ids of the purposes used by the collected vendors
    public Set<String> getConsentPurposeIds() {
        // Ids come from the purposes recorded in the constructor, so a purpose used by no kept
        // vendor is absent.
        Set<Purpose> consentPurposes = this.consentPurposes;
        Set<String> objects = new HashSet<>();
        for (Purpose p : consentPurposes) {
            objects.add(p.getId());
        }
        return objects;
    }

    // The vendors shown for consent
    public Set<Vendor> getAllRequiredVendors() {
        // Returns the field itself, so a caller that changes this set also changes this resolver's
        // vendors.
        return this.vendors;
    }

    // The purposes used by the vendors shown for consent, whatever their legal basis
    public Set<Purpose> getRequiredPurposes() {
        // Returns a copy, so callers can change the result without affecting consentPurposes.
        return new HashSet<>(this.consentPurposes);
    }

    // The special purposes and features used by the vendors shown for consent
    public Set<ItemInfo> getRequiredAdditionalDataProcessing() {
        return getSpecialItems();
    }

    /**
     * Gives the same result as getDataProcessings for this vendor.
     */
    public Set<ItemInfo> getRequiredAdditionalDataProcessing(Vendor v) {
        return getDataProcessings(v);
    }

    // The special purposes and features of one vendor that are in the IAB vendor list
    public Set<ItemInfo> getDataProcessings(Vendor v) {
        // Unlike getSpecialPurposesAndFeatures, this leaves out special features and keeps only
        // the entries found in the IAB vendor list.
        Set<ItemInfo> dataProcessings = new HashSet<>();
        for (String id : v.getSpecialPurposeIds()) {
            SpecialPurpose specialPurpose = this.configuration.getIabVendorList().getSpecialPurposes().get(id);
            if (specialPurpose != null) {
                dataProcessings.add(specialPurpose);
            }
        }
        for (String id : v.getFeatureIds()) {
            Feature feature = this.configuration.getIabVendorList().getFeatures().get(id);
            if (feature != null) {
                dataProcessings.add(feature);
            }
        }
        return dataProcessings;
    }
}
