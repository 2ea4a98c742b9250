package app.consent.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.bridemex.radarwarner_lite.R;

import e.m.b.i0;
import e.m.b.z;

import io.didomi.sdk.Vendor;
import io.didomi.sdk.switchlibrary.RMSwitch;
import io.didomi.sdk.vendors.VendorLegalType;

import j.c0;
import j.k0.d.u;

/**
 * Base screen for one vendor's details. A subclass supplies the legal type and the purpose,
 * consent and legitimate-interest bindings.
 */
public abstract class VendorDetailFragment extends Fragment {
    public ConstraintLayout consentContainer;
    public TextView consentStatusTextView;
    public TextView consentTitleTextView;
    public RMSwitch consentSwitchView;
    public TextView descriptionTextView;
    public AppCompatCheckBox legIntCheckbox;
    public TvVendorDetailModel model;
    public View readMoreButton;
    public View rootView;
    public TextView purposesTextView;

    /**
     * Must not return null, because showVendorInfo calls toString on it.
     */
    public abstract VendorLegalType getLegalType();

    public abstract void bindPurposes();

    public abstract void bindConsentState();

    public abstract void bindLegIntState();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        u.e(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_tv_vendor_data, container, false);
        u.d(view, "inflater.inflate(R.layou…ndor_data, parent, false)");
        setRootView(view);
        View switchView = getRootView().findViewById(R.id.purpose_item_consent_switch);
        u.d(switchView, "rootView.findViewById(R.…pose_item_consent_switch)");
        setConsentSwitchView((RMSwitch) switchView);
        View consentButton = getRootView().findViewById(R.id.button_consent);
        u.d(consentButton, "rootView.findViewById(R.id.button_consent)");
        // The view with id button_consent must be a ConstraintLayout, or this cast fails.
        setConsentContainer((ConstraintLayout) consentButton);
        View subtitleView = getRootView().findViewById(R.id.vendor_subtitle);
        u.d(subtitleView, "rootView.findViewById(R.id.vendor_subtitle)");
        setDescriptionTextView((TextView) subtitleView);
        View consentTitleView = getRootView().findViewById(R.id.purpose_consent_title);
        u.d(consentTitleView, "rootView.findViewById(R.id.purpose_consent_title)");
        setConsentTitleTextView((TextView) consentTitleView);
        View consentStatusView = getRootView().findViewById(R.id.purpose_consent_status);
        u.d(consentStatusView, "rootView.findViewById(R.id.purpose_consent_status)");
        setConsentStatusTextView((TextView) consentStatusView);
        View legIntSwitch = getRootView().findViewById(R.id.vendor_item_leg_int_switch);
        u.d(legIntSwitch, "rootView.findViewById(R.…ndor_item_leg_int_switch)");
        // The view with id vendor_item_leg_int_switch must be an AppCompatCheckBox, even though
        // its id says switch.
        setLegIntCheckbox((AppCompatCheckBox) legIntSwitch);
        View readMoreView = getRootView().findViewById(R.id.button_read_more);
        u.d(readMoreView, "rootView.findViewById(R.id.button_read_more)");
        setReadMoreButton(readMoreView);
        View purposesView = getRootView().findViewById(R.id.text_view_purposes);
        u.d(purposesView, "rootView.findViewById(R.id.text_view_purposes)");
        setPurposesTextView((TextView) purposesView);
        // The abstract bind hooks run here, once per created view, after all fields are set. A
        // subclass can use any getter inside them.
        bindVendorTitle();
        bindPurposes();
        bindConsentState();
        setupReadMore();
        bindLegIntState();
        return getRootView();
    }

    /**
     * The read-more label is looked up again here rather than stored. Its colour follows the focus
     * of the button that contains it.
     */
    private final void setupReadMore() {
        TextView readMoreText = (TextView) getRootView().findViewById(R.id.text_view_read_more);
        readMoreText.setText(LanguagesHelper.getTranslation(getModel().languagesHelper, "read_more", null, null, 6, null));
        VendorDetailFragment fragment = this;
        getReadMoreButton().setOnFocusChangeListener((view, hasFocus) -> onReadMoreFocusChanged(readMoreText, fragment, view, hasFocus));
        getReadMoreButton().setOnClickListener(view -> onReadMoreClicked(fragment, view));
        getReadMoreButton().setOnKeyListener((view, keyCode, event) -> onReadMoreKey(fragment, view, keyCode, event));
    }

    private static final void onReadMoreFocusChanged(TextView textView, VendorDetailFragment vendorDetailFragment, View view, boolean z) {
        u.e(vendorDetailFragment, "this$0");
        if (z) {
            textView.setTextColor(e.i.c.a.b(vendorDetailFragment.getRootView().getContext(), R.color.didomi_tv_background_a));
        } else {
            textView.setTextColor(e.i.c.a.b(vendorDetailFragment.getRootView().getContext(), R.color.didomi_tv_button_text));
        }
    }

    private static final void onReadMoreClicked(VendorDetailFragment vendorDetailFragment, View view) {
        u.e(vendorDetailFragment, "this$0");
        vendorDetailFragment.showVendorInfo();
    }

    // Opens the additional info screen when the center key (23) is released
    private static final boolean onReadMoreKey(VendorDetailFragment vendorDetailFragment, View view, int i, KeyEvent keyEvent) {
        u.e(vendorDetailFragment, "this$0");
        if (i != 23 || keyEvent.getAction() != 1) {
            return false;
        }
        vendorDetailFragment.showVendorInfo();
        return true;
    }

    /**
     * The legal type travels as its string form under "DATA_PROCESSING_TYPE". The receiving
     * fragment has to read that same key.
     */
    private final void showVendorInfo() {
        Fragment vendorAdditionalInfoFragment = new VendorAdditionalInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("DATA_PROCESSING_TYPE", getLegalType().toString());
        c0 unit = c0.a;
        vendorAdditionalInfoFragment.setArguments(bundle);
        z supportFragmentManager = requireActivity().getSupportFragmentManager();
        i0 transaction = new e.m.b.a(supportFragmentManager);
        transaction.j(R.anim.enter_from_right, R.anim.fade_out, R.anim.fade_in, R.anim.exit_to_right_alpha);
        transaction.i(R.id.view_secondary_container, vendorAdditionalInfoFragment, null);
        transaction.d("io.didomi.dialog.TV_VENDOR_ADDITIONAL_INFO_FRAGMENT");
        transaction.f();
    }

    private final void bindVendorTitle() {
        TextView textView = (TextView) getRootView().findViewById(R.id.vendor_title);
        Vendor vendor = getModel().selectedVendor.d();
        // With no selected vendor, the title is cleared rather than left with an old name.
        textView.setText(vendor == null ? null : vendor.getName());
    }

    /**
     * Getters like this one never return null. An unset field makes them throw instead.
     */
    public final AppCompatCheckBox getLegIntCheckbox() {
        AppCompatCheckBox appCompatCheckBox = this.legIntCheckbox;
        if (appCompatCheckBox != null) {
            return appCompatCheckBox;
        }
        u.n("legIntCheckbox");
        throw null;
    }

    public final TextView getDescriptionTextView() {
        TextView textView = this.descriptionTextView;
        if (textView != null) {
            return textView;
        }
        u.n("descriptionTextView");
        throw null;
    }

    public final TvVendorDetailModel getModel() {
        TvVendorDetailModel vendorDetailModel = this.model;
        if (vendorDetailModel != null) {
            return vendorDetailModel;
        }
        u.n("model");
        throw null;
    }

    public final View getRootView() {
        View view = this.rootView;
        if (view != null) {
            return view;
        }
        u.n("rootView");
        throw null;
    }

    public final void setLegIntCheckbox(AppCompatCheckBox appCompatCheckBox) {
        u.e(appCompatCheckBox, "<set-?>");
        this.legIntCheckbox = appCompatCheckBox;
    }

    public final void setPurposesTextView(TextView textView) {
        u.e(textView, "<set-?>");
        this.purposesTextView = textView;
    }

    public final TextView getPurposesTextView() {
        TextView textView = this.purposesTextView;
        if (textView != null) {
            return textView;
        }
        u.n("purposesTextView");
        throw null;
    }

    public final void setRootView(View view) {
        u.e(view, "<set-?>");
        this.rootView = view;
    }

    public final ConstraintLayout getConsentContainer() {
        ConstraintLayout constraintLayout = this.consentContainer;
        if (constraintLayout != null) {
            return constraintLayout;
        }
        u.n("consentContainer");
        throw null;
    }

    public final void setConsentContainer(ConstraintLayout constraintLayout) {
        u.e(constraintLayout, "<set-?>");
        this.consentContainer = constraintLayout;
    }

    public final void setDescriptionTextView(TextView textView) {
        u.e(textView, "<set-?>");
        this.descriptionTextView = textView;
    }

    public final TextView getConsentStatusTextView() {
        TextView textView = this.consentStatusTextView;
        if (textView != null) {
            return textView;
        }
        u.n("consentStatusTextView");
        throw null;
    }

    public final void setConsentStatusTextView(TextView textView) {
        u.e(textView, "<set-?>");
        this.consentStatusTextView = textView;
    }

    public final RMSwitch getConsentSwitchView() {
        RMSwitch rMSwitch = this.consentSwitchView;
        if (rMSwitch != null) {
            return rMSwitch;
        }
        u.n("consentSwitchView");
        throw null;
    }

    public final void setConsentSwitchView(RMSwitch rMSwitch) {
        u.e(rMSwitch, "<set-?>");
        this.consentSwitchView = rMSwitch;
    }

    public final TextView getConsentTitleTextView() {
        TextView textView = this.consentTitleTextView;
        if (textView != null) {
            return textView;
        }
        u.n("consentTitleTextView");
        throw null;
    }

    public final void setConsentTitleTextView(TextView textView) {
        u.e(textView, "<set-?>");
        this.consentTitleTextView = textView;
    }

    public final View getReadMoreButton() {
        View view = this.readMoreButton;
        if (view != null) {
            return view;
        }
        u.n("readMoreButton");
        throw null;
    }

    public final void setReadMoreButton(View view) {
        u.e(view, "<set-?>");
        this.readMoreButton = view;
    }
}
