/*
 * Play Billing calls onAcknowledgePurchaseResponse when an acknowledge request finishes. The
 * reporter forwards the outcome to the listener it was built with, posting through
 * BillingManager.instance.
 */
package app.billing.purchase;

import app.billing.purchase.BillingManager.Outcome;
import app.billing.purchase.BillingManager.ResultListener;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

/**
 * Maps an acknowledge result to an outcome: code 0 posts SUCCESS and any other code posts ERROR, always
 * through BillingManager.instance.
 */
public final class AcknowledgeResultReporter
    implements AcknowledgePurchaseResponseListener {

  public final Purchase2  purchase;
  public final ResultListener  listener;

  public AcknowledgeResultReporter(
      Purchase2  purchase,
      ResultListener  listener
  ) {
    this.purchase = purchase;
    this.listener = listener;
  }

  @Override
  public final void onAcknowledgePurchaseResponse(BillingResult result) {
    final ResultListener listener = this.listener;

    // Code 0 is the library's OK; any other code, such as 7, reports ERROR.
    // BillingManager.instance must be set when the reply arrives.
    if (result.getResponseCode() != 0) {
      BillingManager.instance.postResult(listener, Outcome.ERROR);
    } else {
      BillingManager.instance.postResult(listener, Outcome.SUCCESS);
    }
  }
}
