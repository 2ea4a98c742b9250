/*
 * Wraps one Play Billing client in a static singleton. startConnection builds or reuses that
 * instance for an activity. launchPurchase either answers from PurchaseRegistry or connects and
 * hands off to ConnectAndQueryStarter. Store updates arrive through BillingClientListener in
 * processPurchases, which registers each purchase, pairs it with a waiting callback, and consumes
 * or acknowledges it. processPurchases then broadcasts the overall outcome to the remaining
 * callbacks and the raw code to responseListeners. Results reach callers through postResult on the
 * activity's UI thread.
 */
package app.billing.purchase;

import org.json.JSONObject;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingManager {

    public static final CallbackRegistry<Boolean> connectionListeners = new CallbackRegistry<>();

    public static final CallbackRegistry<Integer> responseListeners = new CallbackRegistry<>();

    public static BillingManager instance = null;

    /**
     * Closes a ready client, then clears ready and instance so the next startConnection builds a
     * new manager; does nothing when no instance exists.
     */
    public static void endConnection() {
        if (instance != null) {
            if (instance.billingClient != null) {
                if (instance.billingClient.isReady()) {
                    // close the client's connection to the billing service
                    instance.billingClient.endConnection();
                }
                instance.billingClient = null;
            }
            instance.ready = false;
            instance = null;
        }
    }

    public static void startConnection(Activity activity, ReadyListener listener) {
        if (instance != null) {
            // Only a ready manager for the same activity is reused, and its listener is called at
            // once with nothing registered; any other existing manager is discarded and rebuilt.
            if (activity != instance.launchActivity) {
                endConnection();
            } else if (instance.ready) {
                listener.onControllerReady(instance);
                return;
            } else {
                endConnection();
            }
        }
        // register a one-shot listener for the setup result
        BooleanResultHandler wrapped = new BooleanResultHandler(listener);
        // The wrapped listener is added with one entry in each of the registry's three lists,
        // flagged one-shot.
        connectionListeners.listeners.add(wrapped);
        connectionListeners.tags.add(connectionListeners.tagOf(wrapped));
        connectionListeners.oneShotFlags.add(Boolean.TRUE);

        PurchaseRegistry.init();

        instance = new BillingManager();
        instance.launchActivity = activity;

        BillingClientListener purchasesListener = new BillingClientListener(instance);

        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        instance.billingClient = BillingClient.newBuilder(activity).setListener(purchasesListener)
                .enablePendingPurchases().build();

        // begin connecting the client to the billing service
        BillingManager controller = instance;
        // The setup result is reported to responseHandler.
        controller.billingClient.startConnection(controller.responseHandler);
    }

    public final BillingResponseHandler responseHandler = new BillingResponseHandler();
    public final PendingCallbacks pendingCallbacks = new PendingCallbacks();
    public boolean ready;
    /** A one-time offer to show when an upgrade pop-up is closed; consumed once shown. */
    public boolean hasOffer;
    /**
     * Survives consumeOffer, which clears only hasOffer.
     */
    public JSONObject offer;
    /**
     * launchActivity decides reuse in startConnection, while activity is where postResult runs
     * callbacks.
     */
    public Activity launchActivity;
    public Activity activity;
    public BillingClient billingClient;

    public static void launchPurchase(Activity activity, PurchaseRequest product
            , final ResultListener callback) {
        // A null product fails at once on the caller's thread, not through postResult.
        if (product == null) {
            callback.onBillingFlowResult(Outcome.ERROR);
            return;
        }

        Purchase2 registeredPurchase = PurchaseRegistry.findPurchase(product.sku);

        // A registry entry already PURCHASED reports SUCCESS without contacting the store.
        if (registeredPurchase != null && registeredPurchase.state == Purchase2.PurchaseState.PURCHASED) {
            callback.onBillingFlowResult(Outcome.SUCCESS);
            return;
        }

        startConnection(activity, new ConnectAndQueryStarter(callback, product, activity));
    }

    public final void acknowledgePurchase(Purchase purchase,
                                          ResultListener receiver) {
        // State 1 is the library's PURCHASED; pending or unknown purchases report ERROR. A
        // purchased one is marked in the registry and consumed, and ConsumeResultReporter handles
        // the reply.
        if (purchase.getPurchaseState() != 1) {
            instance.postResult(receiver, Outcome.ERROR);
            return;
        }
        Purchase2 registeredPurchase = PurchaseRegistry.findOrAddPurchase(purchase);
        registeredPurchase.state = Purchase2.PurchaseState.PURCHASED;

        // consume the purchase by its token
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        ConsumeResultReporter consumeResultReporter = new ConsumeResultReporter(registeredPurchase, receiver);
        billingClient.consumeAsync(params, consumeResultReporter);
    }

    public final void processPurchases(BillingResult billingResult,
                                       List<Purchase> purchases) {

        Outcome result = Outcome.ERROR;

        if (purchases != null) {
            for (Purchase purchase : purchases) {
                Purchase2 registeredPurchase
                        = PurchaseRegistry.findOrAddPurchase(purchase);

                PurchaseRequest product = PurchaseRegistry.findProduct(registeredPurchase.sku);
                // A SKU with no known product is logged through PurchaseErrorListener with ERROR,
                // since result is not yet set from the response code, and is neither consumed nor
                // acknowledged.
                if (product == null) {
                    StringBuilder unknownSkus = new StringBuilder();
                    for (String sku : purchase.getSkus()) {
                        unknownSkus.append(sku);
                        unknownSkus.append(", ");
                    }
                    instance.postResult(new PurchaseErrorListener(unknownSkus), result);

                    continue;
                }

                // take the callbacks waiting for this product
                ResultListener cb = null;
                // Scans from the end and takes only the last pending entry for this exact product
                // object, compared by reference; removing it keeps the final broadcast from
                // reporting to it again.
                int index = pendingCallbacks.entries.size();
                while (--index >= 0) {
                    if (pendingCallbacks.entries.get(index).product != product) {
                        continue;
                    }
                    ListenerList entry = pendingCallbacks.entries.get(index);
                    cb = new ListenerBroadcaster(entry);
                    pendingCallbacks.entries.remove(index);
                    break;
                }
                // With no waiting caller, outcomes go to a listener that ignores them.
                cb = cb == null ? NoOpResultListener.INSTANCE : cb;

                switch (product.consumptionType) {
                    case Consumable:
                        instance.acknowledgePurchase(purchase, cb);
                        break;
                    case NonConsumable:
                        BillingManager controller = instance;
                        // Non-consumables: not purchased gives ERROR and already acknowledged
                        // gives SUCCESS. Otherwise the entry is marked PURCHASED and an
                        // acknowledge request is sent, answered by AcknowledgeResultReporter.
                        if (purchase.getPurchaseState() != 1) {
                            instance.postResult(cb, Outcome.ERROR);
                            continue;
                        }
                        Purchase2.PurchaseState purchasedState
                                = PurchaseRegistry.findOrAddPurchase(purchase).state = Purchase2.PurchaseState.PURCHASED;
                        if (purchase.isAcknowledged()) {
                            instance.postResult(cb, Outcome.SUCCESS);
                            continue;
                        }
                        registeredPurchase
                                = PurchaseRegistry.findOrAddPurchase(purchase);
                        registeredPurchase.state = purchasedState;
                        AcknowledgeResultReporter acknowledgeReporter
                                = new AcknowledgeResultReporter(registeredPurchase, cb);

                        // acknowledge the purchase by its token
                        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken()).build();
                        controller.billingClient.acknowledgePurchase(params, acknowledgeReporter);
                        continue;
                }

            }
        }

        // Codes 0 and 1 map to SUCCESS and CANCELLED; any other code, such as 7, keeps ERROR.
        switch (billingResult.getResponseCode()) {
            case 0:
                result = Outcome.SUCCESS;
                break;
            case 1:
                result = Outcome.CANCELLED;
                break;
        }

        // report the overall result to every callback still waiting
        int index = pendingCallbacks.entries.size();
        // Every entry not matched above is removed and gets the overall outcome; if instance was
        // cleared meanwhile, the entries are still removed but nothing is posted.
        while (--index >= 0) {
            ListenerList entry = pendingCallbacks.entries.get(index);
            ListenerBroadcaster broadcaster = new ListenerBroadcaster(entry);
            pendingCallbacks.entries.remove(index);
            if (instance != null) {
                instance.postResult(broadcaster, result);
            }
        }

        // The raw response code goes to responseListeners after all callbacks are queued.
        responseListeners.dispatch(billingResult.getResponseCode());
    }

    public final void querySkuDetails(PurchaseRequest product, ResultListener callback) {
        List<String> skus = Collections.singletonList(product.sku);
        List<String> skuList = new ArrayList<>(skus);
        // Subscriptions query as subs and every other product type as inapp, one SKU per query.
        String skuType = product.productType == PurchaseRequest.ProductType.SUBSCRIPTION
                ? "subs"
                : "inapp";

        SkuDetailsMatcher
                skuDetailsResponseListener = new SkuDetailsMatcher(product, callback);

        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(skuType).build();
        billingClient.querySkuDetailsAsync(params, skuDetailsResponseListener);
    }

    public void postResult(ResultListener callback, Outcome result) {
        Activity activity = this.activity;
        // Results are dropped when activity is null or destroyed; otherwise the callback runs
        // later on that activity's UI thread.
        if (activity != null && !activity.isDestroyed()) {
            this.activity.runOnUiThread(() -> callback.onBillingFlowResult(result));
        }
    }

    public enum Outcome {
        SUCCESS,
        ERROR,
        CANCELLED;
    }

    public interface ReadyListener {
        void onControllerReady(BillingManager instance);
    }

    public interface ResultListener {
        void onBillingFlowResult(Outcome result);
    }

    public JSONObject getOffer() {
        return offer;
    }

    public void consumeOffer() {
        hasOffer = false;
    }
}
