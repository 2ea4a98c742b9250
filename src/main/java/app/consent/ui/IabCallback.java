package app.consent.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Runs runShowIab on the host's navigation target and does nothing when navigationListener is
 * null. Any listener other than a TvVendorDetailFragment.DisclosuresListener throws
 * ClassCastException.
 */
public final class IabCallback extends Lambda implements Function0 {
    public final VendorDetailAdapter host;

    public IabCallback(VendorDetailAdapter vendorDetailAdapter) {
        super(0);
        this.host = vendorDetailAdapter;
    }

    @Override
    public Object invoke() {
        SelectableItem selectableItem = this.host.navigationListener;
        if (selectableItem != null) {
            TvVendorDetailFragment.runShowIab(
                    ((TvVendorDetailFragment.DisclosuresListener) selectableItem).fragment);
        }
        return Unit.INSTANCE;
    }
}
