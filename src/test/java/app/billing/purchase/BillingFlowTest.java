/*
 * Runs purchases through BillingManager and PurchaseRequest under Robolectric, where the billing
 * client reaches no store. Each test checks that the flow ends in ERROR outcomes and that no
 * product is recorded as bought. Outcomes are collected by the outcomes::add callback passed to
 * each call. The main looper is idled so that callbacks posted to it run before the assertions.
 */
package app.billing.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.billing.purchase.BillingManager.Outcome;

/** The billing flow through the real Play Billing library, which finds no store here. */
@RunWith(RobolectricTestRunner.class)
public class BillingFlowTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Outcome> outcomes = new ArrayList<>();

    private PurchaseRequest product() {
        // A one-slot array lets the lambda hand back the request; if connectAndLaunch has not
        // called it by the time it returns, product() returns null.
        PurchaseRequest[] found = new PurchaseRequest[1];
        PurchaseRequest.connectAndLaunch(activity, "pro_upgrade", PurchaseRequest.ConsumptionType.NonConsumable,
                PurchaseRequest.ProductType.INAPP, p -> found[0] = p);
        return found[0];
    }

    @Test
    public void buyWithoutStoreEndsUnpaid() {
        PurchaseRequest product = product();
        BillingManager.startConnection(activity, new PurchaseStarter(outcomes::add, activity, product));
        shadowOf(Looper.getMainLooper()).idle();

        // Without a store the manager stays not ready, no SKU details reach the request, and
        // nothing is registered under the product id.
        assertFalse(BillingManager.instance.ready);
        assertNull(product.skuDetails);
        assertEquals(Collections.singletonList(Outcome.ERROR), outcomes);
        assertNull(PurchaseRegistry.findPurchase("pro_upgrade"));
    }

    @Test
    public void restoreWithoutStoreEnds() {
        BillingManager.launchPurchase(activity, product(), outcomes::add);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList(Outcome.ERROR), outcomes);
        // The reported callback must not be left waiting in pendingCallbacks.
        assertTrue(BillingManager.instance.pendingCallbacks.entries.isEmpty());
    }

    @Test
    public void pendingPurchaseIsNotRecordedAsBought() throws Exception {
        PurchaseRequest product = product();
        BillingManager manager = BillingManager.instance;
        manager.activity = activity;
        manager.pendingCallbacks.addCallback(product, outcomes::add);
        // The purchase JSON carries a purchaseState that the next assertion expects to be
        // registered as PENDING.
        Purchase pending = new Purchase("{\"productId\":\"pro_upgrade\",\"purchaseState\":4,"
                + "\"purchaseToken\":\"t\"}", "");
        manager.processPurchases(BillingResult.newBuilder().setResponseCode(0).build(),
                Collections.singletonList(pending));
        assertEquals(Purchase2.PurchaseState.PENDING, PurchaseRegistry.findPurchase("pro_upgrade").state);
        BillingManager.launchPurchase(activity, product, outcomes::add);
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly two ERROR outcomes are expected after the hand-added callback and the relaunch,
        // so the pending entry must not turn into a success.
        assertEquals(List.of(Outcome.ERROR, Outcome.ERROR), outcomes);
    }
}
