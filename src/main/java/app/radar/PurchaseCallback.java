/*
 * Wraps a billing result listener. On SUCCESS it tracks a purchase event and logs an af_purchase
 * event to AppsFlyer with the given channel. For every outcome it then stores the pro state and
 * passes the outcome on to the wrapped listener, if there is one.
 */
package app.radar;

import android.app.Activity;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

import app.billing.purchase.BillingManager;

public final class PurchaseCallback implements BillingManager.ResultListener {
    public final String channel;
    public final Activity activity;
    public final BillingManager.ResultListener listener;

    public PurchaseCallback(String str, Activity activity, BillingManager.ResultListener resultListener) {
        this.channel = str;
        this.activity = activity;
        this.listener = resultListener;
    }

    public final void onBillingFlowResult(BillingManager.Outcome outcome) {
        String str = this.channel;
        Activity activity = this.activity;
        final BillingManager.ResultListener resultListener = this.listener;
        boolean z = outcome == BillingManager.Outcome.SUCCESS;
        if (z) {
            AppConfig.trackEvent("purchase", false);
            Map hashMap = new HashMap();
            // Revenue, currency and content fields are fixed constants, not taken from the
            // completed purchase.
            hashMap.put("af_revenue", Double.valueOf(3.4d));
            hashMap.put("af_content_type", "premium");
            hashMap.put("af_content_id", "pro_version");
            hashMap.put("af_currency", "EUR");
            hashMap.put("af_channel", str);
            AppsFlyerLib.getInstance().logEvent(activity.getApplicationContext(), "af_purchase", hashMap);
        }
        // Runs for every outcome, so any outcome other than SUCCESS passes false here.
        AppConfig.setProUnlocked(z);
        // The wrapped listener is called last, after the pro state has been stored, and may be
        // null.
        if (resultListener != null) {
            resultListener.onBillingFlowResult(outcome);
        }
    }
}
