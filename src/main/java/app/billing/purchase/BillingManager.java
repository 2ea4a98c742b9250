package app.billing.purchase;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;

import f.b.a.a.m_2;
import f.b.a.a.z;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class BillingManager {

    public static final ListenerRegistry<Boolean> connectionListeners = new ListenerRegistry<>();

    public static final ListenerRegistry<Integer> responseListeners = new ListenerRegistry<>();

    public static BillingManager instance = null;

    public static void endConnection() {
        if (instance != null) {
            if (instance.billingClient != null) {
                if (instance.billingClient.a()) {
                    // close the client's connection to the billing service
                    f.b.a.a.c client = (f.b.a.a.c) instance.billingClient;
                    try {
                        client.d.a();
                        if (client.g != null) {
                            f.b.a.a.l_2 connection = client.g;
                            synchronized (connection.i) {
                                connection.r = null;
                                connection.q_2 = true;
                            }
                        }
                        if (client.g != null && client.f_4 != null) {
                            f.f.b.d.i.l.i_2.e("BillingClient", "Unbinding from service.");
                            client.e.unbindService(client.g);
                            client.g = null;
                        }
                        client.f_4 = null;
                        ExecutorService executor = client.s_2;
                        if (executor != null) {
                            executor.shutdownNow();
                            client.s_2 = null;
                        }
                    } catch (Exception e) {
                        f.f.b.d.i.l.i_2.g("BillingClient", "There was an exception while ending connection!", e);
                    } finally {
                        client.a = 3;
                    }
                }
                instance.billingClient = null;
            }
            instance.ready = false;
            instance = null;
        }
    }

    public static void startConnection(Activity activity, ReadyListener listener) {
        if (instance != null) {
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
        connectionListeners.listeners.add(wrapped);
        connectionListeners.tags.add(connectionListeners.tagOf(wrapped));
        connectionListeners.oneShotFlags.add(Boolean.TRUE);

        ProductCache.init();

        instance = new BillingManager();
        instance.launchActivity = activity;

        BillingClientListener billingClient = new BillingClientListener(instance);

        if (activity == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        instance.billingClient = new f.b.a.a.c(true, activity, billingClient);

        // begin connecting the client to the billing service
        BillingManager controller = instance;
        BillingResponseHandler handler = controller.responseHandler;
        f.b.a.a.c client = (f.b.a.a.c) controller.billingClient;
        if (client.a()) {
            f.f.b.d.i.l.i_2.e("BillingClient", "Service connection is valid. No need to re-initialize.");
            handler.onSetupResponse(m_2.k);
        } else if (client.a == 1) {
            f.f.b.d.i.l.i_2.f("BillingClient", "Client is already in the process of connecting to billing service.");
            handler.onSetupResponse(m_2.d);
        } else if (client.a == 3) {
            f.f.b.d.i.l.i_2.f("BillingClient",
                    "Client was already closed and can't be reused. Please create another instance.");
            handler.onSetupResponse(m_2.l);
        } else {
            client.a = 1;
            f.b.a.a.p broadcastManager = client.d;
            f.b.a.a.o receiver = broadcastManager.b;
            Context context = broadcastManager.a;
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            if (!receiver.b) {
                context.registerReceiver(receiver.c.b, filter);
                receiver.b = true;
            }
            f.f.b.d.i.l.i_2.e("BillingClient", "Starting in-app billing setup.");
            client.g = new f.b.a.a.l_2(client, handler);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices(intent, 0);
            if (services != null && !services.isEmpty()) {
                ServiceInfo serviceInfo = services.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String className = serviceInfo.name;
                    if ("com.android.vending".equals(packageName) && className != null) {
                        ComponentName component = new ComponentName(packageName, className);
                        Intent explicitIntent = new Intent(intent);
                        explicitIntent.setComponent(component);
                        explicitIntent.putExtra("playBillingLibraryVersion", client.b_3);
                        if (client.e.bindService(explicitIntent, client.g, 1)) {
                            f.f.b.d.i.l.i_2.e("BillingClient", "Service was bonded successfully.");
                            return;
                        }
                        f.f.b.d.i.l.i_2.f("BillingClient", "Connection to Billing service is blocked.");
                    } else {
                        f.f.b.d.i.l.i_2.f("BillingClient", "The device doesn't have valid Play Store.");
                    }
                }
            }
            client.a = 0;
            f.f.b.d.i.l.i_2.e("BillingClient", "Billing service unavailable on device.");
            handler.onSetupResponse(m_2.c);
        }
    }

    public final BillingResponseHandler responseHandler = new BillingResponseHandler();
    public final PendingCallbacks pendingCallbacks = new PendingCallbacks();
    public boolean ready;
    public Activity launchActivity;
    public Activity activity;
    public f.b.a.a.b billingClient;

    public static void launchPurchase(Activity activity, ProductInfo product
            , final ResultListener callback) {
        if (product == null) {
            callback.onResult(Outcome.ERROR);
            return;
        }

        PurchaseRecord registeredPurchase = ProductCache.findPurchase(product.sku);

        if (registeredPurchase != null && registeredPurchase.state == PurchaseRecord.PurchaseState.PURCHASED) {
            callback.onResult(Outcome.SUCCESS);
            return;
        }

        startConnection(activity, new ConnectAndQueryStarter(callback, product, activity));
    }

    public final void acknowledgePurchase(Purchase purchase,
                                          ResultListener receiver) {
        if (purchase.a() != 1) {
            instance.postResult(receiver, Outcome.ERROR);
            return;
        }
        PurchaseRecord registeredPurchase = ProductCache.findOrAddPurchase(purchase);
        registeredPurchase.state = PurchaseRecord.PurchaseState.PURCHASED;

        // consume the purchase by its token
        String token = purchase.b();
        if (token == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        f.b.a.a.g_2 params = new f.b.a.a.g_2();
        params.a = token;
        ConsumeResultReporter consumeResultReporter = new ConsumeResultReporter(registeredPurchase, receiver);
        f.b.a.a.c client = (f.b.a.a.c) billingClient;
        if (!client.a()) {
            consumeResultReporter.onConsumeResponse(m_2.l, params.a);
        } else if (client.g(new f.b.a.a.t(client, params, consumeResultReporter), 30000L,
                new f.b.a.a.x(consumeResultReporter, params), client.c()) == null) {
            consumeResultReporter.onConsumeResponse(client.e(), params.a);
        }
    }

    public final void processPurchases(f.b.a.a.f_2 billingResult,
                                       List<Purchase> purchases) {

        Outcome result = Outcome.ERROR;

        if (purchases != null) {
            for (Purchase purchase : purchases) {
                PurchaseRecord registeredPurchase
                        = ProductCache.findOrAddPurchase(purchase);

                ProductInfo product = ProductCache.findProduct(registeredPurchase.sku);
                if (product == null) {
                    StringBuilder xceptionUm = new StringBuilder();
                    for (String sku : purchase.c()) {
                        xceptionUm.append(sku);
                        xceptionUm.append(", ");
                    }
                    instance.postResult(new PurchaseErrorListener(xceptionUm), result);

                    continue;
                }

                // take the callbacks waiting for this product
                ResultListener cb = null;
                int index = pendingCallbacks.entries.size();
                while (--index >= 0) {
                    if (pendingCallbacks.entries.get(index).product != product) {
                        continue;
                    }
                    PendingRequest entry = pendingCallbacks.entries.get(index);
                    cb = new ListenerBroadcaster(entry);
                    pendingCallbacks.entries.remove(index);
                    break;
                }
                cb = cb == null ? NoOpResultListener.INSTANCE : cb;

                switch (product.consumptionType) {
                    case Consumable:
                        instance.acknowledgePurchase(purchase, cb);
                        break;
                    case NonConsumable:
                        PurchaseRecord.PurchaseState purchasedState
                                = ProductCache.findOrAddPurchase(purchase).state = PurchaseRecord.PurchaseState.PURCHASED;
                        BillingManager controller = instance;
                        if (purchase.a() != 1) {
                            instance.postResult(cb, Outcome.ERROR);
                            continue;
                        }
                        if (purchase.c.optBoolean("acknowledged", true)) {
                            instance.postResult(cb, Outcome.SUCCESS);
                            continue;
                        }
                        registeredPurchase
                                = ProductCache.findOrAddPurchase(purchase);
                        registeredPurchase.state = purchasedState;
                        AcknowledgeResultReporter acknowledgeReporter
                                = new AcknowledgeResultReporter(registeredPurchase, cb);

                        // acknowledge the purchase by its token
                        String token = purchase.b();
                        if (token == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        f.b.a.a.a params = new f.b.a.a.a();
                        params.a = token;
                        f.b.a.a.c client = (f.b.a.a.c) controller.billingClient;
                        if (!client.a()) {
                            acknowledgeReporter.onAcknowledgeResponse(m_2.l);
                            continue;
                        }
                        if (TextUtils.isEmpty(params.a)) {
                            f.f.b.d.i.l.i_2.f("BillingClient", "Please provide a valid purchase token.");
                            acknowledgeReporter.onAcknowledgeResponse(m_2.i);
                            continue;
                        }
                        if (!client.k) {
                            acknowledgeReporter.onAcknowledgeResponse(m_2.b);
                            continue;
                        }
                        if (client.g(new f.b.a.a.s(client, params, acknowledgeReporter), 30000L,
                                new f.b.a.a.q(acknowledgeReporter), client.c()) == null) {
                            acknowledgeReporter.onAcknowledgeResponse(client.e());
                        }
                        continue;
                }

            }
        }

        switch (billingResult.a_8) {
            case 0:
                result = Outcome.SUCCESS;
                break;
            case 1:
                result = Outcome.CANCELLED;
                break;
        }

        // report the overall result to every callback still waiting
        int index = pendingCallbacks.entries.size();
        while (--index >= 0) {
            PendingRequest entry = pendingCallbacks.entries.get(index);
            ListenerBroadcaster broadcaster = new ListenerBroadcaster(entry);
            pendingCallbacks.entries.remove(index);
            if (instance != null) {
                instance.postResult(broadcaster, result);
            }
        }

        responseListeners.dispatch(billingResult.a_8);
    }

    public final void querySkuDetails(ProductInfo product, ResultListener callback) {
        List<String> skus = Collections.singletonList(product.sku);
        List<String> skuList = new ArrayList<>(skus);
        String skuType = product.productType == ProductInfo.ProductType.SUBSCRIPTION
                ? "subs"
                : "inapp";

        SkuDetailsMatcher
                skuDetailsResponseListener = new SkuDetailsMatcher(product, callback);

        f.b.a.a.b client = billingClient;
        f.b.a.a.c clientImpl = ((f.b.a.a.c) client);
        if (!clientImpl.a()) {
            skuDetailsResponseListener.onSkuDetailsResult(m_2.l, null);
            return;
        }
        if (TextUtils.isEmpty(skuType)) {
            f.f.b.d.i.l.i_2.f("BillingClient", "Please fix the input params. SKU type can't be empty.");
            skuDetailsResponseListener.onSkuDetailsResult(m_2.f, null);
            return;

        }
        List<f.b.a.a.n> skuParams = new ArrayList<>();
        for (String sku : skuList) {
            if (!TextUtils.isEmpty(sku)) {
                skuParams.add(new f.b.a.a.n(sku));
            } else {
                throw new IllegalArgumentException("SKU must be set.");
            }
        }

        if (clientImpl.g(new f.b.a.a.w(clientImpl, skuType, skuParams, skuDetailsResponseListener), 30000L,
                new z(skuDetailsResponseListener), clientImpl.c()) == null) {
            skuDetailsResponseListener.onSkuDetailsResult(clientImpl.e(), null);
        }
    }

    public void postResult(ResultListener callback, Outcome result) {
        Activity activity = this.activity;
        if (activity != null && !activity.isDestroyed()) {
            this.activity.runOnUiThread(() -> callback.onResult(result));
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
        void onResult(Outcome result);
    }
}
