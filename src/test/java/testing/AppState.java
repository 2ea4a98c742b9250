package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import account.login.UserAccount;
import app.billing.purchase.BillingManager;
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
import org.robolectric.Robolectric;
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
    }

    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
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
