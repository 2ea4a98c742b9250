/*
 * Bottom-sheet screen that lists vendors, lets the user change each vendor's consent and leg-int
 * state, and saves the result. A VendorConsentModel taken from the app component in onCreate holds
 * all state. onViewCreated builds the header, list, save button and logo from the model and
 * observes its consentState and legIntConsentState. Each accepted change is written to the model
 * first, and then the vendor is pushed to the VendorsAdapter. getModel throws until onCreate has
 * run, so every other callback depends on that order.
 */
package app.consent.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.consent.ui.apievents.ApiEventsRepository;
import h.a.a.vendors.VendorConsentModel;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.Vendor;
import io.didomi.sdk.apiEvents.ApiEventType;
import io.didomi.sdk.events.PreferencesClickVendorSaveChoicesEvent;
import io.didomi.sdk.view.HeaderView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class VendorsFragment extends BottomSheetDialogFragment {
    /**
     * Set in onViewCreated and cleared in onDestroyView, so it is null outside the view's
     * lifetime. Each use checks for null.
     */
    public RecyclerView recyclerView;
    /**
     * Assigned in onCreate and read through getModel, which throws while it is still null.
     */
    public VendorConsentModel model;

    /**
     * Does nothing when there is no view yet or the adapter is not a VendorsAdapter. This lets it
     * be called at any point in the lifecycle.
     */
    public final void refreshVendor(Vendor vendor) {
        Intrinsics.checkNotNullParameter(vendor, "vendor");
        RecyclerView recyclerView = this.recyclerView;
        RecyclerView.Adapter adapter = null;
        if (recyclerView != null) {
            adapter = recyclerView.getAdapter();
        }
        VendorsAdapter vendorsAdapter = adapter instanceof VendorsAdapter ? (VendorsAdapter) adapter : null;
        if (vendorsAdapter == null) {
            return;
        }
        vendorsAdapter.insertVendor(vendor);
    }

    /**
     * Stores the state through the model's updateVendorLegInt first, so the adapter gets the
     * vendor only after the model has changed. It has the same guards as refreshVendor.
     */
    private final void updateVendorConsent(Vendor vendor, int state) {
        getModel().updateVendorLegInt(vendor, state);
        RecyclerView recyclerView = this.recyclerView;
        RecyclerView.Adapter adapter = null;
        if (recyclerView != null) {
            adapter = recyclerView.getAdapter();
        }
        VendorsAdapter vendorsAdapter = adapter instanceof VendorsAdapter ? (VendorsAdapter) adapter : null;
        if (vendorsAdapter == null) {
            return;
        }
        vendorsAdapter.insertVendor(vendor);
    }

    /**
     * Writes the state through the model's updateVendorConsent and then refreshes the vendor's
     * row, with the same null and type guards as refreshVendor.
     */
    private final void applyVendorChoice(Vendor vendor, int state) {
        getModel().updateVendorConsent(vendor, state);
        RecyclerView recyclerView = this.recyclerView;
        RecyclerView.Adapter adapter = null;
        if (recyclerView != null) {
            adapter = recyclerView.getAdapter();
        }
        VendorsAdapter vendorsAdapter = adapter instanceof VendorsAdapter ? (VendorsAdapter) adapter : null;
        if (vendorsAdapter == null) {
            return;
        }
        vendorsAdapter.insertVendor(vendor);
    }

    /**
     * The Kotlin intrinsic always throws UninitializedPropertyAccessException naming model. The
     * following throw only satisfies the compiler's return rules.
     */
    public final VendorConsentModel getModel() {
        VendorConsentModel vendorConsentModel = this.model;
        if (vendorConsentModel != null) {
            return vendorConsentModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("model");
        throw null;
    }
    /**
     * Static accessor for the current list. It returns null before onViewCreated and after
     * onDestroyView.
     */
    public static final RecyclerView getRecyclerView(VendorsFragment fragment) {
        return fragment.recyclerView;
    }
    /**
     * One listener instance shared by the separator decoration and the adapter built in
     * onViewCreated, so both report to this fragment.
     */
    public final VendorsAdapter.VendorsListener vendorCallbacks = new VendorsFragmentListener(this);
    /**
     * Started in onResume with the SDK's UiProvider and cancelled in onPause, so it is active only
     * while the screen is resumed.
     */
    public final JobController uiUpdater = new JobController();
    /**
     * Routes save button clicks to onSaveClicked with this fragment as owner.
     */
    public final View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            VendorsFragment.onSaveClicked(VendorsFragment.this, view);
        }
    };
    /**
     * Handles consentState values. Nothing happens while the model is updatingSelection, so
     * changing the selection is not written back as a choice. Otherwise it applies only to a
     * selected vendor for which hasConsentPurposes holds, and a null value is dropped.
     */
    private static final void onVendorConsentChanged(
            VendorsFragment owner,
            Integer integer) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        if (owner.getModel().isUpdatingSelection) {
            return;
        }
        Vendor value = owner.getModel().selectedVendor.getValue();
        // The null check on the value comes after the vendor checks. For example, with
        // isUpdatingSelection false and a selected vendor that has consent purposes, a value of 2
        // leads to applyVendorChoice(vendor, 2).
        if (value != null && owner.getModel().hasConsentPurposes(value)) {

            if (integer == null) {
                return;
            }
            owner.applyVendorChoice(value, integer.intValue());
        }
    }
    /**
     * Handles legIntConsentState values with the same guards, for a selected vendor where
     * hasLegIntPurposes holds. It writes through updateVendorConsent.
     */
    private static final void onSwitchChanged(
            VendorsFragment owner,
            Integer integer) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        if (owner.getModel().isUpdatingSelection) {
            return;
        }
        Vendor value = owner.getModel().selectedVendor.getValue();
        // Only vendors with leg-int purposes are updated here. A vendor with consent purposes
        // alone is ignored by this handler.
        if (value != null && owner.getModel().hasLegIntPurposes(value)) {

            if (integer == null) {
                return;
            }
            owner.updateVendorConsent(value, integer.intValue());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The global component must already be an AppComponent, or this cast throws. Each onCreate
        // obtains a model from the provider.
        this.model = ((AppComponent) ComponentHolder.getComponent()).vendorConsentModelProvider.get();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The root is null, so the layout's own root layout params are not applied. The dialog
        // places the view.
        return View.inflate(getContext(), com.bridemex.radarwarner_lite.R.layout.fragment_vendors, null);
    }


    @Override
    public void onDestroyView() {
        // Observers are removed while getViewLifecycleOwner is still valid, before
        // super.onDestroyView. The adapter and layout manager are detached before the list
        // reference is dropped.
        VendorConsentModel model = getModel();
        model.consentState.removeObservers(getViewLifecycleOwner());
        model.legIntConsentState.removeObservers(getViewLifecycleOwner());
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView.setLayoutManager(null);
        }
        this.recyclerView = null;
        super.onDestroyView();
    }
    private static final void onSaveClicked(
            VendorsFragment owner,
            View view) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        // The choices are kept, then the save event is published before the screen is dismissed.
        VendorConsentModel model = owner.getModel();
        ((AppComponent) ComponentHolder.getComponent()).consentRepositoryProvider.get().setVendorStatus(
                model.userChoicesInfoProvider.enabledConsentVendors, model.userChoicesInfoProvider.disabledConsentVendors,
                model.userChoicesInfoProvider.enabledLegIntVendors, model.userChoicesInfoProvider.disabledLegIntVendors, model.eventsRepository);
        model.publishEvent(new PreferencesClickVendorSaveChoicesEvent());
        owner.dismiss();
    }
    @Override
    public void onPause() {
        // Stops the updater that onResume started, before the fragment is paused.
        this.uiUpdater.cancel();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        JobController jobController = this.uiUpdater;
        // Didomi.getInstance() must be ready by resume time. Its UiProvider is checked non-null
        // before the updater starts.
        UiProvider uiProvider = Didomi.getInstance().uiProvider;
        Intrinsics.checkNotNullExpressionValue(uiProvider, "getInstance().uiProvider");
        jobController.start(this, uiProvider);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Configure the dialog's bottom sheet behaviour
        BottomSheetBehavior behavior = BottomSheetBehavior.from(requireDialog()
                .findViewById(com.bridemex.radarwarner_lite.R.id.design_bottom_sheet));
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setHideable(false);
        // Together with the expanded state and hideable false, the 5000-pixel peek height keeps
        // any sheet shorter than 5000 pixels at full height when collapsed.
        behavior.setPeekHeight(5000);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ApiEventsRepository apiEventsRepository = getModel().apiEventsRepository;
        // The shown-vendors event is sent at most once per ApiEventsRepository. Its type is
        // recorded after sending, so later views of this screen skip it.
        if (!apiEventsRepository.sentTypes.contains(ApiEventType.UI_ACTION_SHOWN_VENDORS)) {
            apiEventsRepository.send(apiEventsRepository.eventFactory.create(ApiEventType.UI_ACTION_SHOWN_VENDORS, null));
            apiEventsRepository.sentTypes.add(ApiEventType.UI_ACTION_SHOWN_VENDORS);
        }
        ((HeaderView) view.findViewById(com.bridemex.radarwarner_lite.R.id.vendors_header)).setup(getModel().logoResourceId, ConsentLanguageResolver.resolveLanguage(getModel().configurationRepository, getModel().languagesHelper), new DismissFunction(this));
        TextView textView = (TextView) view.findViewById(com.bridemex.radarwarner_lite.R.id.vendors_subtext);
        textView.setText(getModel().getHeaderHtml());
        // A header made only of spaces counts as blank, so the view is hidden even though its text
        // was set.
        Spanned headerHtml = getModel().getHeaderHtml();
        // Hide the subtext when there is nothing to show
        textView.setVisibility(headerHtml != null && !StringsKt.isBlank(headerHtml) ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(com.bridemex.radarwarner_lite.R.id.vendors_recycler_view);
        this.recyclerView = recyclerView;
        // If the list view is missing, the list stays null, and refreshVendor and the other
        // refresh paths do nothing.
        if (recyclerView != null) {
            recyclerView.addItemDecoration(new VendorsSeparatorDecoration(recyclerView, getModel(), this.vendorCallbacks));
            // setHasFixedSize tells RecyclerView that adapter changes do not resize it, so it can
            // skip relayout of its parents.
            recyclerView.setHasFixedSize(true);
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "view.context");
            recyclerView.setAdapter(new VendorsAdapter(context, getModel(), this.vendorCallbacks));
            // With no item animator, adapter updates appear without change animations.
            recyclerView.setItemAnimator(null);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        }
        Button button = (Button) view.findViewById(com.bridemex.radarwarner_lite.R.id.button_save);
        // The values returned by getValue are cast to GradientDrawable and Number, and any other
        // type throws ClassCastException.
        button.setBackground((GradientDrawable) getModel().buttonBackground.getValue());
        VendorConsentModel model = getModel();
        // Translates the model's label with the key save_11a80ec3. The mask 4 makes the argument
        // passed as null take its default.
        button.setText(LanguagesHelper.translate$default(model.languagesHelper, model.getTexts().getLabel(), "save_11a80ec3", null, 4, null));
        button.setOnClickListener(this.saveClickListener);
        button.setTextColor(((Number) getModel().buttonTextColor.getValue()).intValue());
        ImageView imageView = (ImageView) view.findViewById(com.bridemex.radarwarner_lite.R.id.vendor_logo_bottom_bar);
        // The logo is shown when hideLogo is false. When it is true, the logo is hidden but
        // still takes up its space.
        imageView.setVisibility(((Boolean) getModel().hideLogo.getValue()).booleanValue() ? View.INVISIBLE : View.VISIBLE);
        // Both observers are bound to the view's lifecycle owner and are also removed explicitly
        // in onDestroyView.
        getModel().consentState.observe(getViewLifecycleOwner(), integer -> onVendorConsentChanged(this, integer));
        getModel().legIntConsentState.observe(getViewLifecycleOwner(), integer -> onSwitchChanged(this, integer));
    }
}
