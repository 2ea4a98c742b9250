package app.billing.purchase;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Hands the purchases the store reports after a billing flow to the manager.
 */
public final class BillingClientListener
    implements PurchasesUpdatedListener {

  public final BillingManager controller;

  public BillingClientListener(BillingManager controller) {
    this.controller = controller;
  }

  @Override
  public final void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
    controller.processPurchases(result, purchases);
  }
}
