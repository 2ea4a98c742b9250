/*
 * A do-nothing ResultListener for callers that need a listener but not the outcome; the shared
 * INSTANCE keeps no state.
 */
package app.billing.purchase;

import app.billing.purchase.BillingManager.Outcome;
import app.billing.purchase.BillingManager.ResultListener;

/**
 * Result listener that ignores the outcome.
 */
public final class NoOpResultListener
    implements ResultListener {

  public static final NoOpResultListener INSTANCE =
      new NoOpResultListener();

  @Override
  public final void onBillingFlowResult(Outcome resultCode) {
  }
}
