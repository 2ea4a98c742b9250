/*
 * Vendor detail screen for the consent legal basis, built on VendorDetailFragment. bindLegIntState
 * hides the legitimate-interest checkbox and sets up the consent switch: its colors, its checked
 * state from the model's consentState, the status text, and its observer and listeners. Toggling
 * the switch writes 2 or 0 into the model, applies the change and refreshes the status text.
 * Clicking the surrounding container forwards the click to the switch. bindConsentState lists the
 * vendor's purposes, and bindPurposes shows the uppercased consent-based processing label.
 */
package app.consent.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import h.a.a.vendors.VendorConsentModel;

import io.didomi.sdk.Purpose;
import io.didomi.sdk.Vendor;
import io.didomi.sdk.switchlibrary.RMSwitch;
import io.didomi.sdk.vendors.VendorLegalType;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class VendorConsentFragment extends VendorDetailFragment {

    /**
     * Checked maps to consent state 2 and unchecked to 0. applyChanges runs before the status text
     * is switched to the matching enabled or disabled label.
     */
    private static final void onConsentSwitchToggled(VendorConsentFragment fragment, RMSwitch switchView, boolean isChecked) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        TvVendorsModel consentModel = fragment.getModel();
        if (isChecked) {
            consentModel.setConsentState(2);
        } else {
            consentModel.setConsentState(0);
        }
        consentModel.applyChanges();
        TextView statusView = fragment.getConsentStatusTextView();
        TvVendorsModel detailModel = fragment.getModel();
        statusView.setText(isChecked ? detailModel.getEnabledText() : detailModel.getDisabledText());
    }

    @Override
    public VendorLegalType getLegalType() {
        return VendorLegalType.CONSENT;
    }

    @Override
    public void bindLegIntState() {
        // 8 is View.GONE, so the checkbox also takes no space in the layout.
        getLegIntCheckbox().setVisibility(8);
        RMSwitch consentSwitch = getConsentSwitchView();
        // The toggle knob uses the neutral color in both states, while the track changes from
        // background_c when off to the primary brand color when on.
        int color = ContextCompat.getColor(consentSwitch.getContext(), com.bridemex.radarwarner_lite.R.color.didomi_tv_neutrals);
        consentSwitch.setSwitchToggleCheckedColor(color);
        color = ContextCompat.getColor(consentSwitch.getContext(), com.bridemex.radarwarner_lite.R.color.didomi_tv_neutrals);
        consentSwitch.setSwitchToggleNotCheckedColor(color);
        color = ContextCompat.getColor(consentSwitch.getContext(), com.bridemex.radarwarner_lite.R.color.didomi_tv_background_c);
        consentSwitch.setSwitchBkgNotCheckedColor(color);
        color = ContextCompat.getColor(consentSwitch.getContext(), com.bridemex.radarwarner_lite.R.color.didomi_tv_primary_brand);
        consentSwitch.setSwitchBkgCheckedColor(color);
        // Only state 2 shows as checked; null or any other value, such as 0, shows as unchecked.
        Integer consentState = (Integer) getModel().consentState.getValue();
        boolean isChecked = false;
        if (consentState != null) {
            int state = consentState;
            if (state == 2) {
                isChecked = true;
            }
        }

        getConsentSwitchView().setChecked(isChecked);
        TextView statusView = getConsentStatusTextView();
        TvVendorsModel detailModel = getModel();
        String statusText;
        // The text is chosen from the switch's own state right after setChecked, so it matches
        // what the switch shows.
        if (getConsentSwitchView().isChecked()) {
            statusText = detailModel.getEnabledText();
        } else {
            statusText = detailModel.getDisabledText();
        }

        statusView.setText(statusText);
        VendorConsentFragment fragment = this;
        // The observer is attached after setChecked, so that initial call cannot reach
        // onConsentSwitchToggled.
        getConsentSwitchView().addSwitchObserver((switchView, checked) -> onConsentSwitchToggled(fragment, switchView, checked));
        TextView titleView = getConsentTitleTextView();
        TvVendorsModel titleModel = getModel();
        LanguagesHelper languagesHelper = titleModel.languagesHelper;
        String key = "consent";
        titleView.setText(languagesHelper.getTranslation(key));
        // Focus and click handlers go on the container around the switch, not on the switch
        // itself.
        getConsentContainer().setOnFocusChangeListener((view, hasFocus) -> onConsentFocusChanged(fragment, view, hasFocus));
        getConsentContainer().setOnClickListener(view -> onConsentContainerClicked(fragment, view));
    }

    @Override
    public void bindConsentState() {
        TextView purposesView = getPurposesTextView();
        TvVendorsModel detailModel = getModel();
        LanguagesHelper translator = detailModel.languagesHelper;
        // With no selected vendor there is no purpose list, so the text view receives null, which
        // a TextView shows as empty text.
        Vendor vendor = detailModel.selectedVendor.getValue();
        String text = null;
        List<Purpose> purposes;
        if (vendor == null) {
            purposes = null;
        } else {
            purposes = detailModel.getVendorPurposes(vendor);
        }

        if (purposes != null) {
            text = DataProcessingsFormatter.formatDataProcessings(translator, purposes);
        }

        purposesView.setText(text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model comes from the injected component's vendorDetailModelProvider; ComponentHolder
        // must already be initialized for getComponent to supply it.
        model = ((AppComponent) ComponentHolder.getComponent()).vendorDetailModelProvider.get();
    }

    @Override
    public void bindPurposes() {
        TextView descriptionView = getDescriptionTextView();
        String description = getModel().getDataProcessingBasedConsentLabel();
        // Uppercasing uses the languages helper's locale rather than the device default, which
        // matters for language-specific case rules.
        String uppercaseLabel = description.toUpperCase(getModel().languagesHelper.getLocale());

        Intrinsics.checkNotNullExpressionValue(uppercaseLabel, "(this as java.lang.String).toUpperCase(locale)");
        descriptionView.setText(uppercaseLabel);
    }

    /**
     * The title and status text share one color: background_a while the container has focus, and
     * button_text otherwise.
     */
    private static final void onConsentFocusChanged(VendorConsentFragment fragment, View view, boolean hasFocus) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (hasFocus) {
            fragment.getConsentTitleTextView()
                    .setTextColor(ContextCompat.getColor(fragment.getRootView().getContext(),
                    com.bridemex.radarwarner_lite.R.color.didomi_tv_background_a));
            fragment.getConsentStatusTextView()
                    .setTextColor(ContextCompat.getColor(fragment.getRootView().getContext(),
                    com.bridemex.radarwarner_lite.R.color.didomi_tv_background_a));
        } else {
            fragment.getConsentTitleTextView()
                    .setTextColor(ContextCompat.getColor(fragment.getRootView().getContext(),
                    com.bridemex.radarwarner_lite.R.color.didomi_tv_button_text));
            fragment.getConsentStatusTextView()
                    .setTextColor(ContextCompat.getColor(fragment.getRootView().getContext(),
                    com.bridemex.radarwarner_lite.R.color.didomi_tv_button_text));
        }
    }

    /**
     * View.callOnClick runs only the switch's attached click listener, if there is one, without
     * the extra handling that performClick adds.
     */
    private static final void onConsentContainerClicked(VendorConsentFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getConsentSwitchView().callOnClick();
    }
}
