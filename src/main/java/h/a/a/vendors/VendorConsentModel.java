/*
 * Backs the vendor preferences screen: it keeps the user's per-vendor choices in the four shared
 * vendor sets of the ConsentSelectionState and mirrors the selected vendor's state into LiveData
 * for the UI. The update methods add and remove vendors in those sets and publish the matching SDK
 * click events. notifyVendorChanged sends a single API event per repository. Configuration-derived
 * values (texts, theme colours, legitimate interest flag, sorted vendor list) are Lazy and are
 * read on first access, while the logo resource id is read eagerly in the constructor. States are
 * the ints 0, 1 and 2 throughout, and each update method ignores any other value.
 */
package h.a.a.vendors;

import android.graphics.Color;
import android.text.Spanned;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.consent.ui.AppConfiguration;
import app.consent.ui.ColorStyler;
import app.consent.ui.ConfigurationRepository;
import app.consent.ui.ConsentSelectionState;
import app.consent.ui.ConsentTracker;
import app.consent.ui.DataProcessingsFormatter;
import app.consent.ui.DurationFormatter;
import app.consent.ui.ItemInfo;
import app.consent.ui.LanguagesHelper;
import app.consent.ui.ResourcesHelper;
import app.consent.ui.StorageType;
import app.consent.ui.VendorPurposeResolver;
import app.consent.ui.apievents.ApiEventsRepository;
import app.consent.events.EventsRepository;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.Purpose;
import io.didomi.sdk.Vendor;
import io.didomi.sdk.apiEvents.ApiEventType;
import io.didomi.sdk.events.Event;
import io.didomi.sdk.events.PreferencesClickAgreeToAllVendorsEvent;
import io.didomi.sdk.events.PreferencesClickDisagreeToAllVendorsEvent;
import io.didomi.sdk.events.PreferencesClickVendorAgreeEvent;
import io.didomi.sdk.events.PreferencesClickVendorDisagreeEvent;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * ViewModel holding the consent state of the vendors shown in the preferences screen.
 * Consent states are ints: 0 = disagree, 1 = no choice, 2 = agree.
 */
public class VendorConsentModel extends ViewModel {

    /**
     * Consent (or non consent) for data processing.
     */
    public final MutableLiveData<Integer> consentState;
    /**
     * Legitimate interest state of the selected vendor.
     */
    public final MutableLiveData<Integer> legIntConsentState;

    /**
     * Currently selected vendor.
     */
    public final MutableLiveData<Vendor> selectedVendor;

    /**
     * Whether the selected vendor's device storage disclosure is complete; only selectVendor
     * writes it, together with selectedVendor.
     */
    public final MutableLiveData<Boolean> storageDisclosureComplete;

    /**
     * Sets selectedVendor before storageDisclosureComplete, so an observer of the first value
     * still sees the previous vendor's disclosure flag; vendor must be non-null because its method
     * is called.
     */
    public final void selectVendor(Vendor vendor) {
        selectedVendor.setValue(vendor);
        storageDisclosureComplete.setValue(vendor.isDeviceStorageDisclosureComplete());
    }

    /**
     * Taken from the preferences configuration on first access and cached for the model's
     * lifetime.
     */
    public final Lazy<Boolean> hideLogo;

    /**
     * Consent and legitimate interest are judged differently: a consent vendor must be explicitly
     * in enabledConsentVendors, while a leg-int vendor fails only if it is explicitly disabled. A
     * leg-int-only vendor with no recorded choice therefore passes. An empty required list returns
     * true.
     */
    public final boolean isAllVendorsConsented() {
        for (Vendor vendor : getRequiredVendors()) {
            // && binds tighter than ||, so each purpose kind is checked only for vendors that have
            // it.
            if (hasConsentPurposes(vendor) && !userChoicesInfoProvider.enabledConsentVendors.contains(vendor)
                    || hasLegIntPurposes(vendor) && userChoicesInfoProvider.disabledLegIntVendors.contains(vendor)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads true only while updateSelectedVendor pushes stored choices into the two state
     * LiveData, so observers of those values can tell a reload apart from a user click.
     */
    public boolean isUpdatingSelection;

    /**
     * The IAB wording needs both an IAB vendor and IAB enabled in configuration, and only that
     * wording receives the {IABPolicyUrl} placeholder.
     */
    public final String getDisclaimerText(Vendor vendor) {
        boolean isVendorIAB = vendor.isIABVendor() && iabDisclaimerEnabled.getValue();
        String key = isVendorIAB ? "iab_vendor_disclaimer" : "non_iab_vendor_disclaimer";
        HashMap<String, String> replacements = new HashMap<>();
        replacements.put("{name}", vendor.getName());
        replacements.put("{policyUrl}", vendor.getPrivacyPolicyUrl());
        if (isVendorIAB) {
            replacements.put("{IABPolicyUrl}", "https://iabeurope.eu/transparency-consent-framework/");
        }
        // The trailing int is Kotlin's default-argument mask: 10 is binary 1010, so the second and
        // fourth parameters take their defaults while the key and replacements are passed.
        return LanguagesHelper.getText$default(languagesHelper, key, null, replacements, null, 10, null);
    }

    public final String getDataProcessingBasedConsentLabel() {
        // Mask 14 (binary 1110) leaves the second, third and fourth parameters at their defaults,
        // so only the key is passed.
        return LanguagesHelper.getText$default(languagesHelper, "data_processing_based_consent", null, null, null, 14, null);
    }

    public final String getLegIntLabel() {
        return LanguagesHelper.getText$default(languagesHelper, "data_processing_based_legitimate_interest", null, null, null, 14, null);
    }

    public final String getRequiredDataProcessingLabel() {
        return LanguagesHelper.getText$default(languagesHelper, "required_data_processing", null, null, null, 14, null);
    }

    public final String getAdditionalDataProcessingLabel() {
        return LanguagesHelper.getText$default(languagesHelper, "additional_data_processing", null, null, null, 14, null);
    }

    public final void publishEvent(Event event) {
        eventsRepository.triggerEvent(event);
    }

    /**
     * Publishes an event only for 0 and 2; 1 or any other value publishes nothing. The
     * vendor-changed API event is attempted in every case, and no choice set is modified here.
     */
    public final void onBulkConsentChanged(int consent) {
        switch (consent) {
            case 0:
                publishEvent(new PreferencesClickDisagreeToAllVendorsEvent());
                break;

            case 2:
                publishEvent(new PreferencesClickAgreeToAllVendorsEvent());
                break;

            default:
                break;
        }
        notifyVendorChanged();
    }

    /**
     * Leg int is shown as 0 or 2 and never 1, because an absent choice counts as agreed. Consent
     * is 1 when the vendor is in neither set. The disabled set is checked first, so a vendor in
     * both consent sets reads as 0.
     */
    public final void updateSelectedVendor(Vendor selectedVendor) {
        int consentStatus = 1;
        // The flag brackets the two setValue calls. LiveData dispatches to active observers
        // synchronously inside setValue, so those observers see it set.
        isUpdatingSelection = true;
        setLegIntConsentState(userChoicesInfoProvider.disabledLegIntVendors.contains(selectedVendor) ? 0 : 2);
        if (userChoicesInfoProvider.disabledConsentVendors.contains(selectedVendor)) {
            consentStatus = 0;
        } else if (userChoicesInfoProvider.enabledConsentVendors.contains(selectedVendor)) {
            consentStatus = 2;
        }
        setConsentState(consentStatus);
        isUpdatingSelection = false;
    }

    /**
     * Whether any required vendor has consent-based or legitimate interest purposes.
     */
    public final boolean hasAnyVendorWithPurposes() {
        // Forces the lazy scan on first call; later calls return the cached result.
        return hasAnyVendorPurposes.getValue();
    }

    /**
     * Whether any required vendor has consent-based or legitimate interest purposes assigned.
     */
    public final Lazy<Boolean> hasAnyVendorPurposes;

    /**
     * Required vendors, sorted.
     */
    public final Lazy<List<Vendor>> requiredVendors;

    /**
     * Source of the required vendors, purposes by id, essential purposes and additional data
     * processing used below.
     */
    public final VendorPurposeResolver vendorRepository;

    /**
     * Repository of API events
     */
    public final ApiEventsRepository apiEventsRepository;

    /**
     * Configuration repository
     */
    public final ConfigurationRepository configurationRepository;

    /**
     * Repository of SDK events
     */
    public final EventsRepository eventsRepository;
    /**
     * Shared mutable state behind every update method. Each update removes a vendor from one set
     * before adding it to the other, so a vendor stays in at most one set per purpose kind.
     */
    public final ConsentSelectionState userChoicesInfoProvider;

    /**
     * Texts for the UI
     */
    public final LanguagesHelper languagesHelper;

    /**
     * UI theme
     */
    public final Lazy<AppConfiguration.ThemeSettings> theme;

    /**
     * Default colour derived from the theme, computed on first access.
     */
    public final Lazy<Object> arrowTint;

    /**
     * Preferences content used for the header and description HTML.
     */
    public final Lazy<AppConfiguration.Preferences.Content> textsLazy;

    /**
     * Cached once, so isLegIntEnabled and everything built on it keep the first answer even if the
     * configuration changes later.
     */
    public final Lazy<Boolean> legIntEnabled;

    /**
     * With leg int enabled, the vendor needs at least one consent purpose id.
     */
    public final boolean hasConsentPurposes(Vendor vendor) {
        // Without legitimate interest every vendor is handled through consent
        return !isLegIntEnabled() || !vendor.getPurposeIds().isEmpty();
    }

    /**
     * Always false while leg int is disabled, whatever the vendor declares.
     */
    public final boolean hasLegIntPurposes(Vendor vendor) {
        return isLegIntEnabled() && !vendor.getLegIntPurposeIds().isEmpty();
    }

    /**
     * Always true while leg int is disabled, because hasConsentPurposes returns true then.
     */
    public final boolean hasAnyPurposes(Vendor vendor) {
        return hasConsentPurposes(vendor) || hasLegIntPurposes(vendor);
    }

    /**
     * Create the model
     * @param apiEventsRepository repository of API events
     * @param configurationRepository configuration repository
     * @param eventsRepository repository of SDK events
     * @param languagesHelper texts for the UI
     * @param resourcesHelper repository of resource files
     * @param userChoicesInfoProvider user choices records
     * @param vendorRepository required vendors\purposes
     */
    public VendorConsentModel(
            ApiEventsRepository apiEventsRepository,
            ConfigurationRepository configurationRepository,
            EventsRepository eventsRepository,
            LanguagesHelper languagesHelper,
            ResourcesHelper resourcesHelper,
            ConsentSelectionState userChoicesInfoProvider,
            VendorPurposeResolver vendorRepository) {
        super();
        this.apiEventsRepository = apiEventsRepository;
        this.configurationRepository = configurationRepository;
        this.eventsRepository = eventsRepository;
        this.languagesHelper = languagesHelper;
        this.userChoicesInfoProvider = userChoicesInfoProvider;
        this.vendorRepository = vendorRepository;
        // Each lambda captures this and runs only on first access, so the order of these
        // assignments matters only if a value were read before the constructor returns.
        iabDisclaimerEnabled = LazyKt.lazy(() -> this.configurationRepository.isIabEnabled());
        textsLazy = LazyKt.lazy(() -> this.configurationRepository.getAppConfiguration().getPreferences().getContent());
        // A sorted copy made once with VendorComparator; later changes in the repository are not
        // reflected.
        requiredVendors = LazyKt.lazy(() -> CollectionsKt.sortedWith(
                CollectionsKt.toList(this.vendorRepository.getAllRequiredVendors()), VendorComparator.INSTANCE));
        // Scans the repository's set directly rather than the sorted list and stops at the first
        // vendor with any purposes; the cached answer depends on the leg int setting seen at that
        // moment.
        hasAnyVendorPurposes = LazyKt.lazy(() -> {
            for (Vendor vendor : this.vendorRepository.getAllRequiredVendors()) {
                if (hasAnyPurposes(vendor)) {
                    return true;
                }
            }
            return false;
        });
        selectedVendor = new MutableLiveData<>();
        consentState = new MutableLiveData<>();
        legIntConsentState = new MutableLiveData<>();
        storageDisclosureComplete = new MutableLiveData<>();
        theme = LazyKt.lazy(() -> this.configurationRepository.getAppConfiguration().getTheme());
        arrowTint = LazyKt.lazy(() -> ColorStyler.INSTANCE.getDefaultColor(getTheme()));
        // Receives this model so the background is built from getTheme only on first access.
        buttonBackground = LazyKt.lazy(new ButtonBackgroundInitializer(resourcesHelper, this));
        buttonTextColor = LazyKt.lazy(() -> ColorStyler.INSTANCE.getTextColor(getTheme()));
        // Example traces: "#a1c" becomes "#aa11cc"; "#05687B" is kept as is; "red" or "#12345"
        // falls back to the default. matches needs the whole string, so trailing spaces also fall
        // back.
        themeColor = LazyKt.lazy(() -> {
            String color = getTheme().getColor();
            // Expands #rgb to #rrggbb and falls back to the default color for anything else
            String normalizedColor = new Regex("#[0-9a-f][0-9a-f][0-9a-f]", RegexOption.IGNORE_CASE).matches(color)
                    ? new Regex("#([0-9a-fA-F])([0-9a-fA-F])([0-9a-fA-F])").replace(color, "#$1$1$2$2$3$3")
                    : new Regex("#[0-9a-f]{6}", RegexOption.IGNORE_CASE).matches(color) ? color : "#05687b";
            int parsedColor;
            try {
                // parseColor throws IllegalArgumentException on unknown input; the catch logs the
                // original value and returns the default colour.
                parsedColor = Color.parseColor(normalizedColor);
            } catch (Exception exception) {
                Log.e("VendorConsentModel", "Error parsing color " + color);
                parsedColor = Color.parseColor("#05687b");
            }
            return parsedColor;
        });
        // A blank or whitespace-only colour gives false, even though themeColor still yields the
        // fallback colour in that case.
        hasThemeColor = LazyKt.lazy(() -> !StringsKt.isBlank(getTheme().getColor()));
        hideLogo = LazyKt.lazy(() -> this.configurationRepository.getAppConfiguration().getPreferences().isHideLogo());
        legIntEnabled = LazyKt.lazy(() -> this.configurationRepository.isLegitimateInterestEnabled());
        // Read eagerly from the Didomi singleton, unlike the lazy values, so the SDK instance must
        // be available when the model is created.
        logoResourceId = Didomi.getInstance().getLogoResourceId();
    }

    /**
     * Resource id of the main logo
     */
    public final int logoResourceId;

    /**
     * Built by ButtonBackgroundInitializer on first access.
     */
    public final Lazy<Object> buttonBackground;

    /**
     * Text colour derived from the theme on first access.
     */
    public final Lazy<Object> buttonTextColor;

    /**
     * Whether the theme configuration has a color
     */
    public final Lazy<Boolean> hasThemeColor;

    /**
     * Parsed theme color
     */
    public final Lazy<Integer> themeColor;

    /**
     * Checked by getDisclaimerText to choose between IAB and non-IAB wording.
     */
    public final Lazy<Boolean> iabDisclaimerEnabled;

    /**
     * Returns null when the configuration has no header map; mask 2 leaves the translation's
     * second parameter at its default.
     */
    public final Spanned getHeaderHtml() {
        Map<String, String> header = getTexts().getHeader();
        return header != null
                ? ConsentTracker.toSpanned(LanguagesHelper.getTranslation$default(languagesHelper, header, null, 2, null))
                : null;
    }

    /**
     * Same pattern as the header: null without a description map.
     */
    public final Spanned getDescriptionHtml() {
        Map<String, String> description = getTexts().getDescription();
        return description != null
                ? ConsentTracker.toSpanned(LanguagesHelper.getTranslation$default(languagesHelper, description, null, 2, null))
                : null;
    }

    /**
     * 1 clears the vendor from both consent sets and publishes nothing. 0 and 2 move it between
     * sets and publish the matching click event. Other values do nothing.
     */
    public final void updateVendorConsent(Vendor vendor, int consent) {
        switch (consent) {
            case 0:
                userChoicesInfoProvider.enabledConsentVendors.remove(vendor);
                userChoicesInfoProvider.disabledConsentVendors.add(vendor);
                publishEvent(new PreferencesClickVendorDisagreeEvent(vendor.getId()));
                break;

            case 1:
                userChoicesInfoProvider.enabledConsentVendors.remove(vendor);
                userChoicesInfoProvider.disabledConsentVendors.remove(vendor);
                break;

            case 2:
                userChoicesInfoProvider.disabledConsentVendors.remove(vendor);
                userChoicesInfoProvider.enabledConsentVendors.add(vendor);
                publishEvent(new PreferencesClickVendorAgreeEvent(vendor.getId()));
                break;

            default:
                break;
        }
    }

    /**
     * There is no neutral leg-int state, so 1, like any value other than 0 and 2, leaves the sets
     * and events untouched. Agreement goes through setLegIntAgreed.
     */
    public final void updateVendorLegInt(Vendor vendor, int consent) {
        switch (consent) {
            case 0:
                userChoicesInfoProvider.enabledLegIntVendors.remove(vendor);
                userChoicesInfoProvider.disabledLegIntVendors.add(vendor);
                publishEvent(new PreferencesClickVendorDisagreeEvent(vendor.getId()));
                break;

            case 2:
                setLegIntAgreed(vendor);
                publishEvent(new PreferencesClickVendorAgreeEvent(vendor.getId()));
                break;

            default:
                break;
        }
    }

    /**
     * Only the purpose kinds the vendor actually has are changed. Cases 0 and 2 still publish an
     * event for a vendor with neither kind.
     */
    public final void updateVendorConsentAndLegInt(Vendor vendor, int consent) {
        switch (consent) {
            case 0:
                if (hasConsentPurposes(vendor)) {
                    userChoicesInfoProvider.enabledConsentVendors.remove(vendor);
                    userChoicesInfoProvider.disabledConsentVendors.add(vendor);
                }
                if (hasLegIntPurposes(vendor)) {
                    userChoicesInfoProvider.enabledLegIntVendors.remove(vendor);
                    userChoicesInfoProvider.disabledLegIntVendors.add(vendor);
                }
                publishEvent(new PreferencesClickVendorDisagreeEvent(vendor.getId()));
                break;

            // Consent is cleared, but leg int is set to agreed because it has no neutral state.
            // The agree event fires only for a leg-int-only vendor; for a vendor that also has
            // consent purposes, nothing is published.
            case 1: {
                boolean usesConsent = hasConsentPurposes(vendor);
                if (usesConsent) {
                    userChoicesInfoProvider.enabledConsentVendors.remove(vendor);
                    userChoicesInfoProvider.disabledConsentVendors.remove(vendor);
                }
                if (hasLegIntPurposes(vendor)) {
                    setLegIntAgreed(vendor);
                    if (!usesConsent) {
                        publishEvent(new PreferencesClickVendorAgreeEvent(vendor.getId()));
                    }
                }
                break;
            }

            case 2:
                if (hasConsentPurposes(vendor)) {
                    userChoicesInfoProvider.disabledConsentVendors.remove(vendor);
                    userChoicesInfoProvider.enabledConsentVendors.add(vendor);
                }
                if (hasLegIntPurposes(vendor)) {
                    setLegIntAgreed(vendor);
                }
                publishEvent(new PreferencesClickVendorAgreeEvent(vendor.getId()));
                break;

            default:
                break;
        }
    }

    /**
     * sentTypes makes this a once-per-repository event, so repeated vendor changes send it only
     * the first time.
     */
    public final void notifyVendorChanged() {
        ApiEventsRepository repository = apiEventsRepository;
        Set<ApiEventType> triggeredEventTypes = repository.sentTypes;
        ApiEventType type = ApiEventType.UI_ACTION_VENDOR_CHANGED;
        // The event is only sent once
        if (!triggeredEventTypes.contains(type)) {
            // The type is recorded only after send returns, so if send throws the event will be
            // attempted again next time.
            repository.send(repository.eventFactory.create(type, null));
            repository.sentTypes.add(type);
        }
    }

    /**
     * All four sets are emptied first, so choices for vendors outside the required list are lost.
     * Status 1 leaves both consent sets empty, yet any status other than 0, including 1, enables
     * leg int. For example, resetAllConsents(1) on a vendor with both kinds leaves it only in
     * enabledLegIntVendors.
     */
    public final void resetAllConsents(int consentStatus) {
        ConsentSelectionState choices = userChoicesInfoProvider;
        choices.enabledConsentVendors.clear();
        choices.disabledConsentVendors.clear();
        choices.enabledLegIntVendors.clear();
        choices.disabledLegIntVendors.clear();
        for (Vendor vendor : getRequiredVendors()) {
            if (hasConsentPurposes(vendor)) {
                if (consentStatus == 0) {
                    choices.disabledConsentVendors.add(vendor);
                } else if (consentStatus == 2) {
                    choices.enabledConsentVendors.add(vendor);
                }
            }
            if (hasLegIntPurposes(vendor)) {
                if (consentStatus == 0) {
                    choices.disabledLegIntVendors.add(vendor);
                } else {
                    choices.enabledLegIntVendors.add(vendor);
                }
            }
        }
    }

    /**
     * Check if leg_int purposes are enabled for vendors
     */
    public final boolean isLegIntEnabled() {
        return legIntEnabled.getValue();
    }

    public final AppConfiguration.Preferences.Content getTexts() {
        return textsLazy.getValue();
    }

    public final AppConfiguration.ThemeSettings getTheme() {
        return theme.getValue();
    }

    public final List<Vendor> getRequiredVendors() {
        return requiredVendors.getValue();
    }

    /**
     * Queries the repository on every call instead of the cached legIntEnabled, and is always
     * false while leg int is disabled.
     */
    public final boolean hasRequiredDataProcessing(Vendor vendor) {
        if (configurationRepository.isLegitimateInterestEnabled()) {
            Set<ItemInfo> additionalDataProcessing = vendorRepository.getRequiredAdditionalDataProcessing(vendor);
            return !additionalDataProcessing.isEmpty();
        }
        return false;
    }

    /**
     * Get a storage description for a vendor.
     */
    public final String getStorageDescription(Vendor vendor) {
        // Without a cookie age, the result is only the non-cookie text, or null. A positive age
        // gives the duration sentence plus "."; zero or a negative age gives the session text. The
        // non-cookie text is appended after a space. For example, 3600 seconds with non-cookie
        // access gives "<duration sentence>. <other means text>".
        HashMap<String, String> replacements = new HashMap<>();
        replacements.put("{vendorName}", vendor.getName());
        Long cookieMaxAgeSeconds = vendor.getCookieMaxAgeSeconds();
        String nonCookieAccess = vendor.getUsesNonCookieAccess()
                ? languagesHelper.getTranslation("other_means_of_storage")
                : null;

        if (cookieMaxAgeSeconds == null) {
            // A duration for storage isn't defined, use only nonCookieAccess if defined
            return nonCookieAccess;
        }

        // A duration for storage is defined, use a standard text
        String baseText;
        if (cookieMaxAgeSeconds > 0L) {
            replacements.put("{humanizedStorageDuration}",
                    DurationFormatter.INSTANCE.formatWithSeconds(languagesHelper, cookieMaxAgeSeconds));
            baseText = languagesHelper.getTranslation("vendor_storage_duration", StorageType.NONE, replacements) + ".";
        } else {
            baseText = languagesHelper.getTranslation("browsing_session_storage_duration", StorageType.NONE, replacements);
        }

        if (nonCookieAccess != null) {
            baseText = String.format("%s %s", baseText, nonCookieAccess);
        }
        return baseText;
    }

    public final String getEssentialPurposesText(Vendor vendor) {
        Set<Purpose> essentialPurposes = vendorRepository.getEssentialPurposes(vendor);
        return DataProcessingsFormatter.formatDataProcessings(languagesHelper, essentialPurposes);
    }

    /**
     * Ids that resolve to no Purpose are skipped; the result keeps the vendor's id order.
     */
    public final List<Purpose> getVendorPurposes(Vendor vendor) {
        ArrayList<Purpose> purposes = new ArrayList<>();
        for (String purposeId : vendor.getPurposeIds()) {
            Purpose purpose = vendorRepository.getPurpose(purposeId);
            if (purpose != null) {
                purposes.add(purpose);
            }
        }
        return purposes;
    }

    /**
     * Same lookup as getVendorPurposes, but over the legitimate interest ids.
     */
    public final List<Purpose> getLegIntPurposes(Vendor vendor) {
        ArrayList<Purpose> purposes = new ArrayList<>();
        for (String purposeId : vendor.getLegIntPurposeIds()) {
            Purpose purpose = vendorRepository.getPurpose(purposeId);
            if (purpose != null) {
                purposes.add(purpose);
            }
        }
        return purposes;
    }

    /**
     * Remove before add keeps the vendor out of the disabled set once agreed.
     */
    public final void setLegIntAgreed(Vendor vendor) {
        userChoicesInfoProvider.disabledLegIntVendors.remove(vendor);
        userChoicesInfoProvider.enabledLegIntVendors.add(vendor);
    }

    /**
     * LiveData.setValue must run on the main thread; the value is pushed straight to observers.
     */
    public final void setLegIntConsentState(int state) {
        legIntConsentState.setValue(state);
    }

    public final void setConsentState(int state) {
        consentState.setValue(state);
    }
}
