package app.consent.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleAction implements Function0<Unit> {
    public final VendorDetailAdapter adapter;

    @Override
    public Unit invoke() {
        // Does nothing when no navigation listener is set. The listener must be a
        // TvVendorDetailFragment.DisclosuresListener, otherwise the cast throws ClassCastException.
        SelectableItem navigationListener = adapter.navigationListener;
        if (navigationListener != null) {
            TvVendorDetailFragment.runShowEssential(
                    ((TvVendorDetailFragment.DisclosuresListener) navigationListener).fragment);
        }
        return Unit.INSTANCE;
    }

    public ToggleAction(VendorDetailAdapter adapter) {
        this.adapter = adapter;
    }
}
