package app.billing.purchase;

import app.billing.purchase.BillingManager.ReadyListener;
import app.billing.purchase.PurchaseRequest.ProductListener;
import app.billing.purchase.PurchaseRequest.ProductType;
import app.billing.purchase.PurchaseRequest.ConsumptionType;

/**
 * Finds or creates the PurchaseRequest for a SKU and hands it to the callback. A null controller
 * hands over null.
 */
public final class SessionCreator
    implements ReadyListener {

  public final ProductType        productType;
  public final ProductListener     callback;
  public final String              sku;
  public final ConsumptionType         consumptionType;

  public SessionCreator(
      ProductListener   callback,
      String            sku,
      ConsumptionType       consumptionType,
      ProductType      productType
  ) {
    this.callback = callback;
    this.sku = sku;
    this.consumptionType = consumptionType;
    this.productType = productType;
  }

  @Override
  public final void onControllerReady(BillingManager controller) {
    final ProductType    productType = this.productType;
    final ProductListener callback = this.callback;
    final String          sku = this.sku;
    final ConsumptionType     consumptionType = this.consumptionType;

    /* attempt to find an existing session for the sku */
    PurchaseRequest session;

    if (controller == null) {
      callback.onProductReady(null);
    } else {
      // An existing session is reused as found; both types apply only to a newly created one.
      session = PurchaseRegistry.findProduct(sku);
      if (session == null) {
        session = new PurchaseRequest(sku, consumptionType, productType);
        // The cache is initialized on first use, before the first add.
        if (!PurchaseRegistry.initialized) {
          PurchaseRegistry.init();
        }
        PurchaseRegistry.products.add(session);
      }
      /* report existing or newly created session back to the callback */
      callback.onProductReady(session);
    }
  }
}
