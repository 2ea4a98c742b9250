/*
 * Records a purchased sku with its state, mapping the billing library's integer purchase state
 * onto a local enum.
 */
package app.billing.purchase;

import com.android.billingclient.api.Purchase;

public class Purchase2 {
    public final String sku;
    public PurchaseState state;

    public Purchase2(String sku, @Purchase.PurchaseState int state) {
        this.sku = sku;

        switch (state) {
            // The default label falls into the UNSPECIFIED case, so any unrecognised integer state
            // also becomes UNSPECIFIED.
            default:
            case Purchase.PurchaseState.UNSPECIFIED_STATE:
                this.state = PurchaseState.UNSPECIFIED;
                break;
            case Purchase.PurchaseState.PURCHASED:
                this.state = PurchaseState.PURCHASED;
                break;
            case Purchase.PurchaseState.PENDING:
                this.state = PurchaseState.PENDING;
                break;
        }
    }

    public enum PurchaseState {
        PURCHASED,
        PENDING,
        UNSPECIFIED
    }
}
