package testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridemex.radarwarner_lite.R;

import account.login.UserAccount;
import app.billing.purchase.BillingManager;
import app.consent.ConsentManager;
import app.eula.EulaPreferences;
import app.radar.AppConfig;
import app.radar.AppSettings;
import app.radar.MapFragment;
import app.radar.RemoteConfigManager;
import app.radar.catalog.RadarCatalog;
import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.FirebaseApp;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import io.didomi.sdk.Didomi;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import java.util.function.BooleanSupplier;

import server.RadarServer;

/**
 * Test support: a new "process" for each test (the app's singletons made anew, what is kept on
 * the device is Robolectric's per test anyway), and a main looper pump that waits for the server.
 */
public final class AppState {
    private AppState() {
    }

    /**
     * The server stand-in, emptied, and the content providers the manifest declares started
     * (a device starts them with the app; Robolectric does not).
     */
    public static RadarServer server() {
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        RadarServer server = RadarServer.start();
        server.reset();
        return server;
    }

    /** The country chosen, and its database as the server sends it, already downloaded. */
    public static void storeDatabase(RadarServer server, String country) throws Exception {
        AppSettings.setMapCountry(country);
        java.nio.file.Files.write(java.nio.file.Paths.get(AppConfig.dataDir + RadarCatalog.fileNameFor(country)),
                server.databases.database(country).toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Clears the singletons a process keeps, so the next test's application starts them anew. */
    public static void newProcess() throws Exception {
        FirebaseApp.clearInstancesForTest();
        setStatic(Didomi.class, "instance", null);
        setStatic(FirebaseInAppMessaging.class, "instance", null);
        EulaPreferences.instance = null;
        RemoteConfigManager.instance = null;
        UserAccount.instance = null;
        RemoteConfigManager.GoProConfig.configJson = null;
        BillingManager.endConnection();
        AppConfig.powerSaverDismissed = false;
        AppConfig.mainInterstitial = null;
        setStatic(RadarCatalog.class, "instance", null);
        AppSettings.instance = null;
        AppConfig.dataName = null;
        MapFragment.instance = null;
        app.radar.SettingsFragment.instance = null;
        setStatic(com.bridemex.radarbot.wearapp.repository.PayLoad.class, "instance", null);
        app.radar.camera.CameraEntry.placeholderBitmap = null;
        app.wear.WearCommunicator.sInstance = null;
        app.wear.WearConnectionState.listeners.clear();
        setStatic(com.google.android.gms.wearable.CapabilityClient.class, "listeners", new java.util.LinkedHashMap<>());
        setStatic(androidx.localbroadcastmanager.content.LocalBroadcastManager.class, "mInstance", null);
        app.session.LocationDataCollector.sInstance = null;
        com.bridemex.radarbot.ui.RadarOverlay.current = null;
        com.bridemex.radarbot.ui.RadarOverlay.snooze.clickTime = 0;
        com.bridemex.radarbot.GPSTracker.instance = null;
        com.bridemex.radarbot.RadarApp.service.service = null;
        app.radar.TtsHelper.engine = null;
        app.radar.TtsHelper.defaultEngine = null;
        app.radar.TtsHelper.initLock.drainPermits();
        app.radar.TtsHelper.initLock.release();
        AppConfig.ttsEngine = null;
    }

    /** The consent step's host, as the splash: an AppCompat activity in the app's theme. */
    public static class ConsentHost extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    /** A new process for the consent SDK: its singleton made anew; what it keeps on the device stays. */
    public static void newConsentProcess(Application app) throws Exception {
        setStatic(Didomi.class, "instance", null);
        ConsentManager.application = app;
        ConsentManager.handler = new Handler(Looper.getMainLooper());
    }

    /** The consent SDK started in a new process, as the app starts it, until it is ready. */
    public static void startConsent(Application app) throws Exception {
        newConsentProcess(app);
        ConsentManager.initialize(app);
        awaitConsent();
    }

    /** Waits until the SDK is ready or has failed, then runs what it posted. */
    public static void awaitConsent() throws InterruptedException {
        Didomi didomi = Didomi.getInstance();
        for (int i = 0; i < 1000 && !didomi.setUpDone && !didomi.setUpFailed; i++) {
            Thread.sleep(10);
        }
        synchronized (didomi.initializationLock) {
            // the ready or error event is posted under this lock
        }
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's local broadcasts of an action from now on, in the order sent. */
    public static List<Intent> broadcasts(String action) {
        List<Intent> sent = new ArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter(action));
        return sent;
    }

    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Null when the map draws the shown alert on the marker view, else where both lie (in the map view's points). */
    public static String alertOffMarkerView() {
        MapFragment map = MapFragment.instance;
        Point alert = map.mapView.map.getProjection().toScreenLocation(map.alertPlacemark.item.getPosition());
        int[] marker = new int[2];
        int[] view = new int[2];
        map.markerView.getLocationOnScreen(marker);
        map.mapView.getLocationOnScreen(view);
        Rect rect = new Rect(0, 0, map.markerView.getWidth(), map.markerView.getHeight());
        rect.offset(marker[0] - view[0], marker[1] - view[1]);
        return rect.contains(alert.x, alert.y) ? null : "alert at " + alert + ", marker view at " + rect;
    }

    /** Runs the main looper until the condition holds (network answers come on other threads). */
    public static void pumpUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
