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

import e.m.b.z;

import f.f.b.e.h.e_2;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.view.HeaderView;

import j.c0;
import j.k0.d.u;

/**
 * Dialog that shows one storage disclosure at a time. Previous and next replace the detail child
 * fragment, and the header's close action dismisses the whole dialog.
 */
public final class StorageDisclosureFragment extends e_2 {

    public final JobController uiObserver = new JobController();
    public DisclosuresModel model;

    /**
     * Throws if read before onCreate has assigned the model.
     */
    public final DisclosuresModel getModel() {
        DisclosuresModel disclosuresModel = this.model;
        if (disclosuresModel != null) {
            return disclosuresModel;
        } else {
            u.n("model");
            throw null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        DaggerAppComponent daggerAppComponent;
        super.onCreate(bundle);
        // The component must be a DaggerAppComponent, otherwise this cast throws
        // ClassCastException.
        daggerAppComponent = (DaggerAppComponent) ComponentHolder.getComponent();
        this.model = daggerAppComponent.disclosuresModelProvider.get();
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        u.e(layoutInflater, "inflater");
        // Inflated with no parent, so layout params on the XML root are not applied here.
        return View.inflate(requireContext(), R.layout.fragment_device_storage_disclosure, null);
    }

    @Override
    public void onPause() {
        // The observer runs only between onResume and onPause. It is cancelled before
        // super.onPause and restarted on every resume.
        this.uiObserver.cancel();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        JobController jobController = this.uiObserver;
        UIProvider uiProvider = Didomi.getInstance().q;
        u.d(uiProvider, "getInstance().uiProvider");
        jobController.start(this, uiProvider);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because requireDialog() throws until the dialog exists, and the sheet
        // view lives inside it.
        BottomSheetBehavior behavior = BottomSheetBehavior.H(requireDialog().findViewById(R.id.design_bottom_sheet));
        behavior.M(3);
        behavior.K(false);
        behavior.L(5000);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        u.e(view, "view");
        super.onViewCreated(view, bundle);
        HeaderView header = (HeaderView) view.findViewById(R.id.disclosure_header);
        int headerLogo = getModel().headerLogo;
        DisclosuresModel headerModel = getModel();
        header.a(headerLogo, DisclosureTitles.getTitle(headerModel.vendor, headerModel.languagesHelper), new j.k0.c.a() {
            public Object invoke() {
                StorageDisclosureFragment.this.dismiss();
                return c0.a;
            }
        });
        // Captured for the click lambdas below.
        StorageDisclosureFragment storageDisclosure = this;

        Button previous = view.findViewById(R.id.disclosure_previous);
        previous.setOnClickListener((view1)->onPreviousClicked(storageDisclosure, view1));
        // Both buttons take their label, background and text colour from the model in the same
        // way.
        previous.setText(LanguagesHelper.getTranslation(getModel().languagesHelper, "previous_storage", null, null, 6, null));
        previous.setBackground((GradientDrawable) getModel().buttonBackground.getValue());
        previous.setTextColor(((Number) getModel().buttonTextColor.getValue()).intValue());

        Button next = view.findViewById(R.id.disclosure_next);
        next.setOnClickListener((view1)->onNextClicked(storageDisclosure, view1));
        next.setText(LanguagesHelper.getTranslation(getModel().languagesHelper, "next_storage", null, null, 6, null));
        next.setBackground((GradientDrawable) getModel().buttonBackground.getValue());
        next.setTextColor(((Number) getModel().buttonTextColor.getValue()).intValue());

        z childFragmentManager = getChildFragmentManager();
        e.m.b.a aVar = new e.m.b.a(childFragmentManager);
        // The first detail fragment uses the same container and tag that navigate() later
        // replaces.
        aVar.h(R.id.selected_disclosure_container, new DisclosureDetailFragment(), "io.didomi.dialog.DISCLOSURE_CONTENT", 1);
        aVar.f();
    }

    /**
     * Shows whatever disclosure the model now has selected. It slides in from the left when going
     * back and from the right when going forward. With no selection, the dialog is dismissed
     * instead.
     */
    private final void navigate(boolean goBack) {
        boolean hasSelection = getModel().selectedDisclosure != null;
        if (!hasSelection) {
            dismiss();
            return;
        }
        z childFragmentManager = getChildFragmentManager();
        e.m.b.a aVar = new e.m.b.a(childFragmentManager);
        if (goBack) {
            aVar.b_3 = R.anim.enter_from_left;
            aVar.c = R.anim.exit_to_right;
            aVar.d = 0;
            aVar.e_4 = 0;
        } else {
            aVar.b_3 = R.anim.enter_from_right;
            aVar.c = R.anim.exit_to_left;
            aVar.d = 0;
            aVar.e_4 = 0;
        }
        DisclosureDetailFragment disclosureDetailFragment = new DisclosureDetailFragment();
        aVar.i(R.id.selected_disclosure_container, disclosureDetailFragment, "io.didomi.dialog.DISCLOSURE_CONTENT");
        aVar.f();
    }

    private static final void onPreviousClicked(StorageDisclosureFragment storageDisclosureFragment, View v) {
        u.e(storageDisclosureFragment, "this$0");
        DisclosuresModel model = storageDisclosureFragment.getModel();
        // No lower bound is checked here. If the model ends up with no selection, navigate
        // dismisses the dialog.
        model.selectDisclosure(model.selectedIndex - 1);
        storageDisclosureFragment.navigate(true);
    }

    private static final void onNextClicked(StorageDisclosureFragment storageDisclosureFragment, View v) {
        u.e(storageDisclosureFragment, "this$0");
        DisclosuresModel model = storageDisclosureFragment.getModel();
        // No upper bound is checked here. If the model ends up with no selection, navigate
        // dismisses the dialog.
        model.selectDisclosure(model.selectedIndex + 1);
        storageDisclosureFragment.navigate(false);
    }
}
