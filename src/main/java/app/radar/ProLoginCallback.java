/*
 * Continues a purchase once product details are ready. The caller's channel and callback are
 * wrapped, with the product, in a CameraStoreCallback that receives the billing outcome. With no
 * product, the wrapper gets an ERROR outcome at once. Otherwise a billing connection is started
 * and a DirectPurchaseStarter holding the wrapper, activity and product is passed to it.
 */
package app.radar;

import android.app.Activity;

import app.billing.purchase.BillingManager;
import app.billing.purchase.DirectPurchaseStarter;
import app.billing.purchase.PurchaseRequest;
import app.util.Callback;

public final class ProLoginCallback implements PurchaseRequest.ProductListener {
    public final Activity activity;
    public final String channel;
    public final Callback callback;

    public ProLoginCallback(Activity activity, String str, Callback callback) {
        this.activity = activity;
        this.channel = str;
        this.callback = callback;
    }

    public final void onProductReady(PurchaseRequest productInfo) {
        Activity activity = this.activity;
        String str = this.channel;
        Callback callback = this.callback;
        CameraStoreCallback cameraStoreCallback = new CameraStoreCallback(productInfo, str, callback);
        BillingManager billingManager = BillingManager.instance;
        // A null product short-circuits, so no billing connection is opened for it.
        if (productInfo == null) {
            cameraStoreCallback.onBillingFlowResult(BillingManager.Outcome.ERROR);
        } else {
            BillingManager.startConnection(activity, new DirectPurchaseStarter(cameraStoreCallback, activity, productInfo));
        }
    }
}
