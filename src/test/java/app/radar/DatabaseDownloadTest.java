/*
 * Drives AppConfig.updateDatabase against the test RadarServer from a bare BaseActivity host and
 * checks both outcomes through the message code it reports. setUp sets the map country to es
 * before the activity is built, so the request carries db_country es and the stored file is
 * radars_es.json. The handler only copies msg.what into result, and each test waits until result
 * leaves -1 before checking the file, the catalog, the stored date and the progress dialog.
 * tearDown calls AppState.newProcess after every test.
 */
package app.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;
import android.preference.PreferenceManager;

import app.radar.catalog.RadarCatalog;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.RadarServer;
import testing.AppState;

@RunWith(RobolectricTestRunner.class)
public class DatabaseDownloadTest {
    /**
     * Gives Robolectric a BaseActivity subclass, declared in this test, to build and run as the
     * host screen.
     */
    public static class Host extends BaseActivity {
    }

    private RadarServer server;
    private Host activity;
    /**
     * -1 means no reply has been handled yet; a reply overwrites it with the Message's what code,
     * expected to be 0 on success and 2 when the server is unavailable.
     */
    private final AtomicInteger result = new AtomicInteger(-1);
    private final AppConfig.MessageHandler handler = new AppConfig.MessageHandler() {
        @Override
        public void onMessage(Message msg) {
            result.set(msg.what);
        }
    };

    @Before
    public void setUp() {
        server = AppState.server();
        AppSettings.setMapCountry("es");
        activity = Robolectric.buildActivity(Host.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        AppState.newProcess();
    }

    @Test
    public void downloadWritesTheFileAndReloadsTheCatalog() {
        assertEquals(0, RadarCatalog.size());
        AppConfig.updateDatabase(activity, handler);
        // The progress dialog is checked right after the call returns, before any reply has been
        // handled.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        AppState.pumpUntil(() -> result.get() != -1);
        assertEquals(0, result.get());
        assertEquals("es", server.callsTo("ws_get_database.php").get(0).get("db_country"));
        assertTrue(new File(AppConfig.dataDir + "radars_es.json").exists());
        assertEquals(7, RadarCatalog.getInstance().radars.size());
        assertEquals(2, RadarCatalog.getInstance().alerts.size());
        assertNotNull(PreferenceManager.getDefaultSharedPreferences(activity).getString(RadarCatalog.datePrefKey, null));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void serverErrorTakesTheFailurePath() {
        // With the server unavailable, the failure path writes no radars_es.json and leaves the
        // catalog at size 0.
        server.available = false;
        AppConfig.updateDatabase(activity, handler);

        AppState.pumpUntil(() -> result.get() != -1);
        assertEquals(2, result.get());
        assertFalse(new File(AppConfig.dataDir + "radars_es.json").exists());
        assertEquals(0, RadarCatalog.size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
