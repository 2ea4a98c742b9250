/*
 * Base RecyclerView holder for vendor rows that carries the shared consent model and list
 * listener, so subclasses can reach both after construction.
 */
package app.consent.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import h.a.a.vendors.VendorConsentModel;

public abstract class ModelViewHolder extends RecyclerView.ViewHolder {
    public final VendorConsentModel model;
    public final VendorsAdapter.VendorsListener listener;

    public ModelViewHolder(View itemView, VendorConsentModel model, VendorsAdapter.VendorsListener listener) {
        super(itemView);
        this.model = model;
        this.listener = listener;
    }

    /**
     * Callback for rows that can be reset.
     */
    public interface ItemActionListener {
        void reset();
    }
}
