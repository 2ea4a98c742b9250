/*
 * Once the manager is ready, registers a purchase request for verification and, if it is the first
 * pending one, asks the billing client for the owned purchases of the request's product type.
 * Query results go through ProductDetailsListener into processPurchases, and PurchaseStateVerifier
 * checks the recorded purchase before the caller's listener hears the outcome.
 */
package app.billing.purchase;

import android.app.Activity;

import app.billing.purchase.BillingManager.Outcome;
import app.billing.purchase.BillingManager.ReadyListener;
import app.billing.purchase.BillingManager.ResultListener;

public final class ConnectAndQueryStarter
    implements ReadyListener {

  public final ResultListener  listener;
  public final PurchaseRequest request;
  public final Activity        activity;

  public ConnectAndQueryStarter(
      ResultListener  listener,
      PurchaseRequest request,
      Activity        activity
  ) {
    this.listener = listener;
    this.request = request;
    this.activity = activity;
  }

  @Override
  public final void onControllerReady(BillingManager controller) {
    final ResultListener        listener = this.listener;
    final PurchaseRequest       request = this.request;
    final Activity              activity = this.activity;

    // With no manager, the error goes straight to the listener, not through postResult.
    if (controller == null) {
      listener.onBillingFlowResult(Outcome.ERROR);
    } else {
      final PurchaseStateVerifier verifier = new PurchaseStateVerifier(request, listener);
      controller.activity = activity;
      /* only the first pending request starts a store query */
      final int pendingRequestSize = controller.pendingCallbacks.entries.size();
      controller.pendingCallbacks.addCallback(request, verifier);
      if (pendingRequestSize == 0) {
        switch (request.productType) {
          case INAPP:
            controller.billingClient.queryPurchasesAsync(
                "inapp", new ProductDetailsListener(controller));
            break;
          case SUBSCRIPTION:
            controller.billingClient.queryPurchasesAsync(
                "subs", new ProductDetailsListener(controller));
            break;
        }
      }
    }
  }
}
