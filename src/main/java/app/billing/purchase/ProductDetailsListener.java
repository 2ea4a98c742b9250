package app.billing.purchase;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

/**
 * Carries the manager into each inapp or subs store query and hands the owned purchases to
 * processPurchases.
 */
public final class ProductDetailsListener
    implements PurchasesResponseListener {

  public final BillingManager controller;

  public ProductDetailsListener(BillingManager controller) {
    this.controller = controller;
  }

  @Override
  public final void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
    controller.processPurchases(result, purchases);
  }
}
