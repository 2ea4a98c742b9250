/*
 * On a D-pad right release, tells the owning vendor-detail fragment to show its consent data. The
 * owner must be a TvVendorDetailFragment.DisclosuresListener, or the cast throws.
 */
package app.consent.ui;

import android.view.KeyEvent;
import android.view.View;

public final class DpadRightKeyListener implements View.OnKeyListener {
    public final SelectableItem owner;

    public DpadRightKeyListener(SelectableItem selectableItem) {
        this.owner = selectableItem;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        SelectableItem selectableItem = this.owner;
        if (!(keyCode != KeyEvent.KEYCODE_DPAD_RIGHT || keyEvent.getAction() != KeyEvent.ACTION_UP || selectableItem == null)) {
            TvVendorDetailFragment.runShowConsentData(((TvVendorDetailFragment.DisclosuresListener) selectableItem).fragment);
        }
        // Always returns false, so the event still reaches other handlers.
        return false;
    }
}
