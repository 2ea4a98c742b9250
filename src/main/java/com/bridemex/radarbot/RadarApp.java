package com.bridemex.radarbot;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.google.firebase.FirebaseApp;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

import java.io.File;

import app.billing.purchase.BillingManager;
import app.consent.ConsentManager;
import app.logging.Logger;
import app.radar.AppConfig;
import app.radar.BaseActivity;
import app.radar.ProUpgradeCheck;
import app.radar.RemoteConfigManager;
import app.radar.RemoteLogger;
import app.radar.TtsHelper;
import app.radar.ui.dialog.InAppMessageHandler;
import app.session.LocationDataCollector;

/**
 * The application: sets up the shared services (remote config, consent SDK, the server's request
 * queue, the logger's listener) before the first screen.
 */
public class RadarApp extends Application {
    public static RadarApp instance;
    /** The full (pro) version: no ads, the foreground notification. */
    public static boolean fullVersion;
    /** Starts the tracking service (GPSTracker) and holds it while it runs. */
    public static final GPSTracker.ServiceHelper service = new GPSTracker.ServiceHelper();

    private RequestQueue requestQueue;

    public static RadarApp getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        File dataDir = new File(getFilesDir(), "db");
        dataDir.mkdirs();
        AppConfig.dataDir = dataDir.getPath() + "/";
        fullVersion = !ProUpgradeCheck.instance.isFree();
        Logger.listener = new RemoteLogger(this);
        FirebaseApp.initializeApp(this);
        FirebaseInAppMessaging.getInstance().setMessageDisplayComponent(new InAppMessageHandler(this));
        RemoteConfigManager.getInstance();
        ConsentManager.application = this;
        ConsentManager.handler = new Handler(Looper.getMainLooper());
        ConsentManager.initialize(this);
        LocationDataCollector.sInstance = new LocationDataCollector();
    }

    /** Starts the tracking service, in the foreground so it runs on without the app's screens. */
    public void startTrackingService() {
        service.start(true);
    }

    /** No engine speaks the app's language: the alerts go without speech. */
    public static void onTtsUnavailable() {
        if (TtsHelper.defaultEngine != null) {
            TtsHelper.defaultEngine.shutdown();
            TtsHelper.defaultEngine = null;
        }
    }

    public synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        return requestQueue;
    }

    public boolean isRtl() {
        return getResources().getConfiguration().getLayoutDirection() == android.view.View.LAYOUT_DIRECTION_RTL;
    }

    /** Stops the app's background work. */
    public void shutdown() {
        BillingManager.endConnection();
        if (requestQueue != null) {
            requestQueue.cancelAll(request -> true);
        }
    }

    /** Closes the app's screens; killProcess also ends the process. */
    public void exit(boolean killProcess) {
        shutdown();
        BaseActivity activity = BaseActivity.getActivity();
        if (activity != null) {
            activity.finishAffinity();
        }
        if (killProcess) {
            System.exit(0);
        }
    }
}
