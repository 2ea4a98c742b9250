package app.consent.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PrivacyPolicyCallback extends Lambda implements Function0 {
    public final VendorDetailAdapter adapter;

    public PrivacyPolicyCallback(VendorDetailAdapter vendorDetailAdapter) {
        super(0);
        this.adapter = vendorDetailAdapter;
    }

    @Override
    public Object invoke() {
        // Does nothing when no navigation listener is set. Otherwise the listener must be a
        // TvVendorDetailFragment.DisclosuresListener, or the cast throws.
        SelectableItem selectableItem = this.adapter.navigationListener;
        if (selectableItem != null) {
            TvVendorDetailFragment.runShowPrivacy(((TvVendorDetailFragment.DisclosuresListener) selectableItem).fragment);
        }
        return Unit.INSTANCE;
    }
}
