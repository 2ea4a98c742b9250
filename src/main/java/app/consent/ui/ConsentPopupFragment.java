/*
 * Shows the consent notice layout in a dialog fragment and closes it when the visibility flow
 * reports the notice hidden. onCreate takes the UI provider and the notice view model from the app
 * component. onCreateView inflates the layout and wires a NoticeController whose callbacks pass
 * agree, disagree and learn-more to the model and open the Didomi preferences screen. onResume
 * starts the visibility collector and onPause cancels it.
 */
package app.consent.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.bridemex.radarwarner_lite.R;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.exceptions.DidomiNotReadyException;

import kotlin.Unit;
import kotlinx.coroutines.Job;

/**
 * The consent notice as a dialog in the middle of the screen (notice position "popup"): the same layout and
 * controller as the bottom sheet, dismissed when the notice is hidden.
 */
public final class ConsentPopupFragment extends AppCompatDialogFragment {
    private UiProvider uiProvider;
    private ConsentNoticeViewModel model;
    private Job updateJob;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the holder's component is an AppComponent; any other type throws
        // ClassCastException here. The model must be set before onCreateView, because the
        // callbacks capture it.
        AppComponent component = (AppComponent) ComponentHolder.getComponent();
        uiProvider = component.uiProvider.get();
        model = component.consentNoticeViewModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_consent_notice, container, false);
        // The controller is not kept in a field; only the view it was bound to is returned.
        new NoticeController(view, model, new NoticeController.BannerCallback() {
            @Override
            public void onAgree() {
                model.onAgreeClicked();
            }

            @Override
            public void onDisagree() {
                model.onDisagreeClicked();
            }

            @Override
            public void onLearnMore() {
                model.onMoreInfoClicked();
                // Learn more both records the click on the model and opens the purposes view,
                // while the vendors link below only opens the vendors view.
                showPreferences(Didomi.VIEW_PURPOSES);
            }

            @Override
            public void onVendorsLinkClick() {
                showPreferences(Didomi.VIEW_VENDORS);
            }
        }).bindBanner();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new collector starts on each resume, and its job is kept so onPause can cancel it; a
        // false value dismisses the dialog and a true value does nothing.
        updateJob = ConsentTracker.registerStateFlow(this, uiProvider.observeVisibility(), visible -> {
            if (!visible) {
                dismiss();
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onPause() {
        if (updateJob != null) {
            updateJob.cancel(null);
        }
        super.onPause();
    }

    private void showPreferences(String view) {
        try {
            // requireActivity throws IllegalStateException when the fragment is not attached. A
            // DidomiNotReadyException is only printed, so the preferences screen just does not
            // open.
            Didomi.getInstance().showPreferences(requireActivity(), view);
        } catch (DidomiNotReadyException e) {
            e.printStackTrace();
        }
    }
}
