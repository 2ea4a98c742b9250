/*
 * Base holder for vendor rows that drives a tristate switch from the selection sets in the model's
 * userChoicesInfoProvider. computeSwitchState summarises all required vendors as 0, 1 or 2, and
 * bindSwitch shows one vendor's state and attaches a VendorSwitchListener.
 * updateSwitchState$default applies a cycled bulk state to the model and refreshes the whole list.
 */
package app.consent.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import h.a.a.vendors.VendorConsentModel;

import io.didomi.sdk.Vendor;
import io.didomi.sdk.switchlibrary.RMTristateSwitch;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public abstract class VendorSwitchHolder extends ModelViewHolder {
    public final Lazy itemHeight;
    
    public VendorSwitchHolder(View view, VendorConsentModel vendorConsentModel, VendorsAdapter.VendorsListener vendorsListener) {
        super(view, vendorConsentModel, vendorsListener);
        Intrinsics.checkNotNullParameter(view, "itemView");
        Intrinsics.checkNotNullParameter(vendorConsentModel, "model");
        Intrinsics.checkNotNullParameter(vendorsListener, "listener");
        this.itemHeight = LazyKt.lazy(new ItemHeightProvider(view));
    }

    /**
     * Bit 1 of mask means no state was given, so the current summary from computeSwitchState is
     * used. After the model resets every consent and hears of the bulk change,
     * notifyDataSetChanged redraws all rows, since any vendor's switch may differ.
     */
    public static void updateSwitchState$default(VendorSwitchHolder vendorSwitchHolder, int state, int mask, Object obj) {
        // Also the result for any state outside 0 to 2.
        int newState = 1;
        if ((mask & 1) != 0) {
            state = vendorSwitchHolder.computeSwitchState();
        }
        // Cycles the bulk state: 0 -> 1, 1 -> 2, 2 -> 0
        if (state != 0) {
            if (state != 1) {
                if (state == 2) {
                    newState = 0;
                }
            } else {
                newState = 2;
            }
        }
        vendorSwitchHolder.model.resetAllConsents(newState);
        vendorSwitchHolder.model.onBulkConsentChanged(newState);
        // The listener must be a VendorsFragmentListener, or this cast throws ClassCastException.
        RecyclerView recyclerView = VendorsFragment.getRecyclerView(((VendorsFragmentListener) vendorSwitchHolder.listener).outer);
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                Unit unit = Unit.INSTANCE;
            }
        }
    }

    public final void bindSwitch(RMTristateSwitch rMTristateSwitch, Vendor vendor) {
        Intrinsics.checkNotNullParameter(rMTristateSwitch, "<this>");
        // Animation is off while the state is set, so binding a recycled row does not animate. Old
        // observers are removed first so a previous vendor's listener cannot react, and the new
        // observer is added only after setState.
        rMTristateSwitch.setAnimationDuration(0);
        rMTristateSwitch.removeAllSwitchObservers();
        // A null vendor shows the non-clickable summary state of all vendors.
        if (vendor == null) {
            rMTristateSwitch.setClickable(false);
            rMTristateSwitch.setState(computeSwitchState());
        } else {
            int state = 1;
            rMTristateSwitch.setClickable(true);
            VendorConsentModel vendorConsentModel = this.model;
            Intrinsics.checkNotNullParameter(vendor, "vendor");
            // Worked cases for a vendor with only consent purposes: listed in
            // enabledConsentVendors gives 2; in disabledConsentVendors and not enabled gives 0; in
            // neither set gives 1.
            if (!vendorConsentModel.userChoicesInfoProvider.enabledConsentVendors.contains(vendor) && vendorConsentModel.hasConsentPurposes(vendor) || vendorConsentModel.userChoicesInfoProvider.disabledLegIntVendors.contains(vendor) && vendorConsentModel.hasLegIntPurposes(vendor)) {
                if ((vendorConsentModel.userChoicesInfoProvider.disabledConsentVendors.contains(vendor) || !vendorConsentModel.hasConsentPurposes(vendor)) && (vendorConsentModel.userChoicesInfoProvider.disabledLegIntVendors.contains(vendor) || !vendorConsentModel.hasLegIntPurposes(vendor))) {
                    state = 0;
                }
            } else {
                state = 2;
            }
            rMTristateSwitch.setState(state);
            rMTristateSwitch.addSwitchObserver(new VendorSwitchListener(this, rMTristateSwitch, vendor));
        }
        rMTristateSwitch.setAnimationDuration(150);
        rMTristateSwitch.setVisibility(0);
    }

    public final boolean isTopVisible(View view) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        if (this.model.hasAnyVendorWithPurposes()) {
            // Example: top 10, height 100 and item height 80 give 10 + 60 = 70 < 80, so true; top
            // 30 gives 90, so false.
            return ((double) view.getTop()) + (((double) view.getHeight()) * 0.6d) < ((double) ((Number) this.itemHeight.getValue()).floatValue());
        }
        return false;
    }

    /**
     * Returns 2 when the model reports all vendors consented. Otherwise it returns 1 at the first
     * required vendor that has a consent purpose not in disabledConsentVendors or a leg-int
     * purpose not in disabledLegIntVendors. It returns 0 when no vendor qualifies, including an
     * empty list.
     */
    public final int computeSwitchState() {
        if (!this.model.isAllVendorsConsented()) {
            VendorConsentModel vendorConsentModel = this.model;
            boolean allChosen = true;
            Iterator<Vendor> it = vendorConsentModel.getRequiredVendors().iterator();
            while (it.hasNext()) {
                Vendor next = it.next();
                if (vendorConsentModel.hasConsentPurposes(next) && !vendorConsentModel.userChoicesInfoProvider.disabledConsentVendors.contains(next) || vendorConsentModel.hasLegIntPurposes(next) && !vendorConsentModel.userChoicesInfoProvider.disabledLegIntVendors.contains(next)) {
                    allChosen = false;
                    break;
                }
            }
            return allChosen ? 0 : 1;
        }
        return 2;
    }
}
