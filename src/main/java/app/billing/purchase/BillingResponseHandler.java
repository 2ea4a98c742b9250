package app.billing.purchase;

public class BillingResponseHandler {

    public void onSetupResponse(f.b.a.a.f_2 billingResult) {
        if (BillingManager.instance != null) {
            // a response code of 0 means the setup succeeded
            BillingManager.instance.ready
                    = billingResult.a_8 == 0;

            BillingManager.connectionListeners.dispatch(BillingManager.instance.ready);
        }
    }

}
