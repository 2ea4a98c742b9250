/*
 * Tests for switching the map country through AppConfig.changeCountry with a
 * CountryChangeCallback, starting from "es" against the test server. The first test picks France
 * in the country dialog, waits for radars to load, then checks the download request's country, the
 * stored setting, the radar latitudes and that the tracker's catalogReady is cleared. The second
 * test shows that a code with no data keeps "es" and requests no download.
 */
package app.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bridemex.radarbot.GPSTracker;
import com.bridemex.radarwarner_lite.R;

import app.radar.catalog.AlertData;
import app.radar.catalog.RadarCatalog;
import app.radar.ui.dialog.CountryPickerDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.RadarServer;
import testing.AppState;

@RunWith(RobolectricTestRunner.class)
public class CountryChangeTest {
    private RadarServer server;

    @Before
    public void setUp() {
        server = AppState.server();
        AppSettings.setMapCountry("es");
    }

    @After
    public void tearDown() throws Exception {
        AppState.newProcess();
    }

    @Test
    public void pickingAnotherCountryDownloadsIt() {
        DatabaseDownloadTest.Host activity = Robolectric.buildActivity(DatabaseDownloadTest.Host.class).setup().get();
        GPSTracker tracker = Robolectric.buildService(GPSTracker.class).create().get();
        // catalogReady starts true, so the test can see the country change clear it.
        tracker.catalogReady = true;
        // The dialog hands back the chosen index, which is mapped to a country code and passed to
        // changeCountry with "es" as the previous country.
        CountryPickerDialog picker = new CountryPickerDialog(activity, (index, changed) -> AppConfig.changeCountry(
                AppConfig.getCountries()[index].code, new CountryChangeCallback(tracker, "es")));
        picker.dialog.show();
        picker.spinner.setSelection(AppConfig.getCountryIndex("fr"));
        picker.dialog.findViewById(R.id.button_positive).performClick();
        ShadowLooper.idleMainLooper();

        // The test waits until the catalog holds radars from the download.
        AppState.pumpUntil(() -> RadarCatalog.size() > 0);
        // The first database request asked for "fr".
        assertEquals("fr", server.callsTo("ws_get_database.php").get(0).get("db_country"));
        assertEquals("fr", AppSettings.getMapCountry());
        for (AlertData radar : RadarCatalog.getInstance().radars) {
            // Every loaded radar lies between latitudes 42.3 and 51.1.
            assertTrue(radar.latitude > 42.3 && radar.latitude < 51.1);
        }
        // A further idle lets posted work finish before catalogReady is read.
        ShadowLooper.idleMainLooper();
        assertEquals(false, tracker.catalogReady);
    }

    @Test
    public void aCountryWithoutDataKeepsTheCurrentOne() {
        GPSTracker tracker = Robolectric.buildService(GPSTracker.class).create().get();
        // "zz" has no data, so the switch is refused: the country and dataName stay "es" and no
        // database request is made.
        AppConfig.changeCountry("zz", new CountryChangeCallback(tracker, "es"));

        assertEquals("es", AppSettings.getMapCountry());
        assertEquals("es", AppConfig.dataName);
        assertTrue(server.callsTo("ws_get_database.php").isEmpty());
    }
}
