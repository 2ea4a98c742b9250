/*
 * Opens the go-pro screen and checks purchase outcomes through BillingManager, PurchaseRegistry
 * and ProUpgradeCheck, whose state is written under PRO_UPGRADE_PREF_KEY in the default shared
 * preferences. Tests cover the ownership check on resume, each gopro_style layout, a buy that ends
 * unpaid, a paid answer fed into BillingManager that unlocks pro, and the upgrade pop-up's close
 * and buy buttons. The shared activity and preferences are built in setUp, and AppState.newProcess
 * resets singletons afterwards.
 */
package f.k.a.gopro;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.bridemex.radarbot.gopro.GoProActivity;
import com.bridemex.radarwarner_lite.R;

import app.billing.purchase.BillingManager;
import app.billing.purchase.PurchaseRegistry;
import app.billing.purchase.PurchaseRequest;
import app.radar.ProUpgradeCheck;
import app.radar.PurchaseCallback;
import app.radar.RemoteConfigManager;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testing.AppState;

/** The go-pro screen and the upgrade pop-ups over the real Play Billing library, which finds no store. */
@RunWith(RobolectricTestRunner.class)
public class GoProActivityTest {
    /**
     * Its presence shows that a purchase outcome was written, even an unpaid one.
     */
    private static final String PRO_KEY = "PRO_UPGRADE_PREF_KEY";
    private GoProActivity activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        AppState.server();
        // The idle lets work queued during setup and resume finish before any test asserts.
        activity = Robolectric.buildActivity(GoProActivity.class).setup().get();
        idle();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @After
    public void tearDown() throws Exception {
        AppState.newProcess();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ownedCheckOnResumeFindsNothing() {
        assertNull(PurchaseRegistry.findPurchase("pro_upgrade"));
        assertFalse(BillingManager.instance.ready);
        assertFalse(prefs.contains(PRO_KEY));
        assertTrue(ProUpgradeCheck.instance.isFree());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void everyStyleOpensOnTheRemoteDefaults() {
        AppState.pumpUntil(() -> !com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("gopro_config").isEmpty());
        for (String style : new String[]{"gopro_compare", "gopro_robot", "gopro_legacy", "gopro_paginated"}) {
            // Writing the cache sets the style that the next screen built reads.
            RemoteConfigManager.getInstance().valueCache.put("gopro_style", style);
            GoProActivity screen = Robolectric.buildActivity(GoProActivity.class).setup().get();
            idle();
            assertNotNull(screen.getSupportFragmentManager().findFragmentById(R.id.gopro_container).getView());
        }
    }

    @Test
    public void buyEndsUnpaid() {
        activity.findViewById(R.id.button_buy).performClick();
        idle();

        // PurchaseCallback's failure path writes the free state and shows no success dialog
        assertTrue(prefs.contains(PRO_KEY));
        assertTrue(ProUpgradeCheck.instance.isFree());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void paidAnswerUnlocksProRemovesBannerAndCongratulates() throws Exception {
        assertNotNull(activity.adView); // the banner (its ad never fills here)
        GoProFragment fragment = (GoProFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.gopro_container);
        // Test-only store: the purchase screen took the buy screen's listener, then answers paid.
        BillingManager manager = BillingManager.instance;
        manager.activity = activity;
        manager.pendingCallbacks.addCallback(new PurchaseRequest("pro_upgrade", PurchaseRequest.ConsumptionType.NonConsumable,
                PurchaseRequest.ProductType.INAPP), new PurchaseCallback("go_pro_screen", activity,
                new PurchaseSuccessDialogListener(fragment)));
        // Response code 0 is the billing library's OK. The purchase JSON names pro_upgrade, which
        // matches the pending request registered above.
        manager.processPurchases(BillingResult.newBuilder().setResponseCode(0).build(), Collections.singletonList(
                new Purchase("{\"productId\":\"pro_upgrade\",\"purchaseState\":0,\"purchaseToken\":\"t\"}", "")));
        idle();

        assertFalse(ProUpgradeCheck.instance.isFree());
        assertNull(activity.adView);
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
        // Dismissing the success dialog is what finishes the activity.
        success.dismiss();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void popUpCancelShowsOfferAndBuyEndsUnpaid() throws Exception {
        BillingManager manager = BillingManager.instance;
        manager.hasOffer = true;
        manager.offer = new JSONObject().put("title", "Offer").put("message", "Half price today");
        Dialog popUp = RemoteConfigManager.AppUtils.createDialog(activity, manager);
        popUp.show();
        popUp.findViewById(R.id.close_button).performClick();
        idle();

        assertFalse(popUp.isShowing());
        assertFalse(manager.hasOffer);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotSame(popUp, offer);
        assertTrue(offer.isShowing());
        assertFalse(prefs.contains(PRO_KEY));
        offer.dismiss();

        // Built again because the first pop-up was closed.
        popUp = RemoteConfigManager.AppUtils.createDialog(activity, BillingManager.instance);
        popUp.show();
        popUp.findViewById(R.id.button_buy).performClick();
        idle();

        assertFalse(popUp.isShowing());
        assertTrue(prefs.contains(PRO_KEY));
        assertTrue(ProUpgradeCheck.instance.isFree());
    }
}
