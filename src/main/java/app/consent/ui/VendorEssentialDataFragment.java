/*
 * Fills the TV vendor data screen for a vendor's essential purposes through the overridden bind
 * methods: an upper-cased label, the purposes text, and hidden consent controls.
 */
package app.consent.ui;

import android.os.Bundle;
import android.view.View;

import io.didomi.sdk.Vendor;
import io.didomi.sdk.vendors.VendorLegalType;

/**
 * Essential purposes variant of the TV vendor data screen: nothing to choose, only the purposes.
 */
public final class VendorEssentialDataFragment extends VendorDetailFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model comes from the app component's vendor detail provider, after super.onCreate
        // has run.
        model = ((AppComponent) ComponentHolder.getComponent()).vendorDetailModelProvider.get();
    }

    @Override
    public VendorLegalType getLegalType() {
        return VendorLegalType.ESSENTIAL;
    }

    @Override
    public void bindPurposes() {
        // The label is upper-cased with the languages helper's locale, so the casing follows the
        // display language.
        getDescriptionTextView().setText(getModel().getRequiredDataProcessingLabel().toUpperCase(getModel().languagesHelper.getLocale()));
    }

    @Override
    public void bindConsentState() {
        Vendor vendor = getModel().selectedVendor.getValue();
        // With no selected vendor the purposes text is set to null instead of failing.
        getPurposesTextView().setText(vendor == null ? null : getModel().getEssentialPurposesText(vendor));
    }

    @Override
    public void bindLegIntState() {
        // Both consent controls are hidden, since essential purposes take no choice.
        getConsentContainer().setVisibility(View.GONE);
        getLegIntCheckbox().setVisibility(View.GONE);
    }
}
