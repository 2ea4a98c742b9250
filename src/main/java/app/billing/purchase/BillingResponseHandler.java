package app.billing.purchase;

public class BillingResponseHandler {

    public void onSetupResponse(f.b.a.a.f_2 billingResult) {
        if (BillingController.DEFAULT != null) {
            // a response code of 0 means the setup succeeded
            BillingController.DEFAULT.ready
                    = billingResult.a_8 == 0;

            BillingController.connectionListeners.dispatch(BillingController.DEFAULT.ready);
        }
    }

}
