/*
 * Runs once consent has been gathered on the splash screen. It starts or switches off tracking
 * SDKs according to the vendor consent that ConsentManager reports, starts location data
 * collection, and finally tells the splash that consent setup is done. Firebase analytics,
 * messaging auto-init, in-app messaging and Crashlytics receive an explicit true or false.
 * AppsFlyer and Facebook are only started when allowed and are otherwise left as they were.
 */
package app.radar;

import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.bridemex.radarbot.Splash;

import app.consent.ConsentManager;
import app.radar.tasks.TaskRunner;
import app.session.LocationDataCollector;
import app.logging.Logger;

import java.util.Objects;

public final class ConsentInitTask implements Runnable {
    public final Splash splash;

    public ConsentInitTask(Splash splash) {
        this.splash = splash;
    }

    @Override
    public final void run() {
        Splash splash = this.splash;
        String tag = Splash.TAG;
        Objects.requireNonNull(splash);
        boolean logEnabled = Logger.enabled;
        // Each vendor is looked up by its consent vendor id string, and every check is independent
        // of the others.
        if (ConsentManager.isVendorEnabled("c:appsflyer-YrPdGF63")) {
            AppsFlyerLib.getInstance().start(splash);
        }
        if (ConsentManager.isVendorEnabled("c:googlefir-jQtPHL8g")) {
            // Turn analytics collection on
            FirebaseAnalytics.getInstance(splash).setAnalyticsCollectionEnabled(true);
            FirebaseMessaging.getInstance().setAutoInitEnabled(true);
            FirebaseInAppMessaging.getInstance().setAutomaticDataCollectionEnabled(true);
            // The remaining Firebase consent work is handed to TaskRunner before Crashlytics
            // collection is switched on.
            TaskRunner.execute(FirebaseConsentTask.INSTANCE);
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        } else {
            Logger.log("CONSENT", "Firebase: rejected");
            // Turn analytics collection off
            FirebaseAnalytics.getInstance(splash).setAnalyticsCollectionEnabled(false);
            FirebaseMessaging.getInstance().setAutoInitEnabled(false);
            FirebaseInAppMessaging.getInstance().setAutomaticDataCollectionEnabled(false);
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
        }
        if (ConsentManager.isVendorEnabled("c:facebooks-Km9eB8z7")) {
            Logger.log("CONSENT", "Facebook: init");
            FacebookSdk.setAutoLogAppEventsEnabled(true);
            FacebookSdk.setAutoInitEnabled(true);
            FacebookSdk.fullyInitialize();
            FacebookSdk.setAdvertiserIDCollectionEnabled(true);
        } else {
            Logger.log("CONSENT", "Facebook: rejected");
        }
        // Only writes a log line; no ad setup happens in this task.
        if (AppConfig.adsCondition.isEnabled()) {
            Logger.log("CONSENT", "initAds");
        }
        // Location data is collected only with the geolocation_data purpose (and the remote switch).
        LocationDataCollector.sInstance.startCollection();
        // Runs last, after every SDK switch above has been applied.
        splash.onConsentInitialized();
    }
}
