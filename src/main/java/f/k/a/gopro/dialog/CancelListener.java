/*
 * Handles cancelling the upgrade prompt. When the go-pro configuration is enabled, it records a
 * cancel event; if the billing manager holds an offer, it consumes the offer and shows it in the
 * dialog's context. The dialog is checked for null before anything else, so a null dialog fails
 * even when the feature is off.
 */
package f.k.a.gopro.dialog;

import android.content.DialogInterface;

import app.radar.AppConfig;
import app.radar.RemoteConfigManager;
import app.billing.purchase.BillingManager;

import java.util.Objects;

public final class CancelListener implements DialogInterface.OnCancelListener {

    public final UpgradePromoDialog dialog;
    public final BillingManager billingManager;

    public CancelListener(final UpgradePromoDialog dialog, final BillingManager billingManager) {
        this.dialog = dialog;
        this.billingManager = billingManager;
    }

    @Override
    public final void onCancel(final DialogInterface d) {
        UpgradePromoDialog dialog = this.dialog;
        BillingManager billingManager = this.billingManager;
        Objects.requireNonNull(dialog);
        // Nothing is tracked or shown when the go-pro configuration is disabled.
        if (AppConfig.goProConfig.isEnabled()) {
            AppConfig.trackEvent("cancel", false);
            // A null billing manager is allowed here; the offer is consumed before it is shown.
            if (billingManager != null && billingManager.hasOffer) {
                billingManager.consumeOffer();
                RemoteConfigManager.AppUtils.showOffer(dialog.getContext(), billingManager.getOffer());
            }
        }
    }
}
