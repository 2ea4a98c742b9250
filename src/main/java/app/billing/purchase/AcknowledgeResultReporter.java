package app.billing.purchase;

import app.billing.purchase.BillingManager.Outcome;
import app.billing.purchase.BillingManager.ResultListener;

import f.b.a.a.f_2;

/**
 * Maps a consume result to an outcome: code 0 posts SUCCESS and any other code posts ERROR, always
 * through BillingManager.instance.
 */
public final class AcknowledgeResultReporter {

  public final PurchaseRecord  purchase;
  public final ResultListener  listener;

  public AcknowledgeResultReporter(
      PurchaseRecord  purchase,
      ResultListener  listener
  ) {
    this.purchase = purchase;
    this.listener = listener;
  }

  public final void onConsumeResult(f_2 result) {
    final ResultListener listener = this.listener;

    if (result.a_8 != 0) {
      BillingManager.instance.postResult(listener, Outcome.ERROR);
    } else {
      BillingManager.instance.postResult(listener, Outcome.SUCCESS);
    }
  }
}
