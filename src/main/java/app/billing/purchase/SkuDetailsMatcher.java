package app.billing.purchase;

import app.billing.purchase.BillingManager.Outcome;
import app.billing.purchase.BillingManager.ResultListener;

import com.android.billingclient.api.SkuDetails;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * Picks the details for request.sku from a query result and turns the response code into an
 * outcome for the listener.
 */
public final class SkuDetailsMatcher
    implements SkuDetailsResponseListener {

  public final PurchaseRequest request;
  public final ResultListener  listener;

  public SkuDetailsMatcher(
      PurchaseRequest request,
      ResultListener  listener
  ) {
    this.request = request;
    this.listener = listener;
  }

  @Override
  public final void onSkuDetailsResponse(
      BillingResult result,
      List<SkuDetails> details
  ) {
    final PurchaseRequest request = this.request;
    final ResultListener  listener = this.listener;

    /* find a [SkuDetails] object matching [sku] in [details] */
    Outcome resultCode = Outcome.ERROR;

    /* iterate through all listed details for a match */
    if (details != null)
      for (SkuDetails i : details)
        if (i.getSku().equals(request.sku)) {
          // Only the first matching entry is kept; later duplicates are ignored.
          request.skuDetails = i;
          break;
        }

    /* report an error if the requested details were not found */
    if (request.skuDetails == null) {
      // This tests the request's field, so details set by an earlier query still count even when
      // this list has no match.
      listener.onBillingFlowResult(resultCode);
    } else {
      /* map the response code to an outcome */
      switch (result.getResponseCode()) {
        // Codes other than 0 and 1 stay ERROR.
        case 0:
          resultCode = Outcome.SUCCESS;
          break;
        case 1:
          resultCode = Outcome.CANCELLED;
          break;
      }
      listener.onBillingFlowResult(resultCode);
    }
  }
}
