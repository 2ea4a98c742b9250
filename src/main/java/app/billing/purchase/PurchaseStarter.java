package app.billing.purchase;

import android.app.Activity;

import app.billing.purchase.BillingManager.Outcome;
import app.billing.purchase.BillingManager.ReadyListener;
import app.billing.purchase.BillingManager.ResultListener;

/**
 * Attempts to launch a purchase activity after obtaining details
 * information
 */
public final class PurchaseStarter
    implements ReadyListener {

  public final ResultListener  listener;
  public final Activity        activity;
  public final PurchaseRequest request;

  public PurchaseStarter(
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
      /* service unavailable so report an error */
      listener.onBillingFlowResult(Outcome.ERROR);
    } else {
      /* query the details, then attempt launching the purchase activity */
      controller.activity = activity;
      // The activity is stored on the controller before querying. PurchaseFlowLauncher receives
      // the query outcome and launches the purchase screen only on SUCCESS.
      controller.querySkuDetails(request,
          new PurchaseFlowLauncher(
              controller, listener, request, activity));
    }
  }
}
