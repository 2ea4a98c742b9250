/*
 * Base screen for a vendor's detail. onCreateView inflates the layout, stores each child view in
 * its field through a setter, then runs in order the title binding, the purposes and consent
 * hooks, the read more setup and the leg-int hook, so subclasses find every view field set when
 * their hooks run. Read more opens an additional-info fragment in a secondary container, tagged
 * with the subclass's legal type, on click or on release of the center key. Every getter throws
 * while its field is still null.
 */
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.didomi.sdk.Vendor;
import io.didomi.sdk.switchlibrary.RMSwitch;
import io.didomi.sdk.vendors.VendorLegalType;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public abstract class VendorDetailFragment extends Fragment {
    /**
     * View fields start null and are filled in onCreateView; their getters throw
     * UninitializedPropertyAccessException until then.
     */
    public ConstraintLayout consentContainer;
    public TextView consentStatusTextView;
    public TextView consentTitleTextView;
    public RMSwitch consentSwitchView;
    public TextView descriptionTextView;
    public AppCompatCheckBox legIntCheckbox;
    /**
     * Read through getModel by the title binding and the read more setup; no code here assigns it,
     * so it has to be set before onCreateView runs.
     */
    public TvVendorsModel model;
    public View readMoreButton;
    public View rootView;
    public TextView purposesTextView;

    /**
     * Its toString becomes the DATA_PROCESSING_TYPE argument of the additional-info screen.
     */
    public abstract VendorLegalType getLegalType();

    /**
     * The abstract hooks run inside onCreateView after every view field is set; the read more
     * listeners are attached only after bindPurposes and bindConsentState return.
     */
    public abstract void bindPurposes();

    public abstract void bindConsentState();

    public abstract void bindLegIntState();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false; the fragment manager attaches the returned view to the container.
        View view = inflater.inflate(R.layout.fragment_tv_vendor_data, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…ndor_data, parent, false)");
        // The root is stored first because every lookup below goes through getRootView, which
        // throws while it is unset.
        setRootView(view);
        View switchView = getRootView().findViewById(R.id.purpose_item_consent_switch);
        Intrinsics.checkNotNullExpressionValue(switchView, "rootView.findViewById(R.…pose_item_consent_switch)");
        setConsentSwitchView((RMSwitch) switchView);
        View consentButton = getRootView().findViewById(R.id.button_consent);
        Intrinsics.checkNotNullExpressionValue(consentButton, "rootView.findViewById(R.id.button_consent)");
        // The consent button is cast to ConstraintLayout and the leg-int switch below to a
        // checkbox; a different view type in the layout throws ClassCastException.
        setConsentContainer((ConstraintLayout) consentButton);
        View subtitleView = getRootView().findViewById(R.id.vendor_subtitle);
        Intrinsics.checkNotNullExpressionValue(subtitleView, "rootView.findViewById(R.id.vendor_subtitle)");
        setDescriptionTextView((TextView) subtitleView);
        View consentTitleView = getRootView().findViewById(R.id.purpose_consent_title);
        Intrinsics.checkNotNullExpressionValue(consentTitleView, "rootView.findViewById(R.id.purpose_consent_title)");
        setConsentTitleTextView((TextView) consentTitleView);
        View consentStatusView = getRootView().findViewById(R.id.purpose_consent_status);
        Intrinsics.checkNotNullExpressionValue(consentStatusView, "rootView.findViewById(R.id.purpose_consent_status)");
        setConsentStatusTextView((TextView) consentStatusView);
        View legIntSwitch = getRootView().findViewById(R.id.vendor_item_leg_int_switch);
        Intrinsics.checkNotNullExpressionValue(legIntSwitch, "rootView.findViewById(R.…ndor_item_leg_int_switch)");
        setLegIntCheckbox((AppCompatCheckBox) legIntSwitch);
        View readMoreView = getRootView().findViewById(R.id.button_read_more);
        Intrinsics.checkNotNullExpressionValue(readMoreView, "rootView.findViewById(R.id.button_read_more)");
        setReadMoreButton(readMoreView);
        View purposesView = getRootView().findViewById(R.id.text_view_purposes);
        Intrinsics.checkNotNullExpressionValue(purposesView, "rootView.findViewById(R.id.text_view_purposes)");
        setPurposesTextView((TextView) purposesView);
        // Title first, then the subclass hooks, with the read more setup between consent and
        // leg-int; reordering changes which fields and listeners a hook can rely on.
        bindVendorTitle();
        bindPurposes();
        bindConsentState();
        setupReadMore();
        bindLegIntState();
        return getRootView();
    }

    private final void setupReadMore() {
        TextView readMoreText = (TextView) getRootView().findViewById(R.id.text_view_read_more);
        // The label is the translation for the read_more key, taken from the model's languages
        // helper.
        readMoreText.setText(LanguagesHelper.getTranslation(getModel().languagesHelper, "read_more", null, null, 6, null));
        VendorDetailFragment fragment = this;
        // Focus swaps the label colour, while click and center-key release both open the same
        // additional-info screen.
        getReadMoreButton().setOnFocusChangeListener((view, hasFocus) -> onReadMoreFocusChanged(readMoreText, fragment, view, hasFocus));
        getReadMoreButton().setOnClickListener(view -> onReadMoreClicked(fragment, view));
        getReadMoreButton().setOnKeyListener((view, keyCode, event) -> onReadMoreKey(fragment, view, keyCode, event));
    }

    /**
     * Focused uses the background colour, unfocused the button text colour; each change resolves
     * the colour again from the root view's context.
     */
    private static final void onReadMoreFocusChanged(TextView textView, VendorDetailFragment vendorDetailFragment, View view, boolean hasFocus) {
        Intrinsics.checkNotNullParameter(vendorDetailFragment, "this$0");
        if (hasFocus) {
            textView.setTextColor(ContextCompat.getColor(vendorDetailFragment.getRootView().getContext(), R.color.didomi_tv_background_a));
        } else {
            textView.setTextColor(ContextCompat.getColor(vendorDetailFragment.getRootView().getContext(), R.color.didomi_tv_button_text));
        }
    }

    private static final void onReadMoreClicked(VendorDetailFragment vendorDetailFragment, View view) {
        Intrinsics.checkNotNullParameter(vendorDetailFragment, "this$0");
        vendorDetailFragment.showVendorInfo();
    }

    // Opens the additional info screen when the center key (23) is released
    private static final boolean onReadMoreKey(VendorDetailFragment vendorDetailFragment, View view, int i, KeyEvent keyEvent) {
        Intrinsics.checkNotNullParameter(vendorDetailFragment, "this$0");
        // Any other key, and the press itself, return false so default handling still gets them;
        // only the release is consumed.
        if (i != 23 || keyEvent.getAction() != 1) {
            return false;
        }
        vendorDetailFragment.showVendorInfo();
        return true;
    }

    private final void showVendorInfo() {
        // The legal type passed as an argument lets the additional-info screen know which kind of
        // processing to show.
        Fragment vendorAdditionalInfoFragment = new VendorAdditionalInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("DATA_PROCESSING_TYPE", getLegalType().toString());
        Unit unit = Unit.INSTANCE;
        vendorAdditionalInfoFragment.setArguments(bundle);
        FragmentManager supportFragmentManager = requireActivity().getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // Enter, exit, pop-enter and pop-exit animations in that order, so going back plays the
        // fade-in and exit pair in reverse.
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.fade_out, R.anim.fade_in, R.anim.exit_to_right_alpha);
        // Replaces whatever the secondary container shows; with addToBackStack, back restores the
        // previous content.
        transaction.replace(R.id.view_secondary_container, vendorAdditionalInfoFragment, null);
        transaction.addToBackStack("io.didomi.dialog.TV_VENDOR_ADDITIONAL_INFO_FRAGMENT");
        // A plain commit throws IllegalStateException if it runs after the activity has saved its
        // state.
        transaction.commit();
    }

    private final void bindVendorTitle() {
        TextView textView = (TextView) getRootView().findViewById(R.id.vendor_title);
        // With no selected vendor the title is set to null, which TextView shows as empty text.
        Vendor vendor = getModel().selectedVendor.getValue();
        textView.setText(vendor == null ? null : vendor.getName());
    }

    public final AppCompatCheckBox getLegIntCheckbox() {
        AppCompatCheckBox appCompatCheckBox = this.legIntCheckbox;
        if (appCompatCheckBox != null) {
            return appCompatCheckBox;
        }
        Intrinsics.throwUninitializedPropertyAccessException("legIntCheckbox");
        throw null;
    }

    public final TextView getDescriptionTextView() {
        TextView textView = this.descriptionTextView;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("descriptionTextView");
        throw null;
    }

    public final TvVendorsModel getModel() {
        TvVendorsModel vendorDetailModel = this.model;
        if (vendorDetailModel != null) {
            return vendorDetailModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("model");
        throw null;
    }

    public final View getRootView() {
        View view = this.rootView;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("rootView");
        throw null;
    }

    /**
     * Setters reject null, so a field assigned through them always holds a view.
     */
    public final void setLegIntCheckbox(AppCompatCheckBox appCompatCheckBox) {
        Intrinsics.checkNotNullParameter(appCompatCheckBox, "<set-?>");
        this.legIntCheckbox = appCompatCheckBox;
    }

    public final void setPurposesTextView(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.purposesTextView = textView;
    }

    public final TextView getPurposesTextView() {
        TextView textView = this.purposesTextView;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("purposesTextView");
        throw null;
    }

    public final void setRootView(View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.rootView = view;
    }

    public final ConstraintLayout getConsentContainer() {
        ConstraintLayout constraintLayout = this.consentContainer;
        if (constraintLayout != null) {
            return constraintLayout;
        }
        Intrinsics.throwUninitializedPropertyAccessException("consentContainer");
        throw null;
    }

    public final void setConsentContainer(ConstraintLayout constraintLayout) {
        Intrinsics.checkNotNullParameter(constraintLayout, "<set-?>");
        this.consentContainer = constraintLayout;
    }

    public final void setDescriptionTextView(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.descriptionTextView = textView;
    }

    public final TextView getConsentStatusTextView() {
        TextView textView = this.consentStatusTextView;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("consentStatusTextView");
        throw null;
    }

    public final void setConsentStatusTextView(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.consentStatusTextView = textView;
    }

    public final RMSwitch getConsentSwitchView() {
        RMSwitch rMSwitch = this.consentSwitchView;
        if (rMSwitch != null) {
            return rMSwitch;
        }
        Intrinsics.throwUninitializedPropertyAccessException("consentSwitchView");
        throw null;
    }

    public final void setConsentSwitchView(RMSwitch rMSwitch) {
        Intrinsics.checkNotNullParameter(rMSwitch, "<set-?>");
        this.consentSwitchView = rMSwitch;
    }

    public final TextView getConsentTitleTextView() {
        TextView textView = this.consentTitleTextView;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("consentTitleTextView");
        throw null;
    }

    public final void setConsentTitleTextView(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.consentTitleTextView = textView;
    }

    public final View getReadMoreButton() {
        View view = this.readMoreButton;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("readMoreButton");
        throw null;
    }

    public final void setReadMoreButton(View view) {
        Intrinsics.checkNotNullParameter(view, "<set-?>");
        this.readMoreButton = view;
    }
}
