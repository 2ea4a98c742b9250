package app.billing.purchase;

import app.billing.purchase.BillingManager.Outcome;
import app.billing.purchase.BillingManager.ResultListener;

import f.b.a.a.f_2;

/**
 * Same mapping as AcknowledgeResultReporter for the two-argument consume callback. The token is
 * ignored, and only the response code decides.
 */
public final class ConsumeResultReporter {

  public final PurchaseRecord  purchase;
  public final ResultListener  listener;

  public ConsumeResultReporter(
      PurchaseRecord  purchase,
      ResultListener  listener
  ) {
    this.purchase = purchase;
    this.listener = listener;
  }

  public final void onConsumeResult(
      f_2 result,
      String token
  ) {
    final ResultListener listener = this.listener;

    if (result.a_8 != 0) {
      BillingManager.instance.postResult(listener, Outcome.ERROR);
    } else {
      BillingManager.instance.postResult(listener, Outcome.SUCCESS);
    }
  }
}
