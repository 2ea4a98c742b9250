package app.consent.ui;

import androidx.lifecycle.MutableLiveData;

import app.consent.events.EventsRepository;
import app.consent.ui.apievents.ApiEventsRepository;

import h.a.a.vendors.VendorConsentModel;

import io.didomi.sdk.Vendor;

import java.util.Collections;
import java.util.List;

/**
 * The TV vendors model: the list of vendors, the vendor whose detail is open, the rows that keep the focus, and the
 * choices, which are kept on the device as soon as they are made (the TV screens have no save button).
 */
public final class TvVendorsModel extends VendorConsentModel {
    private final ConsentRepository consentRepository;
    /** The list row that had the focus, so that the list can give it back. */
    public int focusedPosition;
    /** The detail row that had the focus. */
    public int selectedIndex;
    /** A right key opens a vendor only after the list was moved up or down. */
    public boolean keyToggleEnabled;
    /** Subtitle of the IAB transparency QR screen. */
    public final MutableLiveData<String> qrSubtitleText = new MutableLiveData<>();

    public TvVendorsModel(ApiEventsRepository apiEventsRepository, ConfigurationRepository configurationRepository,
                              ConsentRepository consentRepository, EventsRepository eventsRepository,
                              LanguagesHelper languagesHelper, ResourcesHelper resourcesHelper,
                              ConsentSelectionState userChoicesInfoProvider, VendorPurposeResolver vendorRepository) {
        super(apiEventsRepository, configurationRepository, eventsRepository, languagesHelper, resourcesHelper,
                userChoicesInfoProvider, vendorRepository);
        this.consentRepository = consentRepository;
        qrSubtitleText.setValue(languagesHelper.getTranslation("external_link_description", StorageType.NONE,
                Collections.singletonMap("{url}", "https://iabtcf.com")));
    }

    public List<Vendor> getVendorsList() {
        return getRequiredVendors();
    }

    public String getTitle() {
        return languagesHelper.getTranslation("select_partners");
    }

    public boolean isBulkActionChecked() {
        return isAllVendorsConsented();
    }

    public String getEnabledText() {
        return languagesHelper.getTranslation("consent_on");
    }

    public String getDisabledText() {
        return languagesHelper.getTranslation("consent_off");
    }

    public String getConsentTitle() {
        return languagesHelper.getTranslation("consent");
    }

    public String getLegIntTitle() {
        return languagesHelper.getTranslation("legitimate_interest");
    }

    public String getLegIntOnText() {
        return languagesHelper.getTranslation("object_to_legitimate_interest_status_on");
    }

    public String getLegIntOffText() {
        return languagesHelper.getTranslation("object_to_legitimate_interest_status_off");
    }

    /** The vendor's consent and legitimate interest together, from the vendors list's switch. */
    public void setVendorStatus(Vendor vendor, boolean enabled) {
        updateVendorConsentAndLegInt(vendor, enabled ? 2 : 0);
        saveChoices();
    }

    /** Every vendor at once, from the list's bulk switch. */
    public void setAllVendorsStatus(boolean enabled) {
        resetAllConsents(enabled ? 2 : 0);
        onBulkConsentChanged(enabled ? 2 : 0);
        saveChoices();
    }

    /** The consent state set on the open vendor's detail. */
    public void applyChanges() {
        Vendor vendor = selectedVendor.getValue();
        Integer state = consentState.getValue();
        if (vendor != null && state != null) {
            updateVendorConsent(vendor, state);
            notifyVendorChanged();
            saveChoices();
        }
    }

    /** The legitimate interest state set on the open vendor's detail. */
    public void setLegIntState(int state) {
        Vendor vendor = selectedVendor.getValue();
        setLegIntConsentState(state);
        if (vendor != null) {
            updateVendorLegInt(vendor, state);
            notifyVendorChanged();
            saveChoices();
        }
    }

    private void saveChoices() {
        consentRepository.setVendorStatus(userChoicesInfoProvider.enabledConsentVendors,
                userChoicesInfoProvider.disabledConsentVendors, userChoicesInfoProvider.enabledLegIntVendors,
                userChoicesInfoProvider.disabledLegIntVendors, eventsRepository);
    }
}
