/*
 * Logs a warning for a purchase whose SKUs match no product; it changes no state.
 */
package app.billing.purchase;

import android.util.Log;

import app.billing.purchase.BillingManager.Outcome;
import app.billing.purchase.BillingManager.ResultListener;

/**
 * Reports a purchase whose SKUs match no known product.
 */
public final class PurchaseErrorListener
    implements ResultListener {

  public final StringBuilder skus;

  public PurchaseErrorListener(StringBuilder skus) {
    this.skus = skus;
  }

  @Override
  public final void onBillingFlowResult(Outcome resultCode) {
    // skus ends in ", " so the outcome follows straight on, as in "a, b, ERROR".
    Log.w("BillingManager", "Purchase of unknown products: " + skus + resultCode);
  }
}
