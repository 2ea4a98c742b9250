/*
 * Observer for one vendor's switch. On each change it records the new checked state for that
 * vendor through the SelectionHandler, then tells the model a vendor changed. With a null handler
 * the change is dropped, including the model notification.
 */
package app.consent.ui;

import h.a.a.vendors.VendorConsentModel;

import io.didomi.sdk.Vendor;
import io.didomi.sdk.switchlibrary.RMSwitch;

import kotlin.jvm.internal.Intrinsics;

public final class TvVendorSwitchListener implements RMSwitch.RMSwitchObserver {
    public final SelectionHandler toggleListener;
    public final Vendor vendor;
    public final TvVendorsModel model;

    @Override
    public final void onCheckStateChange(RMSwitch rmSwitch, boolean check) {
        SelectionHandler handler = toggleListener;
        Vendor selectedVendor = vendor;
        VendorConsentModel consentModel = model;
        Intrinsics.checkNotNullParameter(selectedVendor, "$vendor");
        Intrinsics.checkNotNullParameter(consentModel, "$model");
        // The handler is the value captured when the row was bound, not the adapter's current
        // listener.
        if (handler != null) {
            handler.setSelected(selectedVendor, check);
            consentModel.notifyVendorChanged();
        }
    }

    public TvVendorSwitchListener(SelectionHandler toggleListener, Vendor vendor, TvVendorsModel model) {
        this.toggleListener = toggleListener;
        this.vendor = vendor;
        this.model = model;
    }
}
