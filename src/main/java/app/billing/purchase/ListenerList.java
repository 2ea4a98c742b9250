package app.billing.purchase;

import java.util.ArrayList;
import java.util.List;

public class ListenerList {
    public PurchaseRequest product;
    public List<BillingController.ResultListener> callbacks = new ArrayList<>();

    public ListenerList(PurchaseRequest product, BillingController.ResultListener callback) {
        this.product = product;
        this.callbacks.add(callback);
    }
}
