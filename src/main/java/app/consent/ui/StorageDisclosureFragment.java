/*
 * Bottom sheet that shows storage disclosures one at a time from a DisclosuresModel taken from the
 * app component in onCreate. onViewCreated sets up the header, the previous and next buttons, and
 * a first DisclosureDetailFragment in a child container. A button click moves the model's selected
 * index by one. navigate() then either dismisses the sheet or swaps in a new
 * DisclosureDetailFragment with a directional animation. uiObserver runs only between onResume and
 * onPause.
 */
package app.consent.ui;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.consent.ui.vendors.DisclosuresModel;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.bridemex.radarwarner_lite.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.view.HeaderView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class StorageDisclosureFragment extends BottomSheetDialogFragment {

    /**
     * Started in onResume with this fragment and the SDK's uiProvider, and cancelled in onPause,
     * so it is active only while the fragment is resumed.
     */
    public final JobController uiObserver = new JobController();
    public DisclosuresModel model;

    /**
     * Throws if read before onCreate has assigned model; onViewCreated and the button handlers
     * depend on onCreate having run first.
     */
    public final DisclosuresModel getModel() {
        DisclosuresModel disclosuresModel = this.model;
        if (disclosuresModel != null) {
            return disclosuresModel;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("model");
            // Unreachable, because the call above always throws; it only ends this branch for the
            // compiler.
            throw null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        AppComponent daggerAppComponent;
        super.onCreate(bundle);
        // The component must be an AppComponent, otherwise this cast throws
        // ClassCastException.
        daggerAppComponent = (AppComponent) ComponentHolder.getComponent();
        this.model = daggerAppComponent.disclosuresModelProvider.get();
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // The container is not passed as parent, so the inflated root gets no layout params from
        // viewGroup.
        return View.inflate(requireContext(), R.layout.fragment_device_storage_disclosure, null);
    }

    @Override
    public void onPause() {
        // Cancelled before super.onPause, mirroring onResume, where start comes after
        // super.onResume.
        this.uiObserver.cancel();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        JobController jobController = this.uiObserver;
        UiProvider uiProvider = Didomi.getInstance().uiProvider;
        Intrinsics.checkNotNullExpressionValue(uiProvider, "getInstance().uiProvider");
        jobController.start(this, uiProvider);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The sheet view is looked up in the dialog here because requireDialog throws if the
        // dialog does not exist yet. State 3 is STATE_EXPANDED, and setHideable(false) keeps the
        // sheet from being swiped away.
        BottomSheetBehavior behavior = BottomSheetBehavior.from(requireDialog().findViewById(R.id.design_bottom_sheet));
        behavior.setState(3);
        behavior.setHideable(false);
        behavior.setPeekHeight(5000);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        HeaderView header = (HeaderView) view.findViewById(R.id.disclosure_header);
        int headerLogo = getModel().headerLogo;
        DisclosuresModel headerModel = getModel();
        // The header's close action dismisses the whole sheet.
        header.setup(headerLogo, headerModel.vendorName, new Function0<Unit>() {
            public Unit invoke() {
                StorageDisclosureFragment.this.dismiss();
                return Unit.INSTANCE;
            }
        });
        StorageDisclosureFragment storageDisclosure = this;

        Button previous = view.findViewById(R.id.disclosure_previous);
        previous.setOnClickListener((view1)->onPreviousClicked(storageDisclosure, view1));
        previous.setText(LanguagesHelper.getTranslation(getModel().languagesHelper, "previous_storage", null, null, 6, null));
        previous.setBackground((GradientDrawable) getModel().buttonBackground.getValue());
        previous.setTextColor(((Number) getModel().buttonTextColor.getValue()).intValue());

        Button next = view.findViewById(R.id.disclosure_next);
        next.setOnClickListener((view1)->onNextClicked(storageDisclosure, view1));
        next.setText(LanguagesHelper.getTranslation(getModel().languagesHelper, "next_storage", null, null, 6, null));
        next.setBackground((GradientDrawable) getModel().buttonBackground.getValue());
        next.setTextColor(((Number) getModel().buttonTextColor.getValue()).intValue());

        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // The first detail fragment goes into the same container, under the same tag, that
        // navigate() later replaces.
        transaction.add(R.id.selected_disclosure_container, new DisclosureDetailFragment(), "io.didomi.dialog.DISCLOSURE_CONTENT");
        transaction.commit();
    }

    private final void navigate(boolean goBack) {
        // Runs after a click handler has changed the selection, so a null selectedDisclosure here
        // closes the sheet instead of showing another page.
        boolean hasSelection = getModel().selectedDisclosure != null;
        if (!hasSelection) {
            dismiss();
            return;
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        if (goBack) {
            // Going back enters from the left and exits to the right, and forward is the mirror
            // image; the pop animations are 0, meaning none.
            transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, 0, 0);
        } else {
            transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, 0, 0);
        }
        DisclosureDetailFragment disclosureDetailFragment = new DisclosureDetailFragment();
        // replace removes the detail fragment now in the container and adds a fresh one built with
        // no arguments.
        transaction.replace(R.id.selected_disclosure_container, disclosureDetailFragment, "io.didomi.dialog.DISCLOSURE_CONTENT");
        transaction.commit();
    }

    private static final void onPreviousClicked(StorageDisclosureFragment storageDisclosureFragment, View v) {
        Intrinsics.checkNotNullParameter(storageDisclosureFragment, "this$0");
        DisclosuresModel model = storageDisclosureFragment.getModel();
        // Example: with selectedIndex 2 this selects 1, then navigates back; the selection must
        // change before navigate() checks it.
        model.selectDisclosure(model.selectedIndex - 1);
        storageDisclosureFragment.navigate(true);
    }

    private static final void onNextClicked(StorageDisclosureFragment storageDisclosureFragment, View v) {
        Intrinsics.checkNotNullParameter(storageDisclosureFragment, "this$0");
        DisclosuresModel model = storageDisclosureFragment.getModel();
        // Example: with selectedIndex 2 this requests index 3, shown with the forward animation.
        model.selectDisclosure(model.selectedIndex + 1);
        storageDisclosureFragment.navigate(false);
    }
}
