/*
 * Second stage of a purchase: as the listener of the SKU details lookup, it either forwards a
 * failure or launches the store's billing flow with the details stored on the request. A failed
 * launch is posted as ERROR, while a successful one parks the caller's listener in
 * pendingCallbacks under the request, so the purchase result arrives later, not from this method.
 */
package app.billing.purchase;

import android.app.Activity;

import app.billing.purchase.BillingManager.Outcome;
import app.billing.purchase.BillingManager.ResultListener;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;

public final class PurchaseFlowLauncher
    implements ResultListener {

  public final Activity         activity;
  public final BillingManager   controller;
  public final PurchaseRequest  request;
  public final ResultListener   listener;

  public PurchaseFlowLauncher(
      BillingManager  controller,
      ResultListener  listener,
      PurchaseRequest request,
      Activity        activity
  ) {
    this.controller = controller;
    this.listener = listener;
    this.request = request;
    this.activity = activity;
  }

  @Override
  public final void onBillingFlowResult(Outcome resultCode) {
    final BillingManager  controller = this.controller;
    final ResultListener  listener = this.listener;
    final PurchaseRequest request = this.request;
    final Activity activity = this.activity;

    // Any non-success, CANCELLED included, is passed on unchanged.
    if (resultCode != Outcome.SUCCESS) {
      controller.postResult(listener, resultCode);
    } else {
      /* Launch billing UI flow */
      final BillingFlowParams flowParams = BillingFlowParams.newBuilder()
          .setSkuDetails(request.skuDetails).build();
      final BillingResult result =
          controller.billingClient.launchBillingFlow(activity, flowParams);
      if (result.getResponseCode() != 0) {
        controller.postResult(listener, Outcome.ERROR);
      } else {
        controller.pendingCallbacks.addCallback(request, listener);
      }
    }
  }
}
