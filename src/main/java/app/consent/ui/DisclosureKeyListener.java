/*
 * Key listener for one storage disclosure row. When D-pad right is released, it marks that
 * disclosure as selected in the shared DisclosuresModel, asks the fragment's listener to open the
 * disclosure detail screen, and consumes the event; every other key or action passes through.
 */
package app.consent.ui;

import android.view.KeyEvent;
import android.view.View;

import app.consent.ui.vendors.DisclosuresModel;

import io.didomi.sdk.models.DeviceStorageDisclosure;

import java.util.List;

public final class DisclosureKeyListener implements View.OnKeyListener {
    public DisclosureKeyListener(final DisclosuresModel model, final SelectableItem listener, final DeviceStorageDisclosure disclosure) {
        this.model=model;
        this.callbacks=listener;
        this.disclosure=disclosure;
    }

    public final DisclosuresModel model;
    public final SelectableItem callbacks;
    public final DeviceStorageDisclosure disclosure;

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        final DisclosuresModel model=this.model;
        final SelectableItem callbacks=this.callbacks;
        final DeviceStorageDisclosure disclosure=this.disclosure;

        // D-pad right released: select this disclosure and open its details
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            List<DeviceStorageDisclosure> list = model.getDisclosureList();
            if (list != null) {
                // indexOf returns -1 when the disclosure is not in the list, and that -1 is passed
                // on to selectDisclosure unchanged.
                model.selectDisclosure(list.indexOf(disclosure));
            }

            if (callbacks != null) {
                ((TvVendorDetailFragment.DisclosuresListener)callbacks).showDisclosuresDetail();
                return true;
            }

            // The event is consumed even without callbacks, so the key's default handling never
            // runs here.
            return true;
        } else {
            return false;
        }
    }
}
