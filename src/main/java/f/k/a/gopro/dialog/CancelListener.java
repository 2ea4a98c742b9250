package f.k.a.gopro.dialog;

import android.content.DialogInterface;

import app.radar.AppConfig;
import app.radar.RemoteConfigManager;
import app.billing.purchase.BillingManager;

import java.util.Objects;

public final class CancelListener implements DialogInterface.OnCancelListener {

    public final UpgradePromoDialog dialog;
    public final BillingManager request;

    public CancelListener(final UpgradePromoDialog dialog, final BillingManager request) {
        this.dialog = dialog;
        this.request = request;
    }

    @Override
    public final void onCancel(final DialogInterface d) {
        UpgradePromoDialog dialog = this.dialog;
        BillingManager request = this.request;
        // Throws NullPointerException on cancel if built with a null dialog, even when the pro
        // config is disabled.
        Objects.requireNonNull(dialog);
        if (AppConfig.goProConfig.isEnabled()) {
            AppConfig.trackEvent("cancel", false);
            // A null request is allowed here; the offer is consumed before it is shown.
            if (request != null && request.hasOffer) {
                request.consumeOffer();
                RemoteConfigManager.AppUtils.showOffer(dialog.getContext(), request.getOffer());
            }
        }
    }
}
