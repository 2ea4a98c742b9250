package app.billing.purchase;

import app.billing.purchase.BillingManager.ReadyListener;
import app.billing.purchase.PurchaseRequest.RequestCallback;
import app.billing.purchase.PurchaseRequest.RequestExtra;
import app.billing.purchase.PurchaseRequest.RequestType;

/**
 * Finds or creates the PurchaseRequest for a SKU and hands it to the callback. A null controller
 * hands over null.
 */
public final class SessionCreator
    implements ReadyListener {

  public final RequestExtra        extra;
  public final RequestCallback     callback;
  public final String              sku;
  public final RequestType         type;

  public SessionCreator(
      RequestCallback   callback,
      String            sku,
      RequestType       type,
      RequestExtra      extra
  ) {
    this.callback = callback;
    this.sku = sku;
    this.type = type;
    this.extra = extra;
  }

  @Override
  public final void onControllerReady(BillingManager controller) {
    final RequestExtra    extra = this.extra;
    final RequestCallback callback = this.callback;
    final String          sku = this.sku;
    final RequestType     type = this.type;

    /* attempt to find an existing session for the sku */
    PurchaseRequest session;

    if (controller == null) {
      callback.onRequestResult(null);
    } else {
      // An existing session is reused as found; type and extra apply only to a newly created one.
      session = ProductCache.findProduct(sku);
      if (session == null) {
        session = new PurchaseRequest(sku, type, extra);
        // The cache is initialized on first use, before the first add.
        if (!ProductCache.initialized) {
          ProductCache.init();
        }
        ProductCache.products.add(session);
      }
      /* report existing or newly created session back to the callback */
      callback.onRequestResult(session);
    }
  }
}
