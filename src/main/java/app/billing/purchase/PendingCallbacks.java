/*
 * Groups pending result listeners by product, adding to an existing entry or creating a new one.
 */
package app.billing.purchase;

import java.util.ArrayList;
import java.util.List;

public class PendingCallbacks {

    public final List<ListenerList> entries = new ArrayList<>();

    public void addCallback(PurchaseRequest product, BillingManager.ResultListener callback) {
        for (ListenerList entry : entries) {
            // Products match by reference, not by sku; a null listener is skipped for an existing
            // entry but stored when a new entry is created.
            if (entry.product == product) {
                if (callback != null) {
                    entry.callbacks.add(callback);
                }
                return;
            }
        }

        ListenerList newEntry
                = new ListenerList(product, callback);
        entries.add(newEntry);
    }

}
