/*
 * Tracks the billing connection on the shared BillingManager instance: setup sets its ready flag
 * from the response code and notifies connection listeners, while a disconnect only clears the
 * flag.
 */
package app.billing.purchase;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public class BillingResponseHandler implements BillingClientStateListener {

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // Callbacks that arrive before a BillingManager instance exists are ignored.
        if (BillingManager.instance != null) {
            // a response code of 0 means the setup succeeded
            BillingManager.instance.ready
                    = billingResult.getResponseCode() == 0;

            BillingManager.connectionListeners.dispatch(BillingManager.instance.ready);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // the next startConnection reconnects
        if (BillingManager.instance != null) {
            BillingManager.instance.ready = false;
        }
    }
}
