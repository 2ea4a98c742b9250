/*
 * Drives the launch as a chain of callbacks, where each step ends by starting the next, partly
 * through helper callback objects built with this activity. Steps that can finish after the
 * activity is gone check isActivityDestroyed first. A deep link from the launching intent is held
 * in deepLinkHandler and set as data on whichever screen opens next. The consent step posts a
 * timed fallback on ConsentManager's handler alongside the consent SDK listener, so either may end
 * that step.
 */
package com.bridemex.radarbot;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Consumer;

import com.appsflyer.AppsFlyerLib;
import com.bridemex.radarwarner_lite.R;
import com.google.android.vending.licensing.LicenseChecker;

import app.consent.ConsentFallback;
import app.consent.ConsentManager;
import app.eula.EulaDialog;
import app.eula.EulaPreferences;
import app.location.SystemLocationProvider;
import app.network.ApiResponse;
import app.radar.ApiClient;
import app.radar.AppConfig;
import app.radar.AppSettings;
import app.radar.AppsFlyerListener;
import app.radar.BaseActivity;
import app.radar.ConsentInitTask;
import app.radar.CountryLocator;
import app.radar.EulaDialogShower;
import app.radar.LicenseCallback;
import app.radar.ReadyCallback;
import app.radar.RemoteConfigManager;
import app.billing.purchase.PurchaseRequest;
import app.radar.SplashAccountCallback;
import app.radar.SplashRunnable;
import app.radar.deeplink.DeepLinkHandler;
import app.radar.ui.dialog.CountryPickerDialog;
import app.radar.ui.dialog.UnofficialVersionDialog;
import app.util.PendingCallback;
import f.k.a.deeplink.DeepLink;
import io.didomi.sdk.Didomi;
import io.didomi.sdk.events.ErrorEvent;
import io.didomi.sdk.events.InitializationEventListener;
import io.didomi.sdk.events.ReadyEvent;
import io.didomi.sdk.exceptions.DidomiNotReadyException;

import org.json.JSONObject;

/**
 * The launcher. The start runs in this order: the EULA on first run, the consent step, the licence
 * check, the country, the account token and the account check, then the next screen after
 * launchDelay.
 */
public class Splash extends BaseActivity {
    public static final String TAG = "Splash";
    /** How long the consent step waits for the consent SDK before it goes on without consent. */
    public static final long CONSENT_TIMEOUT = 10000L;

    public final DeepLinkHandler deepLinkHandler = new DeepLinkHandler();
    /**
     * The index points into AppConfig.getCountries() and the changed flag is ignored; the picked
     * country's code is stored before the launch goes on to the token step.
     */
    public final CountryPickerDialog.OnCountrySelectedListener countryListener = (index, changed) -> {
        AppSettings.setMapCountry(AppConfig.getCountries()[index].code);
        continueLaunch();
    };
    public Handler launchHandler;
    public final Runnable launchRunnable = new SplashRunnable(this);
    /**
     * Delay in milliseconds used with launchRunnable.
     */
    public long launchDelay = 1000L;

    /** Opens the app's store page: the way to an official copy. */
    public static final PendingCallback storePage = context -> context.startActivity(
            new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.splash);
        // A deep link is kept only when the launching intent carries a data URI.
        if (getIntent() != null && getIntent().getData() != null) {
            deepLinkHandler.deepLink = new DeepLink(getIntent());
        }
        AppsFlyerLib.getInstance().init(getString(R.string.appsflyer_dev_key), new AppsFlyerListener(this), getApplicationContext());
        // A recreated activity has saved state, so the launch chain is not started a second time;
        // attribution init above still runs on every creation.
        if (bundle != null) {
            return;
        }
        if (EulaPreferences.getInstance(this).isAccepted()) {
            startConsent();
        } else {
            showEula();
        }
    }

    public void showEula() {
        EulaDialog.Builder builder = new EulaDialog.Builder(this);
        builder.htmlText = getString(R.string.eula_html);
        // Accepting the EULA goes on to consent, while declining closes the app's screens but
        // leaves the process running (exit(false)).
        builder.acceptedAction = this::startConsent;
        builder.acceptCallback = new EulaDialogShower(this);
        builder.declineAction = () -> RadarApp.instance.exit(false);
        new EulaDialog(builder).dialog.show();
    }

    /** The consent step: ConsentInitTask runs once the user's choice is settled, either way. */
    public void startConsent() {
        // Both outcomes get the same task type, so the launch continues whether consent is given
        // or refused.
        ConsentManager.pendingAccept = new ConsentInitTask(this);
        ConsentManager.pendingDecline = new ConsentInitTask(this);
        // The fallback is posted before the readiness check, so it is armed even if the SDK never
        // reports ready or error; it fires after CONSENT_TIMEOUT (10 000 ms).
        ConsentManager.handler.postDelayed(ConsentFallback.INSTANCE, CONSENT_TIMEOUT);
        if (Didomi.getInstance().isReady()) {
            showConsent();
            return;
        }
        // Reached only when the SDK is not ready yet; the listener waits for its first event.
        Didomi.getInstance().addEventListener(new InitializationEventListener() {
            @Override
            public void ready(ReadyEvent event) {
                // The listener removes itself so that it reacts to one event only.
                Didomi.getInstance().removeEventListener(this);
                showConsent();
            }

            @Override
            public void error(ErrorEvent event) {
                Didomi.getInstance().removeEventListener(this);
                // An SDK error skips the form and reports a false outcome through
                // ConsentManager.runPending.
                ConsentManager.runPending(false);
            }
        });
    }

    private void showConsent() {
        // The SDK event can arrive after this screen has been finished, so the form is not shown
        // then.
        if (isActivityDestroyed()) {
            return;
        }
        try {
            ConsentManager.showConsentIfNeeded(this);
        } catch (DidomiNotReadyException e) {
            ConsentManager.runPending(false);
        }
    }

    /** Called by ConsentInitTask once the SDKs follow the consent: the licence check. */
    public void onConsentInitialized() {
        // Runs the licence check on the UI thread, whatever thread this is called from; storePage
        // is handed on so a refused check can offer the store page.
        runOnUiThread(() -> new LicenseChecker(this, new app.session.LicenseChecker())
                .checkAccess(new LicenseCallback(this, storePage)));
    }

    public static void onLicenseChecked(Splash splash, PendingCallback callback, boolean allowed) {
        // A refused licence shows the dialog, and the launch chain stops here.
        if (!allowed) {
            new UnofficialVersionDialog(callback).show(splash.getSupportFragmentManager(), "unofficial_version");
            return;
        }
        splash.locateCountry();
    }

    /** The country: the stored one, else from the last location, else the user picks it. */
    public void locateCountry() {
        // A stored country that AppConfig knows (index not -1) needs no locating.
        if (AppConfig.getCountryIndex(AppSettings.getMapCountry()) != -1) {
            continueLaunch();
            return;
        }
        Location location = SystemLocationProvider.getLastKnownLocation(this);
        // Without a last known location the user picks the country, and countryListener resumes
        // the launch.
        if (location == null) {
            AppConfig.showCountryPicker(countryListener);
            return;
        }
        new CountryLocator(this, location).onCountryFound(
                AppConfig.getCountryCode(this, location.getLatitude(), location.getLongitude()));
    }

    /** Asks the server for this device's token; SplashAccountCallback goes on with it. */
    public void continueLaunch() {
        Consumer<String> accountCallback = new SplashAccountCallback(this);
        ApiClient.requestToken((JSONObject json, ApiResponse error) -> {
            // The token is null when there is an error, no JSON, or no "token" key (optString
            // falls back to null).
            String token = error == null && json != null ? json.optString("token", null) : null;
            // The token is stored in ApiClient.token before the callback runs, and the callback
            // gets it even when it is null.
            ApiClient.token = token;
            accountCallback.accept(token);
        });
    }

    /** A free user whom the remote config expects to leave gets the pro offer first. */
    public void continueStartup() {
        if (isActivityDestroyed()) {
            return;
        }
        // Both must hold: the remote churn prediction and the free version; then the purchase flow
        // opens first and ReadyCallback leads on to openNextScreen.
        if (RemoteConfigManager.willChurn() && AppConfig.freeCheck.isFree()) {
            PurchaseRequest.connectAndLaunch(this, getString(R.string.sku_pro_upgrade), PurchaseRequest.ConsumptionType.NonConsumable,
                    PurchaseRequest.ProductType.INAPP, new ReadyCallback(this, this::openNextScreen));
            return;
        }
        openNextScreen();
    }

    /** Opens the next screen: the tutorial on the first run, else the main screen. */
    public void openNextScreen() {
        if (isActivityDestroyed()) {
            return;
        }
        // The flag is read before it is set below, so only the first run that reaches this point
        // sees the tutorial.
        boolean tutorialSeen = getSharedPreferences("splash", Context.MODE_PRIVATE).getBoolean("tutorial_seen", false);
        Intent intent = new Intent(this, tutorialSeen ? MainActivity.class : TutorialActivity.class);
        // The deep link's URI travels as intent data; the tutorial forwards it to the main screen.
        if (deepLinkHandler.deepLink != null && deepLinkHandler.deepLink.uri != null) {
            intent.setData(deepLinkHandler.deepLink.uri);
        }
        getSharedPreferences("splash", Context.MODE_PRIVATE).edit().putBoolean("tutorial_seen", true).apply();
        startActivity(intent);
        // The splash is finished so that going back does not return to it.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 2000 restarts the token step; the result code is not checked.
        if (requestCode == 2000) {
            continueLaunch();
        }
    }
}
