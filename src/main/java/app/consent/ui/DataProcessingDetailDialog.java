/*
 * Shows one data-processing item in a bottom sheet. show packs the item as a parcelable argument;
 * onCreate pulls a view model and a UI provider from the app component; onCreateView reads the
 * argument back, stores it on the view model and fills the header, title, description and legal
 * text. onResume starts the job controller with the UI provider and scrolls the content to the
 * top, onPause cancels it, so each start is paired with a cancel. onStart forces the sheet fully
 * expanded and not hideable.
 */
package app.consent.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.bridemex.radarwarner_lite.R;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.didomi.sdk.view.HeaderView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class DataProcessingDetailDialog extends BottomSheetDialogFragment {
    /**
     * One controller instance is reused across every resume and pause cycle of this dialog.
     */
    public final JobController lifecycleHelper = new JobController();
    public VendorDetailViewModel model;
    public NestedScrollView scrollView;
    public UiProvider uiProvider;

    /**
     * The argument key data_processing must match the one onCreateView reads, or the dialog
     * dismisses itself on creation.
     */
    public static final void show(FragmentManager fragmentManager, ItemInfo itemInfo) {
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        Intrinsics.checkNotNullParameter(itemInfo, "dataProcessing");
        DataProcessingDetailDialog dialog = new DataProcessingDetailDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data_processing", itemInfo);
        Unit unit = Unit.INSTANCE;
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, "io.didomi.dialog.ADDITIONAL_DATA_PROCESSING_DETAIL");
    }

    /**
     * Throws UninitializedPropertyAccessException when read before onCreate has assigned the
     * model.
     */
    public final VendorDetailViewModel getModel() {
        VendorDetailViewModel vendorDetailViewModel = this.model;
        if (vendorDetailViewModel != null) {
            return vendorDetailViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("model");
        throw null;
    }

    /**
     * Same rule as getModel: reading before onCreate throws instead of returning null.
     */
    public final UiProvider getUiProvider() {
        UiProvider consentUiProvider = this.uiProvider;
        if (consentUiProvider != null) {
            return consentUiProvider;
        }
        Intrinsics.throwUninitializedPropertyAccessException("uiProvider");
        throw null;
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The cast assumes the holder returns an AppComponent; any other type fails here with
        // ClassCastException.
        AppComponent component = (AppComponent) ComponentHolder.getComponent();
        this.model = component.vendorDetailViewModelProvider.get();
        this.uiProvider = component.uiProvider.get();
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ItemInfo itemInfo;
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated with a null root, so layout attributes on the XML root are not applied against
        // a parent.
        View view = View.inflate(getContext(), R.layout.fragment_additional_data_processing_detail, null);
        VendorDetailViewModel viewModel = getModel();
        Bundle arguments = getArguments();
        if (arguments == null) {
            itemInfo = null;
        } else {
            itemInfo = (ItemInfo) arguments.getParcelable("data_processing");
        }
        // With no arguments or no item there is nothing to show: the dialog dismisses itself and
        // returns no view.
        if (itemInfo == null) {
            dismiss();
            return null;
        }
        // The item is placed on the view model before the title and text getters below are called.
        viewModel.setSelectedItem(itemInfo);
        ((HeaderView) view.findViewById(R.id.data_processing_header)).setup(getModel().logoResourceId, ConsentLanguageResolver.resolveLanguage(getModel().configurationRepository, getModel().languagesHelper), new DismissAction(this));
        ((TextView) view.findViewById(R.id.data_processing_title)).setText(getModel().getTitle());
        TextView textView = (TextView) view.findViewById(R.id.data_processing_description);
        textView.setText(getModel().getDescription());
        // An empty text hides the view with GONE so it takes no space; for example an empty
        // description gives length 0 and the view is removed from layout.
        textView.setVisibility(textView.length() > 0 ? View.VISIBLE : View.GONE);
        TextView legalTextView = (TextView) view.findViewById(R.id.data_processing_description_legal);
        legalTextView.setText(getModel().getLegalDescription());
        legalTextView.setVisibility(legalTextView.length() > 0 ? View.VISIBLE : View.GONE);
        // Kept so onResume can reset the scroll position; it is nulled again in onDestroyView.
        this.scrollView = (NestedScrollView) view.findViewById(R.id.data_processing_scroll_view);
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        // Dropping the reference holds no destroyed view tree past the view lifecycle, and
        // onResume's null check then skips the scroll.
        this.scrollView = null;
        super.onDestroyView();
    }

    @Override // androidx.fragment.app.Fragment
    public void onPause() {
        // Cancelled before the superclass pause, mirroring the start that follows super.onResume.
        this.lifecycleHelper.cancel();
        super.onPause();
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        // Started after the superclass resume, with this fragment and the UI provider.
        this.lifecycleHelper.start(this, getUiProvider());
        NestedScrollView nestedScrollView = this.scrollView;
        if (nestedScrollView != null) {
            // Each resume brings the content back to the top.
            nestedScrollView.scrollTo(0, 0);
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The sheet view is looked up by the material library's id; without a dialog or that view
        // the sheet is left as it is.
        View bottomSheet = dialog == null ? null : dialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
            // Opened fully and with hiding turned off, so a drag cannot collapse the sheet to
            // hidden.
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setHideable(false);
            behavior.setPeekHeight(5000);
        }
    }

    /**
     * Function0 bound to this dialog's dismiss, handed to the header as its close action; invoke
     * dismisses and returns Unit.
     */
    public static final class DismissAction extends FunctionReferenceImpl implements Function0 {
        public DismissAction(Object receiver) {
            super(0, receiver, DataProcessingDetailDialog.class, "dismiss", "dismiss()V", 0);
        }

        @Override
        public Object invoke() {
            ((DataProcessingDetailDialog) receiver).dismiss();
            return Unit.INSTANCE;
        }
    }
}
