package app.billing.purchase;

import java.util.ArrayList;
import java.util.List;

public class PendingCallbacks {

    public final List<PendingRequest> entries = new ArrayList<>();

    public void addCallback(ProductInfo product, BillingManager.ResultListener callback) {
        for (PendingRequest entry : entries) {
            if (entry.product == product) {
                if (callback != null) {
                    entry.callbacks.add(callback);
                }
                return;
            }
        }

        PendingRequest newEntry
                = new PendingRequest(product, callback);
        entries.add(newEntry);
    }

}
