/*
 * Checks a reported SUCCESS against the purchase recorded for the request's SKU before passing the
 * outcome on; other outcomes pass through unchanged.
 */
package app.billing.purchase;

import app.billing.purchase.BillingManager.Outcome;
import app.billing.purchase.BillingManager.ResultListener;

public final class PurchaseStateVerifier
    implements ResultListener {

  public final PurchaseRequest request;
  public final ResultListener  listener;

  public PurchaseStateVerifier(
      PurchaseRequest request,
      ResultListener  listener
  ) {
    this.request = request;
    this.listener = listener;
  }

  @Override
  public final void onBillingFlowResult(Outcome resultCode) {
    final PurchaseRequest request = this.request;
    final ResultListener  listener = this.listener;

    /* purchase activity request was reported without issue */
    if (resultCode == Outcome.SUCCESS) {
      /* report success only if we actually purchased something */
      Purchase2 purchase = PurchaseRegistry.findPurchase(request.sku);

      // No recorded purchase, or one whose state is anything but PURCHASED, downgrades SUCCESS to
      // ERROR.
      if (purchase == null) {
        resultCode = Outcome.ERROR;
      } else {
        if (purchase.state != Purchase2.PurchaseState.PURCHASED) {
          resultCode = Outcome.ERROR;
        }
      }
    }

    // The listener is called directly, not through postResult, so it runs on whichever thread
    // delivered the result.
    listener.onBillingFlowResult(resultCode);
  }
}
