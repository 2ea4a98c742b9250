/*
 * Non-cancelable TV dialog that shows one vendor's details in a RecyclerView backed by
 * VendorDetailAdapter, and opens each section's sub-screen in the activity's secondary container.
 * onCreate takes a TvVendorsModel and a DisclosuresModel from the app component; onViewCreated
 * wires the adapter with a click callback and a disclosure listener; onDestroyView stops observing
 * and detaches the adapter. After showLoading is called, the fragment observes
 * storageDisclosureComplete, and the first true value stops the observation and adds the selected
 * vendor's disclosures to the adapter. The model's selectedIndex records the last clicked row so
 * that onConsentReset can scroll back to it.
 */
package app.consent.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.consent.ui.vendors.DisclosuresModel;

import com.bridemex.radarwarner_lite.R;

import io.didomi.sdk.Vendor;
import io.didomi.sdk.adapters.CenterLayoutManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TvVendorDetailFragment extends AppCompatDialogFragment implements FocusableView {

    public DisclosuresModel disclosuresModel;
    public RecyclerView recyclerView;
    public TvVendorsModel model;
    public final SelectableItem adapterListener = new DisclosuresListener();
    /**
     * Ignores clicks that come after the view is gone or fall outside the adapter's range. A valid
     * click stores the position as selectedIndex and scrolls to it on the UI thread.
     */
    public final ItemClickCallback itemClickListener = new ItemClickCallback() {
        @Override
        public void onPositionClick(@NotNull View view, int position) {
            Intrinsics.checkNotNullParameter(view, "view");

            RecyclerView v = recyclerView;
            if (v == null) return;

            RecyclerView.Adapter<?> adapter = v.getAdapter();
            Integer itemCount = adapter == null ? null : adapter.getItemCount();
            // until(0, itemCount) is the half-open range from 0 to itemCount; for example, with 5
            // items, positions 0 to 4 pass and 5 is dropped.
            if (itemCount == null || !RangesKt.until(0, itemCount).contains(position)) return;

            getModel().selectedIndex = position;
            TvVendorDetailFragment.this.requireActivity().runOnUiThread(new ScrollToPositionRunnable(v, position));
        }
    };

    /**
     * Created once in the constructor so that observe and removeObserver always receive the same
     * instance; a lambda created anew on each call could not be removed.
     */
    public Observer<Boolean> selectedObserver;



    private final void onSelectedChanged(Boolean b) {
        // Null and false are ignored; only true triggers the disclosure load.
        if (b != null && b) {
            // The observer is removed first, so a later true value does not add the disclosures a
            // second time.
            stopObservingModel();
            RecyclerView view = this.recyclerView;
            RecyclerView.Adapter<?> adapter = view == null ? null : view.getAdapter();
            // With no adapter, or an adapter of another type, the disclosure step is skipped.
            VendorDetailAdapter detailAdapter = (VendorDetailAdapter)(adapter instanceof VendorDetailAdapter ? adapter : null);
            if(detailAdapter != null)
            {
                Vendor vendor = detailAdapter.model.selectedVendor.getValue();
                if (vendor != null) {
                    detailAdapter.addDisclosures(vendor);
                }
            }
        }
    }

    private final void observeModel() {
        // The fragment is the lifecycle owner, so LiveData stops delivering once the fragment is
        // destroyed.
        getModel().storageDisclosureComplete.observe(this, this.selectedObserver);
    }

    private final void stopObservingModel() {
        getModel().storageDisclosureComplete.removeObserver(this.selectedObserver);
    }

    private final void showFragment(Fragment secondaryFragment, String tag) {
        // Each call replaces the contents of view_secondary_container and pushes a back-stack
        // entry under the tag, so Back returns to the previous screen with the pop animations.
        requireActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(
        R.anim.enter_from_right,R.anim.fade_out,R.anim.fade_in,
                R.anim.exit_to_right_alpha).replace(R.id.view_secondary_container,secondaryFragment,tag).addToBackStack(tag).commit();
    }

    private final void showAdditionalDataFragment() {
        this.showFragment(new AdditionalLegalTypeSection(), "TVVendorAdditionalDataFragment");
    }

    private final void showConsentDataFragment() {
        this.showFragment(new VendorConsentFragment(), "TVVendorConsentDataFragment");
    }

    private final void showDisclosuresDetailFragment() {
        showFragment(new DisclosureDetailFragment(), "io.didomi.dialog.VENDOR_DISCLOSURES_DETAIL");
    }

    private final void showIabFragment() {
        showFragment(new TvIabQrCodeFragment(), "TVVendorIabFragment");
    }

    private final void showLegIntDataFragment() {
        showFragment(new VendorLegIntDataFragment(), "TVVendorLegIntDataFragment");
    }

    private final void showEssentialDataFragment() {
        showFragment(new VendorEssentialDataFragment(), "TVVendorEssentialDataFragment");
    }

    private final void showPrivacyFragment() {
        showFragment(new VendorPrivacyFragment(), "TVVendorPrivacyFragment");
    }

    // The helpers of the adapter reach the screens through these
    static void showLoading(TvVendorDetailFragment fragment) {
        // Starts watching storageDisclosureComplete; the disclosures are added to the list when it
        // turns true.
        fragment.observeModel();
    }

    static void runShowConsentData(TvVendorDetailFragment fragment) {
        fragment.showConsentDataFragment();
    }

    static void runShowLegInt(TvVendorDetailFragment fragment) {
        fragment.showLegIntDataFragment();
    }

    static void runShowAdditionalData(TvVendorDetailFragment fragment) {
        fragment.showAdditionalDataFragment();
    }

    static void runShowEssential(TvVendorDetailFragment fragment) {
        fragment.showEssentialDataFragment();
    }

    static void runShowPrivacy(TvVendorDetailFragment fragment) {
        fragment.showPrivacyFragment();
    }

    static void runShowIab(TvVendorDetailFragment fragment) {
        fragment.showIabFragment();
    }

    @NotNull
    public final DisclosuresModel getDisclosuresModel() {
        // Throws the uninitialized-property exception if called before onCreate has assigned the
        // field.
        DisclosuresModel current=disclosuresModel;
        if(current==null)
            Intrinsics.throwUninitializedPropertyAccessException("disclosuresModel");
        return current;
    }

    @NotNull
    public final TvVendorsModel getModel() {
        TvVendorsModel m=model;
        // Same guard for model, which is also assigned in onCreate.
        if(model==null)
            Intrinsics.throwUninitializedPropertyAccessException("model");
        return m;
    }

    public TvVendorDetailFragment() {
        // The observer must exist before observeModel can run; it forwards each value to
        // onSelectedChanged.
        this.selectedObserver=b -> this.onSelectedChanged(b);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ComponentHolder.getComponent must return an AppComponent, or this cast throws.
        AppComponent component = (AppComponent) ComponentHolder.getComponent();
        this.model = component.vendorDetailModelProvider.get();
        this.disclosuresModel = component.disclosuresModelProvider.get();

        TvVendorsModel model=this.getModel();
        // Every new fragment starts with the first row selected, replacing whatever index the
        // model held.
        model.selectedIndex = 0;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Neither the Back key nor a touch outside the dialog cancels it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // Color 0 is fully transparent, and zero insets let the layout fill the window instead
            // of showing the theme's dialog background.
            ColorDrawable background = new ColorDrawable(0);
            window.setBackgroundDrawable(new InsetDrawable(background, 0, 0, 0, 0));
        }

        return dialog;
    }

    @Override
    public int getTheme() {
        return R.style.Theme_Didomi_TVDialog;
    }

    @NotNull
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_tv_vendor_detail, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(\n      …rent,\n        false\n    )");
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clearing the adapter and the field means the fragment keeps no reference to the
        // destroyed views; recyclerView stays null until the next onViewCreated.
        this.stopObservingModel();
        RecyclerView current = this.recyclerView;
        if (current != null) {
            current.setAdapter(null);
        }

        this.recyclerView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // If the layout has no view with this id, the list stays unset, and clicks and scroll
        // requests do nothing.
        this.recyclerView = (RecyclerView)view.findViewById(R.id.vendor_detail_recycler_view);
        RecyclerView current = this.recyclerView;
        if (current != null) {
            RecyclerView it = current;
            TvVendorsModel detailModel = this.getModel();
            DisclosuresModel disclosures = this.getDisclosuresModel();
            ItemClickCallback clickCallback = this.itemClickListener;
            SelectableItem listener = this.adapterListener;
            it.setAdapter(new VendorDetailAdapter(detailModel, disclosures, clickCallback, listener));
            // With no item animator, adapter updates redraw rows immediately.
            it.setItemAnimator(null);
            Context context = it.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            it.setLayoutManager(new CenterLayoutManager(context, 1, false));
            // Tells RecyclerView that adapter changes do not change its own size, so it can skip a
            // full relayout.
            it.setHasFixedSize(true);
        }

    }

    @Override
    public void onConsentReset() {
        RecyclerView current = this.recyclerView;
        if (current != null) {
            RecyclerView it = current;
            TvVendorsModel detailModel = this.getModel();
            final int position = detailModel.selectedIndex;
            // At index 0 no scroll is needed and the list simply takes focus; a later row is
            // smooth-scrolled to on the UI thread without a focus request.
            if(position>0) {
                this.requireActivity().runOnUiThread(new RunnableScroll(position, it));

            }
            else it.requestFocus();

        }
    }

    // Lets the adapter's key listeners open the disclosure detail screen.
    final class DisclosuresListener implements SelectableItem {
        final TvVendorDetailFragment fragment = TvVendorDetailFragment.this;

        /**
         * Called from DisclosureKeyListener after it has selected a disclosure; opens the detail
         * screen as a new back-stack entry.
         */
        void showDisclosuresDetail() {
            showDisclosuresDetailFragment();
        }
    }

    /**
     * Posted through runOnUiThread so the smooth scroll runs on the main thread, using the
     * position captured when onConsentReset ran.
     */
    final class RunnableScroll implements Runnable {

        final int position;
        final RecyclerView recyclerview;

        RunnableScroll(int position, RecyclerView recyclerView) {
            this.position = position;
            this.recyclerview=recyclerView;
        }

        @Override
        public void run() {
            recyclerview.smoothScrollToPosition(position);
        }
    }

}
