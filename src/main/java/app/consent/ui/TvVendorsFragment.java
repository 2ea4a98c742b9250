/*
 * Shows the TV vendor consent list as a non-cancelable dialog. onCreate loads the kept selections
 * and takes the model from the app component, and onCreateView then builds the adapter from that
 * model and hands it vendorListener. Rows call back into vendorListener, which updates the model
 * and refreshes the affected rows. restoreFocus is turned off while a vendor detail is open and
 * back on after a consent reset.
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

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bridemex.radarwarner_lite.R;

import io.didomi.sdk.Vendor;
import io.didomi.sdk.adapters.CenterLayoutManager;

/**
 * The TV vendors list: the bulk switch and a switch per vendor, D-pad right opens a vendor's detail, D-pad left goes
 * back. Choices are kept on the device as they are made.
 */
public final class TvVendorsFragment extends AppCompatDialogFragment implements FocusableView {
    public static final String DETAIL_TAG = "io.didomi.dialog.VENDOR_DETAIL";
    public TvVendorsModel model;
    public TvVendorsAdapter adapter;
    public ActivityListener activityListener;

    /**
     * Adapter rows call these methods, which use model and adapter, so they rely on onCreate and
     * onCreateView having run.
     */
    public final SelectionHandler<Vendor> vendorListener = new SelectionHandler<Vendor>() {
        @Override
        public void add(Vendor vendor) {
            showVendorDetail();
        }

        @Override
        public void clear() {
            if (activityListener != null) {
                activityListener.onNavigateBack();
            }
        }

        @Override
        public void selectAll(boolean checked) {
            // Every vendor changes, so the whole list is rebound rather than single rows.
            model.setAllVendorsStatus(checked);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void setSelected(Vendor vendor, boolean checked) {
            // The model is updated first so that the rebound row and the bulk switch read the new
            // state. updateVendorItem throws NoSuchElementException if the vendor has no row.
            model.setVendorStatus(vendor, checked);
            adapter.updateVendorItem(vendor);
            adapter.setBulkActionChecked(model.isBulkActionChecked());
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        // Null when the host activity does not implement ActivityListener, and then back
        // navigation and dismissal notices are skipped.
        activityListener = activity instanceof ActivityListener ? (ActivityListener) activity : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent component = (AppComponent) ComponentHolder.getComponent();
        // The choices start from those kept on the device
        component.consentPurposesModelProvider.get().loadSelections();
        // Must be set here, because onCreateView passes it to the adapter.
        model = component.vendorDetailModelProvider.get();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.Theme_Didomi_TVDialog);
        // Neither the back key nor an outside touch closes the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new InsetDrawable(new ColorDrawable(0), 0, 0, 0, 0));
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_tv_purposes, container, false);
        adapter = new TvVendorsAdapter(model);
        adapter.vendorToggleListener = vendorListener;
        // The first bind then requests focus on the stored position, which setVendors defaults to
        // the bulk-action row.
        adapter.restoreFocus = true;
        recyclerView.setLayoutManager(new CenterLayoutManager(recyclerView.getContext(), 1, false));
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /** The detail goes over the list, on the back stack so that going back returns to the list. */
    private void showVendorDetail() {
        // Keeps rebinds during the detail from pulling focus back to the list.
        adapter.restoreFocus = false;
        new TvVendorDetailFragment().show(requireActivity().getSupportFragmentManager().beginTransaction()
                .addToBackStack(DETAIL_TAG), DETAIL_TAG);
    }

    @Override
    public void onConsentReset() {
        // Rebinds all rows and focuses the stored position again.
        adapter.restoreFocus = true;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void dismiss() {
        // The listener is told before the dialog is dismissed.
        if (activityListener != null) {
            activityListener.onDismissed();
        }
        super.dismiss();
    }
}
