/*
 * Binds the label, the list of legitimate interest purposes and the objection checkbox for the
 * selected vendor, and passes checkbox clicks to the model's setLegIntState.
 */
package app.consent.ui;

import android.os.Bundle;
import android.view.View;

import io.didomi.sdk.Vendor;
import io.didomi.sdk.vendors.VendorLegalType;

/**
 * Legitimate interest variant of the TV vendor data screen: the consent block is hidden, the checkbox objects to the
 * vendor's legitimate interest, as on the vendor detail.
 */
public final class VendorLegIntDataFragment extends VendorDetailFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = ((AppComponent) ComponentHolder.getComponent()).vendorDetailModelProvider.get();
    }

    @Override
    public VendorLegalType getLegalType() {
        return VendorLegalType.LEGITIMATE_INTEREST;
    }

    @Override
    public void bindPurposes() {
        getDescriptionTextView().setText(getModel().getLegIntLabel().toUpperCase(getModel().languagesHelper.getLocale()));
    }

    @Override
    public void bindConsentState() {
        Vendor vendor = getModel().selectedVendor.getValue();
        // With no selected vendor the list text is set to null.
        getPurposesTextView().setText(vendor == null ? null
                : DataProcessingsFormatter.formatDataProcessings(getModel().languagesHelper, getModel().getLegIntPurposes(vendor)));
    }

    @Override
    public void bindLegIntState() {
        getConsentContainer().setVisibility(View.GONE);
        Integer state = getModel().legIntConsentState.getValue();
        // Checked means objected: state 0 or 1 checks the box, while state 2 or no state leaves it
        // unchecked. For example, state 0 gives a checked box.
        getLegIntCheckbox().setChecked(state != null && state != 2);
        getLegIntCheckbox().setText(getModel().getLegIntTitle());
        // isChecked is read after the click has toggled the box, so checking sends 0 and
        // unchecking sends 2. Both are the inverse of the mapping used to set the box.
        getLegIntCheckbox().setOnClickListener(view -> getModel().setLegIntState(getLegIntCheckbox().isChecked() ? 0 : 2));
    }
}
