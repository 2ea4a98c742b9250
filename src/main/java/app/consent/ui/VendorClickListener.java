/*
 * Handles a tap on one vendor row. When the holder's isTopVisible check passes for the tapped
 * view, it toggles the row's switch. Otherwise it selects the vendor in the model and opens a
 * vendor detail sheet on the vendors fragment.
 */
package app.consent.ui;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import io.didomi.sdk.Vendor;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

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
        Intrinsics.checkNotNullParameter(vendorItemViewHolder, "this$0");
        Intrinsics.checkNotNullParameter(vendor, "$vendor");
        Intrinsics.checkNotNullExpressionValue(view, "v");
        // This branch calls updateSwitchState through its default-argument helper and returns
        // before any selection happens.
        if (vendorItemViewHolder.isTopVisible(view)) {
            VendorSwitchHolder.updateSwitchState$default(vendorItemViewHolder, 0, 1, null);
            return;
        }
        // Disabling the row and its switch before the sheet is opened stops repeated taps on this
        // row from starting more detail transactions.
        vendorItemViewHolder.itemView.setEnabled(false);
        vendorItemViewHolder.getSwitchView().setEnabled(false);
        // The model is updated before the sheet is added, so the selection is already in place
        // when the detail fragment is created.
        vendorItemViewHolder.model.selectVendor(vendor);
        vendorItemViewHolder.model.updateSelectedVendor(vendor);
        // The cast throws ClassCastException if the holder's listener is not a VendorsFragmentListener; a
        // null listener fails at requireNonNull.
        VendorsFragmentListener vendorsListener = (VendorsFragmentListener) vendorItemViewHolder.listener;
        Objects.requireNonNull(vendorsListener);
        VendorsFragment listRootHolderWrapper = vendorsListener.outer;
        FragmentManager childFragmentManager = listRootHolderWrapper.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        Intrinsics.checkNotNullParameter(childFragmentManager, "fragmentManager");
        // The sheet is added to the vendors fragment's child fragment manager under a fixed tag;
        // commit() schedules the transaction instead of running it at once.
        childFragmentManager.beginTransaction()
                .add(new VendorDetailSheetFragment(), "io.didomi.dialog.VENDOR_DETAIL")
                .commit();
    }
}
