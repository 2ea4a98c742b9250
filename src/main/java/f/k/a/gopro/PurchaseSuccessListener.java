/*
 * Stateless shared listener that marks pro as unlocked only on a SUCCESS outcome; other outcomes
 * change nothing.
 */
package f.k.a.gopro;

import app.billing.purchase.BillingManager;
import app.radar.AppConfig;

public final class PurchaseSuccessListener implements BillingManager.ResultListener {
    @Override
    public final void onBillingFlowResult(BillingManager.Outcome o) {
        if (o == BillingManager.Outcome.SUCCESS) {
            AppConfig.setProUnlocked(true);
        }
    }
    public static final PurchaseSuccessListener INSTANCE = new PurchaseSuccessListener();
}
