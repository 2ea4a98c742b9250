package app.billing.purchase;

/**
 * Carries the manager into each inapp or subs store query.
 */
public final class ProductDetailsListener {

  public final BillingManager controller;

  public ProductDetailsListener(BillingManager controller) {
    this.controller = controller;
  }
}
