/*
 * Continues a purchase once the product lookup finishes. The stored activity, channel and result
 * listener are wrapped in a PurchaseCallback that reports the outcome. If no product came back,
 * the purchase fails at once; otherwise the billing connection is started and PurchaseStarter
 * carries on with the product.
 */
package app.radar;

import android.app.Activity;

import app.billing.purchase.BillingManager;
import app.billing.purchase.PurchaseRequest;
import app.billing.purchase.PurchaseStarter;

public final class AuthResultListener implements PurchaseRequest.ProductListener {
    public final Activity                   activity;
    public final String                     channel;
    public final app.billing.purchase.BillingManager.ResultListener listener;

    @Override
    public final void onProductReady(PurchaseRequest prd) {
        Activity activity = this.activity;
        String   channel  = this.channel;
        app.billing.purchase.BillingManager.ResultListener listener = this.listener;
        PurchaseCallback callback = new PurchaseCallback(channel, activity, listener);
        // A null product reports ERROR through the same callback without ever connecting to
        // billing.
        if (prd == null) {
            callback.onBillingFlowResult(BillingManager.Outcome.ERROR);
        } else {
            BillingManager.startConnection(activity, new PurchaseStarter(callback, activity, prd));
        }
    }

    public AuthResultListener(Activity activity, String channel, app.billing.purchase.BillingManager.ResultListener listener) {
        this.activity = activity;
        this.channel  = channel;
        this.listener = listener;
    }
}
