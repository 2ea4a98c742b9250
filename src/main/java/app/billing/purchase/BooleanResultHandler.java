/*
 * Turns a CallbackRegistry event into a ReadyListener call: the event's result is ignored, and the
 * listener gets BillingManager.instance as read at delivery time, null included.
 */
package app.billing.purchase;

import app.billing.purchase.BillingManager.ReadyListener;

/**
 * Hands the BillingManager instance to a ReadyListener once notified.
 */
public final class BooleanResultHandler
    implements CallbackRegistry.Listener {

  public final ReadyListener listener;

  public BooleanResultHandler(ReadyListener listener) {
    this.listener = listener;
  }

  @Override
  public final void onEvent(Object result) {
    final ReadyListener listener = this.listener;
    final BillingManager controller = BillingManager.instance;

    listener.onControllerReady(controller);
  }
}
