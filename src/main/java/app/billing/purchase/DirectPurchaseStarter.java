/*
 * Once the manager is ready, records the caller's activity on it and looks up the request's SKU
 * details, passing the caller's listener straight to querySkuDetails; no billing flow is launched
 * here.
 */
package app.billing.purchase;

import android.app.Activity;

import app.billing.purchase.BillingManager.Outcome;
import app.billing.purchase.BillingManager.ReadyListener;
import app.billing.purchase.BillingManager.ResultListener;

/**
 * Queries the details of a request's SKU and reports the outcome to the
 * listener.
 */
public final class DirectPurchaseStarter
    implements ReadyListener {

  public final ResultListener  listener;
  public final Activity        activity;
  public final PurchaseRequest request;

  public DirectPurchaseStarter(
      ResultListener  listener,
      Activity        activity,
      PurchaseRequest request
  ) {
    this.listener = listener;
    this.activity = activity;
    this.request = request;
  }

  @Override
  public final void onControllerReady(BillingManager controller) {
    final ResultListener        listener = this.listener;
    final Activity              activity = this.activity;
    final PurchaseRequest       request = this.request;

    if (controller == null) {
      /* BillingManager is unavailable so report an error */
      listener.onBillingFlowResult(Outcome.ERROR);
    } else {
      // The activity is stored on the shared manager before the query, so a later request
      // overwrites it.
      controller.activity = activity;
      controller.querySkuDetails(request, listener);
    }
  }
}
