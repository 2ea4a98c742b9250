/*
 * Opens the alerts tab of MainActivity against the test server with es as map country and checks
 * the alerts list: a refresh after a new alert, the second tab holding this device's own alert, a
 * tap that switches to the map, and the error row when the server is unavailable. open returns the
 * current fragment of the NavigationFragment tagged with the alerts tab id, and row reads the
 * label of one list row. tearDown removes the es database from the server, which a test adds to,
 * before AppState.newProcess.
 */
package app.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import app.data.DeviceInfo;
import app.radar.catalog.AlertData;
import com.bridemex.radarbot.MainActivity;
import com.bridemex.radarwarner_lite.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.RadarServer;
import testing.AppState;

@RunWith(RobolectricTestRunner.class)
public class UserAlertsFragmentTest {
    private RadarServer server;

    @Before
    public void setUp() throws Exception {
        server = AppState.server();
        AppSettings.setMapCountry("es");
    }

    @After
    public void tearDown() throws Exception {
        server.databases.databases.remove("es");
        AppState.newProcess();
    }

    private static UserAlertsFragment open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_alerts).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (UserAlertsFragment) ((NavigationFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.tab_alerts))).getCurrentFragment();
    }

    private static String row(UserAlertsFragment fragment, int i) {
        // With an empty list the adapter's single row carries a message in R.id.text; otherwise
        // the alert's type label is read from typeTextLabel.
        return ((TextView) fragment.adapter.getView(i, null, fragment.alertList)
                .findViewById(fragment.adapter.alerts.isEmpty() ? R.id.text : R.id.typeTextLabel)).getText().toString();
    }

    @Test
    public void pullToRefreshListsTheServersAlertsInBothTabs() throws Exception {
        UserAlertsFragment fragment = open();
        AppState.pumpUntil(() -> fragment.alertList.getCount() == 2);
        // then this device sends an alert
        server.databases.database("es").getJSONArray("alerts").put(new JSONObject().put("id", 99).put("type", 8)
                .put("kind", 11).put("status", 1).put("lat", 40.4).put("lon", -3.7).put("comment", "Oil on the road")
                .put("user", DeviceInfo.getDeviceId(RuntimeEnvironment.getApplication())));

        fragment.refreshListener.onRefresh();
        AppState.pumpUntil(() -> fragment.alertList.getCount() == 3);
        // With three rows, only the labels of the first and the last are checked.
        assertEquals("Accident", row(fragment, 0));
        assertEquals("Hazard", row(fragment, 2));

        fragment.tabButtons[1].performClick();
        // The second tab button narrows the list to one row, the alert with id 99.
        assertEquals(1, fragment.alertList.getCount());
        AlertData mine = (AlertData) fragment.adapter.getItem(0);
        assertEquals(99, mine.id);

        // a tap shows the alert on the map, in front
        fragment.alertList.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(mine, MapFragment.instance.alertPlacemark.item.getData());
        assertNull(AppState.alertOffMarkerView());
        MainActivity activity = (MainActivity) fragment.requireActivity();
        // The tap switches MainActivity to the map tab: the alerts tab's parent fragment is hidden
        // and the map's parent fragment is shown.
        assertEquals(R.id.tab_map, activity.tabs.getCheckedRadioButtonId());
        assertTrue(fragment.getParentFragment().isHidden());
        assertFalse(MapFragment.instance.getParentFragment().isHidden());
    }

    @Test
    public void aFailedRefreshShowsTheError() {
        server.available = false;
        UserAlertsFragment fragment = open();
        assertEquals("There are no alerts near you", row(fragment, 0));
        // Refreshing is set on by hand so that it going off marks the handled failure; the row
        // text then changes to the load error.
        fragment.swipeLayout.setRefreshing(true);
        fragment.refreshListener.onRefresh();
        AppState.pumpUntil(() -> !fragment.swipeLayout.isRefreshing());
        assertEquals("The alerts could not be loaded", row(fragment, 0));
    }
}
