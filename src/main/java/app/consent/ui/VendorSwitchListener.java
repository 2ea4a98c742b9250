/*
 * Reacts to a vendor's tristate switch changing state. When the holder reports its row as
 * top-visible, the switch is reset through updateSwitchState and rebound from the vendor, without
 * writing the new state to the model. Otherwise the new state is written into the model for that
 * vendor and the switch is rebound. The vendors list then refreshes its item at position 1, if the
 * model still has any vendor with purposes.
 */
package app.consent.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.didomi.sdk.Vendor;
import io.didomi.sdk.switchlibrary.RMTristateSwitch;

import kotlin.jvm.internal.Intrinsics;

public final class VendorSwitchListener implements RMTristateSwitch.RMTristateSwitchObserver {
    public final VendorSwitchHolder holder;
    public final RMTristateSwitch tristateSwitch;
    public final Vendor vendor;

    public VendorSwitchListener(VendorSwitchHolder holder, RMTristateSwitch tristateSwitch, Vendor vendor) {
        this.holder = holder;
        this.tristateSwitch = tristateSwitch;
        this.vendor = vendor;
    }

    @Override
    public final void onCheckStateChange(RMTristateSwitch switchView, int state) {
        VendorSwitchHolder holder = this.holder;
        RMTristateSwitch tristateSwitch = this.tristateSwitch;
        Vendor vendor = this.vendor;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        Intrinsics.checkNotNullParameter(tristateSwitch, "$this_setVendor");
        View view = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        if (holder.isTopVisible(view)) {
            VendorSwitchHolder.updateSwitchState$default(holder, 0, 1, null);
            holder.bindSwitch(tristateSwitch, vendor);
        } else {
            holder.model.notifyVendorChanged();
            // The model is notified first and then given the new state, and bindSwitch runs after
            // both.
            holder.model.updateVendorConsentAndLegInt(vendor, state);
            holder.bindSwitch(tristateSwitch, vendor);
            // holder.listener must be a VendorsFragmentListener here, or the cast throws.
            VendorsFragmentListener wrapper = (VendorsFragmentListener) holder.listener;
            if (wrapper.outer.getModel().hasAnyVendorWithPurposes()) {
                RecyclerView recyclerView = VendorsFragment.getRecyclerView(wrapper.outer);
                if (recyclerView != null) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter != null) {
                        // Position 1 is fixed. The refresh is skipped when the fragment has no
                        // RecyclerView or the RecyclerView has no adapter.
                        adapter.notifyItemChanged(1);
                    }
                }
            }
        }
    }
}
