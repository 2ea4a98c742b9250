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

  public final ProductType        extra;
  public final ProductListener     callback;
  public final String              sku;
  public final ConsumptionType         type;

  public SessionCreator(
      ProductListener   callback,
      String            sku,
      ConsumptionType       type,
      ProductType      extra
  ) {
    this.callback = callback;
    this.sku = sku;
    this.type = type;
    this.extra = extra;
  }

  @Override
  public final void onControllerReady(BillingManager controller) {
    final ProductType    extra = this.extra;
    final ProductListener callback = this.callback;
    final String          sku = this.sku;
    final ConsumptionType     type = this.type;

    /* attempt to find an existing session for the sku */
    PurchaseRequest session;

    if (controller == null) {
      callback.onProductReady(null);
    } else {
      // An existing session is reused as found; type and extra apply only to a newly created one.
      session = PurchaseRegistry.findProduct(sku);
      if (session == null) {
        session = new PurchaseRequest(sku, type, extra);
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
