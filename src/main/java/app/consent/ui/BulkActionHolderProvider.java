/*
 * Lazily creates the bulk-action row holder that VendorsSeparatorDecoration draws over the vendor
 * list, wiring it to the decoration's model and listener.
 */
package app.consent.ui;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import h.a.a.vendors.VendorConsentModel;

import com.bridemex.radarwarner_lite.R;

import kotlin.jvm.functions.Function0;

public final class BulkActionHolderProvider implements Function0<AllVendorsViewHolder> {
    public final RecyclerView recyclerView;
    public final VendorConsentModel model;
    public final VendorsSeparatorDecoration owner;

    @Override
    public AllVendorsViewHolder invoke() {
        // The list is passed as parent so layout params resolve, but attachToRoot is false, so the
        // row is not added to the list here.
        View view = LayoutInflater.from(recyclerView.getContext())
                .inflate(R.layout.holder_vendors_bulk_action, recyclerView, false);
        VendorConsentModel model = this.model;
        VendorsAdapter.VendorsListener listener = owner.listener;
        return new AllVendorsViewHolder(view, model, listener);
    }

    public BulkActionHolderProvider(RecyclerView recyclerView, VendorConsentModel model,
            VendorsSeparatorDecoration owner) {
        this.recyclerView = recyclerView;
        this.model = model;
        this.owner = owner;
    }
}
