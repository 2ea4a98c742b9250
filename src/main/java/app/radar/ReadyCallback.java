/*
 * Once product details are ready, starts the purchase flow from the splash. The billing result
 * goes to a CompletionListener, which sets the pro flag and then runs the stored runnable.
 */
package app.radar;

import com.bridemex.radarbot.Splash;

import app.billing.purchase.BillingManager;
import app.billing.purchase.PurchaseRequest;

import java.util.Objects;

public final class ReadyCallback implements PurchaseRequest.ProductListener {
    public final Runnable onReady;
    public final Splash splash;

    public ReadyCallback(Splash splash2, Runnable runnable) {
        this.splash = splash2;
        this.onReady = runnable;
    }

    @Override // app.billing.purchase.PurchaseRequest.ProductListener
    public final void onProductReady(PurchaseRequest productInfo) {
        Splash splash2 = this.splash;
        Runnable runnable = this.onReady;
        Objects.requireNonNull(splash2);
        BillingManager.launchPurchase(splash2, productInfo, new CompletionListener(runnable));
    }
}
