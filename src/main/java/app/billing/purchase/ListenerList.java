/*
 * Pairs one product with the result listeners waiting on it; the constructor's listener is added
 * even when null.
 */
package app.billing.purchase;

import java.util.ArrayList;
import java.util.List;

public class ListenerList {
    public PurchaseRequest product;
    public List<BillingManager.ResultListener> callbacks = new ArrayList<>();

    public ListenerList(PurchaseRequest product, BillingManager.ResultListener callback) {
        this.product = product;
        this.callbacks.add(callback);
    }
}
