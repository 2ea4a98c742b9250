package app.consent.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Opens the vendor's legitimate interest page from its row in the TV vendor detail.
 */
public final class LegIntCallback implements Function0<Unit> {
    public final VendorDetailAdapter adapter;

    public LegIntCallback(VendorDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Unit invoke() {
        SelectableItem navigationListener = adapter.navigationListener;
        if (navigationListener != null) {
            TvVendorDetailFragment.runShowLegInt(((TvVendorDetailFragment.DisclosuresListener) navigationListener).fragment);
        }
        return Unit.INSTANCE;
    }
}
