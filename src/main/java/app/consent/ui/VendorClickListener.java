package app.consent.ui;

import android.view.View;

import e.m.b.z;

import io.didomi.sdk.Vendor;

import j.k0.d.u;

import java.util.Objects;

/**
 * Click handler for one vendor row; keeps the row's view holder and the vendor that row shows.
 */
public final class VendorClickListener implements View.OnClickListener {
    public final VendorItemViewHolder owner;
    public final Vendor vendor;

    public VendorClickListener(VendorItemViewHolder vendorItemViewHolder, Vendor vendor) {
        this.owner = vendorItemViewHolder;
        this.vendor = vendor;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VendorItemViewHolder vendorItemViewHolder = this.owner;
        Vendor vendor = this.vendor;
        u.e(vendorItemViewHolder, "this$0");
        u.e(vendor, "$vendor");
        u.d(view, "v");
        // When this check passes for the clicked view, only the row state is restored and no
        // detail screen opens.
        if (vendorItemViewHolder.isTopVisible(view)) {
            VendorItemHolder2.restoreState(vendorItemViewHolder, 0, 1, null);
            return;
        }
        // Both controls are disabled before this vendor is selected and its detail screen is
        // opened.
        vendorItemViewHolder.toggleView.setEnabled(false);
        vendorItemViewHolder.getSwitchView().setEnabled(false);
        vendorItemViewHolder.model.selectVendor(vendor);
        vendorItemViewHolder.model.updateVendor(vendor);
        // The cast throws ClassCastException if the holder's listener is not a VendorsCallback; a
        // null listener fails at requireNonNull.
        ListRootHolderWrapper.VendorsCallback vendorsListener = (ListRootHolderWrapper.VendorsCallback) vendorItemViewHolder.listener;
        Objects.requireNonNull(vendorsListener);
        ListRootHolderWrapper listRootHolderWrapper = vendorsListener.outer;
        z childFragmentManager = listRootHolderWrapper.getChildFragmentManager();
        u.d(childFragmentManager, "childFragmentManager");
        u.e(childFragmentManager, "fragmentManager");
        e.m.b.a transaction = new e.m.b.a(childFragmentManager);
        transaction.h(0, new VendorDetailFragment3(), "io.didomi.dialog.VENDOR_DETAIL", 1);
        transaction.f();
    }
}
