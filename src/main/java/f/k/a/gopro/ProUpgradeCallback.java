/*
 * Once billing has the pro upgrade product ready, launches its purchase on the fragment's current
 * activity and reports the outcome to the shared PurchaseSuccessListener.
 */
package f.k.a.gopro;

import app.billing.purchase.BillingManager;
import app.billing.purchase.PurchaseRequest;

public final class ProUpgradeCallback implements PurchaseRequest.ProductListener {
    public final GoProFragment fragment;
    @Override
    public final void onProductReady(final PurchaseRequest product) {
        BillingManager.launchPurchase(fragment.getActivity(),
                product, PurchaseSuccessListener.INSTANCE);
    }
    public ProUpgradeCallback(final GoProFragment fragment) {
        this.fragment = fragment;
    }
}
