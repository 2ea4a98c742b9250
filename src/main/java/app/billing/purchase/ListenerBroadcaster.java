package app.billing.purchase;

import app.billing.purchase.BillingManager.Outcome;
import app.billing.purchase.BillingManager.ResultListener;

/**
 * Broadcasts a result code to all listeners of a pending request.
 */
public final class ListenerBroadcaster
    implements ResultListener {

  public final ListenerList  listeners;

  public ListenerBroadcaster(ListenerList listeners) {
    this.listeners = listeners;
  }

  @Override
  public final void onBillingFlowResult(Outcome resultCode) {
    final ListenerList listeners = this.listeners;

    /* retrieve the BillingManager instance and its listeners */
    for (final ResultListener listener : listeners.callbacks) {
      // The instance is read again for each listener. A null manager or a null listener is
      // skipped, so that listener gets no result.
      final BillingManager controller = BillingManager.instance;

      if (controller == null || listener == null)
        continue;
      /* send back a result to all of given listeners */
      controller.postResult(listener, resultCode);
    }
  }
}
