package app.consent.ui;

import android.view.KeyEvent;
import android.view.View;

import io.didomi.sdk.Vendor;

import kotlin.jvm.internal.Intrinsics;

/**
 * Key handler for one vendor row. A right-key release opens the vendor's detail only while
 * keyToggleEnabled is set.
 */
public final class VendorKeyListener implements View.OnKeyListener {
    public final TvVendorsModel model;
    public final SelectionHandler listener;
    public final Vendor vendor;

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        int i = keyCode;
        KeyEvent keyEvent = event;
        TvVendorsModel vendorModel = model;
        SelectionHandler handler = listener;
        Vendor selectedVendor = vendor;
        Intrinsics.checkNotNullParameter(vendorModel, "$model");
        Intrinsics.checkNotNullParameter(selectedVendor, "$vendor");

        // Releasing key 19 or 20 arms keyToggleEnabled. Nothing here ever clears it.
        if(i == 19 && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            vendorModel.keyToggleEnabled = true;
        }
        else if (i == 20 && keyEvent.getAction() == KeyEvent.ACTION_UP){
            vendorModel.keyToggleEnabled = true;
        }
        // Left clears the handler on every action, both down and up, unlike the other keys, which
        // need ACTION_UP.
        if ((i == KeyEvent.KEYCODE_DPAD_LEFT) && handler != null) {
            handler.clear();
        }
        // The model selects the vendor and its state first, then the handler opens it. The event is
        // consumed only then, and a release while disarmed just arms the flag.
        if ((i == KeyEvent.KEYCODE_DPAD_RIGHT) && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            if (vendorModel.keyToggleEnabled) {
                vendorModel.selectVendor(selectedVendor);
                vendorModel.updateSelectedVendor(selectedVendor);
                if (handler != null) {
                    handler.add(selectedVendor);
                }
                return true;
            } else {
                vendorModel.keyToggleEnabled = true;
            }
        }
        return false;
    }

    public VendorKeyListener(TvVendorsModel model, SelectionHandler listener, Vendor vendor) {
        this.model = model;
        this.listener = listener;
        this.vendor = vendor;
    }
}
