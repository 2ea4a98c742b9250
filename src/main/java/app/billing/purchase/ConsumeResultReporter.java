/*
 * Reports the result of a consume call to a ResultListener, routing it through the manager's
 * postResult rather than calling the listener directly.
 */
package app.billing.purchase;

import app.billing.purchase.BillingManager.Outcome;
import app.billing.purchase.BillingManager.ResultListener;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

/**
 * Same mapping as AcknowledgeResultReporter for the two-argument consume callback. The token is
 * ignored, and only the response code decides.
 */
public final class ConsumeResultReporter
    implements ConsumeResponseListener {

  public final Purchase2  purchase;
  public final ResultListener  listener;

  public ConsumeResultReporter(
      Purchase2  purchase,
      ResultListener  listener
  ) {
    this.purchase = purchase;
    this.listener = listener;
  }

  @Override
  public final void onConsumeResponse(
      BillingResult result,
      String token
  ) {
    final ResultListener listener = this.listener;

    // Response code 0 is the billing library's OK; any other code, user cancellation included,
    // becomes ERROR, so CANCELLED is never reported from here.
    if (result.getResponseCode() != 0) {
      BillingManager.instance.postResult(listener, Outcome.ERROR);
    } else {
      BillingManager.instance.postResult(listener, Outcome.SUCCESS);
    }
  }
}
