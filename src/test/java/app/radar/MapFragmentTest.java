/*
 * Hosts MapFragment in a plain FragmentActivity over a catalog stored for es, and checks which
 * catalog entries become markers, how a radar filter change updates them, marker taps and the
 * recentre button. setUp stores the es database, grants fine location and sets a last known GPS
 * location at 40.4, -3.7, which the camera is expected to centre on. shownData and expected turn
 * the map and the catalog into sets of AlertData so they compare regardless of marker order. The
 * fragment is expected to read the stored catalog without downloading, so no ws_get_database.php
 * call is made.
 */
package app.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import app.radar.catalog.AlertData;
import app.radar.catalog.RadarCatalog;
import f.k.a.map.overlay.MapItem;
import f.k.a.map.overlay.StaticCalloutItem;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.RadarServer;
import testing.AppState;

@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {
    private RadarServer server;

    @Before
    public void setUp() throws Exception {
        server = AppState.server();
        Application app = RuntimeEnvironment.getApplication();
        AppState.storeDatabase(server, "es");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(40.4);
        here.setLongitude(-3.7);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @After
    public void tearDown() throws Exception {
        AppState.newProcess();
    }

    /**
     * Collects the AlertData behind each marker whose tag is a MapItem; markers with any other tag
     * or data type are skipped, so only catalog radars and alerts are counted.
     */
    private static Set<Object> shownData(GoogleMap map) {
        Set<Object> data = new HashSet<>();
        for (Marker marker : map.getMarkers()) {
            // the traffic cameras from their own database come as markers too
            if (marker.getTag() instanceof MapItem && ((MapItem<?>) marker.getTag()).getData() instanceof AlertData) {
                data.add(((MapItem<?>) marker.getTag()).getData());
            }
        }
        return data;
    }

    /**
     * Every radar that AppSettings.isRadarEnabled lets through, plus all alerts unfiltered; this
     * is the set shownData must equal.
     */
    private static Set<Object> expected() {
        AppSettings settings = AppSettings.getInstance();
        Set<Object> data = new HashSet<>();
        for (AlertData radar : RadarCatalog.getInstance().radars) {
            if (settings.isRadarEnabled(radar)) {
                data.add(radar);
            }
        }
        data.addAll(RadarCatalog.getInstance().alerts);
        return data;
    }

    @Test
    public void mapShowsTheFilteredRadarsAndRecentres() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MapFragment fragment = new MapFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        GoogleMap map = fragment.mapView.map;

        // The radars the settings let through, and the alerts, each as its own marker
        Set<Object> shown = shownData(map);
        assertEquals(expected(), shown);
        // At least one radar must be filtered out under the default settings, or the equality
        // above would not show any filtering at work.
        assertTrue(shown.size() < RadarCatalog.getInstance().radars.size() + RadarCatalog.getInstance().alerts.size());
        assertEquals(new LatLng(40.4, -3.7), map.getCameraPosition().target);
        assertTrue(server.callsTo("ws_get_database.php").isEmpty());

        // A filter switched off takes its radars off the map
        AlertData fixed120 = null;
        // Keeps the last radar of type 2 and subtype 120 in catalog order.
        for (AlertData radar : RadarCatalog.getInstance().radars) {
            if (radar.type == 2 && radar.subtype == 120) {
                fixed120 = radar;
            }
        }
        // Entry 120 of fixedRadarFilters is switched off and saved; the main looper then gets one
        // second of time so the map's refresh runs before the sets are compared again.
        AppSettings.getInstance().fixedRadarFilters.put(120, false);
        AppSettings.getInstance().saveSettings();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(expected(), shownData(map));
        assertTrue(!shownData(map).contains(fixed120));

        // A radar's tap opens its callout; alerts take no taps
        for (Marker marker : map.getMarkers()) {
            map.clickMarker(marker);
            // The expected info window state is derived from each marker's tag type, so one pass
            // covers every marker on the map.
            assertEquals(!(marker.getTag() instanceof StaticCalloutItem), marker.isInfoWindowShown());
        }

        // The user drags the map: it stops following; the button recentres it
        map.dragTo(new LatLng(41.0, -4.0));
        // After the drag the recentre button must be VISIBLE; its click moves the camera target
        // back to the last known location and sets the button GONE.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, fragment.recenterButton.getVisibility());
        fragment.recenterButton.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(new LatLng(40.4, -3.7), map.getCameraPosition().target);
        assertEquals(View.GONE, fragment.recenterButton.getVisibility());
    }
}
