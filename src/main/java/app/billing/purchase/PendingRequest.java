package app.billing.purchase;

import java.util.ArrayList;
import java.util.List;

public class PendingRequest {
    public ProductInfo product;
    public List<BillingManager.ResultListener> callbacks = new ArrayList<>();

    public PendingRequest(ProductInfo product, BillingManager.ResultListener callback) {
        this.product = product;
        this.callbacks.add(callback);
    }
}
