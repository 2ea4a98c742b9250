/*
 * Exercises SettingsFragment inside MainActivity against the test server with the es database
 * stored: saving a switch, reset, a radar filter, the account and GoPro entries, picking a
 * country, and Bluetooth auto start. A LocalBroadcastManager receiver registered in setUp records
 * the action of each SettingsSavedMessage and RadarFiltersChangedMessage broadcast into
 * broadcasts, which tests clear just before the step they check. openSettings builds the activity,
 * taps the settings tab and idles the main looper before reading SettingsFragment.instance; accept
 * taps the positive button of the latest dialog and idles again. tearDown calls
 * AppState.newProcess.
 */
package app.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.SwitchPreferenceCompat;

import com.bridemex.radarbot.MainActivity;
import com.bridemex.radarbot.gopro.GoProActivity;
import com.bridemex.radarbot.user.LoginActivity;
import com.bridemex.radarwarner_lite.R;

import app.radar.catalog.AlertData;
import app.radar.catalog.RadarCatalog;
import app.radar.map.overlay.MarkerOverlay;
import f.k.a.map.overlay.MapItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.RadarServer;
import testing.AppState;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private RadarServer server;
    /**
     * Actions in arrival order; aChangeIsSavedAndBroadcast compares it as a whole list, so one
     * extra broadcast would fail that test.
     */
    private final List<String> broadcasts = new ArrayList<>();
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = AppState.server();
        AppState.storeDatabase(server, "es");
        IntentFilter filter = new IntentFilter("SettingsSavedMessage");
        filter.addAction("RadarFiltersChangedMessage");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, filter);
    }

    @After
    public void tearDown() throws Exception {
        AppState.newProcess();
    }

    /** The main screen with its settings tab open. */
    private SettingsFragment openSettings() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // SettingsFragment.instance is read only after idling, once the tab switch has run on the
        // main looper.
        return SettingsFragment.instance;
    }

    /**
     * Accepts the most recent dialog through its button_positive view, then runs pending main
     * looper work so the outcome of the choice can be asserted.
     */
    private static void accept() {
        ShadowDialog.getLatestDialog().findViewById(R.id.button_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aChangeIsSavedAndBroadcast() {
        SettingsFragment settings = openSettings();
        broadcasts.clear();
        // One click leaves vibrateAlertEnabled true, so the switch starts off; the value is
        // checked both in AppSettings and in the settings preferences, and exactly one
        // SettingsSavedMessage must be broadcast.
        settings.<SwitchPreferenceCompat>findPreference("m_bAvisoVibrador").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppSettings.getInstance().vibrateAlertEnabled);
        assertTrue(AppSettings.getSettingsPrefs().getBoolean("m_bAvisoVibrador", false));
        assertEquals(List.of("SettingsSavedMessage"), broadcasts);
    }

    @Test
    public void resetKeepsTheCountryAndTheProKey() {
        // The PRO flag is written to the default shared preferences before the screen opens; reset
        // must leave it set.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("PRO_UPGRADE_PREF_KEY", true).apply();
        SettingsFragment settings = openSettings();
        // Vibration is switched on and voice off, so that reset's effect shows on both: vibration
        // back to off, voice back to on, with its switch checked again.
        settings.<SwitchPreferenceCompat>findPreference("m_bAvisoVibrador").performClick();
        settings.<SwitchPreferenceCompat>findPreference("m_bAvisosVoz").performClick();
        assertFalse(AppSettings.getInstance().alertVoiceEnabled);

        settings.findPreference("reset").performClick();
        accept();
        assertFalse(AppSettings.getInstance().vibrateAlertEnabled);
        assertTrue(AppSettings.getInstance().alertVoiceEnabled);
        assertTrue(SettingsFragment.instance.<SwitchPreferenceCompat>findPreference("m_bAvisosVoz").isChecked());
        // The map country is still es after the reset.
        assertEquals("es", AppSettings.getMapCountry());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("PRO_UPGRADE_PREF_KEY", false));
    }

    /**
     * Searches both the marker keys and the callout keys of MapFragment's MarkerOverlay and
     * returns true only if some MapItem's data is that very object, compared by identity.
     */
    private static boolean mapShows(AlertData radar) {
        // drawn as its own marker or inside a cluster
        MarkerOverlay overlay = (MarkerOverlay) MapFragment.instance.overlay;
        Set<MapItem<?>> items = new HashSet<>(overlay.markers.keySet());
        items.addAll(overlay.callouts.keySet());
        for (MapItem<?> item : items) {
            if (item.getData() == radar) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aRadarFilterSwitchChangesWhatTheMapShows() {
        SettingsFragment settings = openSettings();
        AlertData fixed120 = null;
        for (AlertData radar : RadarCatalog.getInstance().radars) {
            // Keeps the last radar of type 2 and subtype 120 in catalog order.
            if (radar.type == 2 && radar.subtype == 120) {
                fixed120 = radar;
            }
        }
        assertTrue(mapShows(fixed120));
        broadcasts.clear();

        // filters_2 opens the radar filters screen inside the same NavigationFragment tab, so it
        // is read back as that tab's current fragment.
        settings.findPreference("filters_2").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NavigationFragment tab = (NavigationFragment) settings.getParentFragment();
        RadarFiltersFragment filters = (RadarFiltersFragment) tab.getCurrentFragment();
        // The setting changes on the click itself, before the looper runs; the
        // RadarFiltersChangedMessage broadcast needs an idle, and the map update one more second
        // of looper time.
        filters.<SwitchPreferenceCompat>findPreference("key_chk_speed_fijos_120").performClick();
        assertFalse(AppSettings.getInstance().fixedRadarFilters.get(120));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(broadcasts.contains("RadarFiltersChangedMessage"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(mapShows(fixed120));
    }

    @Test
    public void loginAndGoProEntriesOpenTheirScreens() {
        SettingsFragment settings = openSettings();
        // The account entry asks for confirmation first, and only accepting it starts
        // LoginActivity; the GoPro entry starts GoProActivity with no dialog in between.
        settings.findPreference("account").performClick();
        accept();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        settings.findPreference("go_pro").performClick();
        assertEquals(GoProActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Opens the country dialog, selects in its Spinner the position AppConfig.getCountryIndex
     * gives for the code, and accepts.
     */
    private void pickCountry(SettingsFragment settings, String code) {
        settings.findPreference("country").performClick();
        ((Spinner) ((dialog.listeners.AlertDialog) ShadowDialog.getLatestDialog()).params.customView).setSelection(AppConfig.getCountryIndex(code));
        accept();
    }

    @Test
    public void aCountryPickedIsDownloadedAndAFailedDownloadIsShown() {
        SettingsFragment settings = openSettings();
        pickCountry(settings, "fr");
        // stored: its date is kept and the catalog reads it
        AppState.pumpUntil(() -> PreferenceManager.getDefaultSharedPreferences(activity).getString("database_date_fr", null) != null);
        assertTrue(RadarCatalog.size() > 0);
        assertEquals("fr", AppSettings.getMapCountry());
        // get(0) is the first download request, made for fr; the entry's summary then shows the
        // country's display name, France.
        assertEquals("fr", server.callsTo("ws_get_database.php").get(0).get("db_country"));
        assertEquals("France", settings.findPreference("country").getSummary());

        // With de removed from the server's countryAreas its download fails, and the latest dialog
        // must then show the settings_download_failed message.
        server.countryAreas.remove("de");
        pickCountry(settings, "de");
        AppState.pumpUntil(() -> ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_message)).getText()
                .toString().equals(activity.getString(R.string.settings_download_failed)));
    }

    @Test
    public void bluetoothAutoStartExplainsBackgroundLocationThenListsTheDevices() {
        // Background location is granted up front; dialogHelper's click must then show the
        // Bluetooth auto start explanation before any preference dialog fragment exists.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        SettingsFragment settings = openSettings();
        settings.dialogHelper.performClick();
        assertEquals(activity.getString(R.string.bluetooth_auto_start),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_title)).getText().toString());
        assertEquals(null, settings.getParentFragmentManager().findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG"));
        accept();
        // Only after the explanation is accepted does the multi select list dialog fragment appear
        // under the preference dialog tag.
        assertTrue(settings.getParentFragmentManager().findFragmentByTag("androidx.preference.PreferenceFragment.DIALOG")
                instanceof androidx.preference.MultiSelectListPreferenceDialogFragmentCompat);
    }

    @Test
    public void aChosenDevicesConnectionStartsTheTracker() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_CONNECT);
        android.bluetooth.BluetoothAdapter adapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        // Two bonded devices, with only the car chosen: a headset connection must start no
        // service, while the car's must start GPSTracker.
        android.bluetooth.BluetoothDevice car = adapter.getRemoteDevice("00:11:22:33:44:55");
        android.bluetooth.BluetoothDevice headset = adapter.getRemoteDevice("66:77:88:99:AA:BB");
        shadowOf(car).setName("Car");
        shadowOf(headset).setName("Headset");
        shadowOf(adapter).setBondedDevices(new HashSet<>(List.of(car, headset)));
        SettingsFragment settings = openSettings();
        // the car is chosen in the devices' list
        settings.dialogHelper.setValues(Set.of(car.getAddress()));
        shadowOf(Looper.getMainLooper()).idle();

        app.sendBroadcast(new Intent(android.bluetooth.BluetoothDevice.ACTION_ACL_CONNECTED)
                .putExtra(android.bluetooth.BluetoothDevice.EXTRA_DEVICE, headset));
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedService takes the recorded start off the queue, so null here shows the
        // headset's connection started nothing.
        assertEquals(null, shadowOf(app).getNextStartedService());
        app.sendBroadcast(new Intent(android.bluetooth.BluetoothDevice.ACTION_ACL_CONNECTED)
                .putExtra(android.bluetooth.BluetoothDevice.EXTRA_DEVICE, car));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(com.bridemex.radarbot.GPSTracker.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
