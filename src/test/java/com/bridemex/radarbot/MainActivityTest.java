package com.bridemex.radarbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.bridemex.radarwarner_lite.R;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import app.location.LocationChecker;
import app.radar.AppConfig;
import app.radar.AppSettings;
import app.radar.ErrorForwarder;
import app.radar.GpsStatusListener;
import app.radar.MapTabFragment;
import app.radar.InviteLinkListener;
import app.radar.MapFragment;
import app.radar.NavigationFragment;
import app.radar.SettingsFragment;
import app.radar.ads.InterstitialController;
import app.radar.catalog.AlertData;
import app.radar.catalog.RadarCatalog;
import dialog.listeners.AlertDialog;
import f.k.a.deeplink.DeepLink;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testing.AppState;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() {
        AppState.server();
    }

    @After
    public void tearDown() throws Exception {
        AppState.newProcess();
    }

    private static MainActivity open(String deepLink) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (deepLink != null) {
            intent.setData(Uri.parse(deepLink));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment tab(MainActivity activity, int id) {
        // Tab fragments are found by the tab's view id written as a decimal string tag.
        return activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(id));
    }

    private static Intent nextActivity() {
        // Each call removes the intent it returns from the shadow's queue, so a loop can drain
        // every started activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theTrackerStartsOnceLocationIsAllowed() {
        MainActivity activity = open(null);
        // No service is started before permission is granted; the activity has asked for fine
        // location instead.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(android.Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // The grant is made in the shadow first, then the result delivered with 0,
        // PackageManager.PERMISSION_GRANTED, as the system would report it.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the next started service must be GPSTracker.
        assertEquals(GPSTracker.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void opensOnTheMapAndSwitchesTabs() {
        MainActivity activity = open(null);
        assertEquals(R.id.tab_map, activity.tabs.getCheckedRadioButtonId());
        MapTabFragment home = (MapTabFragment) tab(activity, R.id.tab_map);
        // The map tab hosts a MapTabFragment whose current child is a MapFragment.
        assertTrue(home.getCurrentFragment() instanceof MapFragment);

        activity.findViewById(R.id.tab_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NavigationFragment settings = (NavigationFragment) tab(activity, R.id.tab_settings);
        assertTrue(settings.getCurrentFragment() instanceof SettingsFragment);
        // Switching tabs hides the previous one and clears its user-visible hint, so home stays
        // the same instance.
        assertTrue(home.isHidden());
        assertFalse(home.getUserVisibleHint());

        activity.findViewById(R.id.tab_cameras).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((NavigationFragment) tab(activity, R.id.tab_cameras)).getCurrentFragment() instanceof app.radar.CameraListFragment);
        assertTrue(settings.isHidden());
    }

    @Test
    public void proUpgradeRemovesTheBanner() {
        MainActivity activity = open(null);
        // A free user gets a banner; unlocking pro sets adView to null and empties bottomAdView
        // once the looper runs.
        assertNotNull(activity.adView);
        AppConfig.setProUnlocked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.adView);
        assertEquals(0, ((android.view.ViewGroup) activity.findViewById(R.id.bottomAdView)).getChildCount());
    }

    @Test
    public void alertLinkShowsTheAlertAndCancelsTheInterstitial() {
        AlertData alert = new AlertData();
        alert.id = 7;
        RadarCatalog.getInstance().alerts.add(alert);
        AppConfig.mainInterstitial = new InterstitialController();
        MainActivity activity = open("radarbot://alert?id=7");
        // The map's alert placemark must hold the alert added above.
        assertEquals(alert, MapFragment.instance.alertPlacemark.item.getData());
        assertTrue(activity.deepLinkReceived);
        assertNull(AppConfig.mainInterstitial);
    }

    @Test
    public void anAlertLinkBeforeTheMapHasLoadedStaysShown() throws Exception {
        server.RadarServer server = AppState.server();
        AppState.storeDatabase(server, "pt");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // The last known position is Madrid, while the stored database is pt; the link's id 2009
        // must still be placed once the map has loaded.
        android.location.Location madrid = new android.location.Location(LocationManager.GPS_PROVIDER);
        madrid.setLatitude(40.4168);
        madrid.setLongitude(-3.7038);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, madrid);
        MainActivity activity = open(null);
        // On a device the map's tiles load after the screen is up: the link comes first
        MapFragment.instance.overlay = null;
        // The link reaches the open activity through onNewIntent while overlay is null;
        // onMapLoaded then runs the map's ready callback by hand.
        activity.onNewIntent(new Intent(activity, MainActivity.class).setData(Uri.parse("radarbot://alert?id=2009")));
        new app.radar.MapReadyCallback(MapFragment.instance).onMapLoaded();
        shadowOf(Looper.getMainLooper()).idle();
        AlertData alert = (AlertData) MapFragment.instance.alertPlacemark.item.getData();
        // After loading, the link's alert is placed, its marker view shown, following turned off,
        // and no off-map marker view is left.
        assertEquals(2009, alert.id);
        assertEquals(android.view.View.VISIBLE, MapFragment.instance.markerView.getVisibility());
        assertFalse(MapFragment.instance.following);
        assertNull(AppState.alertOffMarkerView());
    }

    @Test
    public void anAlertIdThatIsNoNumberIsAnUnknownAlert() {
        // An id that doesn't parse as a number must neither finish the activity nor place an
        // alert.
        MainActivity activity = open("radarbot://alert?id=abc");
        assertFalse(activity.isFinishing());
        assertNull(MapFragment.instance.alertPlacemark);
    }

    @Test
    public void shareLinkOffersTheInviteByMail() {
        MainActivity activity = open("radarbot://share");
        // The remote config's defaults load in the background at the app's start
        AppState.pumpUntil(() -> com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getLong("mail_title_n") > 0);
        // AppsFlyer's link service can't be reached here: its answer is handed on as the SDK would.
        // (The SDK's own answer, without the service, may come too, before or after it.)
        new InviteLinkListener(activity).onResponse("https://app.example/invite");
        // Only a chooser wrapping a text that ends with the invite link counts; if several match,
        // the last one drained is kept.
        Intent mail = null;
        for (Intent started = nextActivity(); started != null; started = nextActivity()) {
            Intent sent = Intent.ACTION_CHOOSER.equals(started.getAction()) ? started.getParcelableExtra(Intent.EXTRA_INTENT) : null;
            if (sent != null && sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("here: https://app.example/invite")) {
                mail = sent;
            }
        }
        // mail stays null when no chooser matched, and the test then fails on a
        // NullPointerException.
        assertEquals("Try Radarbot", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void giftLinkGivesTheFeatureAndTellsTheUser() {
        open("radarbot://gift?id=gift_night_themes");
        // The gift id must become a true flag in the APP_FEATURES preferences, and some showing
        // AlertDialog must carry the gift title.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("APP_FEATURES", 0).getBoolean("gift_night_themes", false));
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing()
                && "You got a gift!".equals(String.valueOf(((AlertDialog) dialog).params.title))));
    }

    @Test
    public void resetLinkDeletesTheDatabaseAndDownloadsItAgain() throws Exception {
        // Country es is set and a stray file written under files/db so the reset link can be seen
        // deleting it.
        AppSettings.setMapCountry("es");
        java.io.File stale = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "db/stale.json");
        stale.getParentFile().mkdirs();
        java.nio.file.Files.writeString(stale.toPath(), "{}");
        server.RadarServer server = AppState.server();
        open("radarbot://updatedb?reset=yes");
        // The stray file must be gone as soon as open returns, before the download is waited for.
        assertFalse(stale.exists());
        // Waits for the file named by RadarCatalog.fileNameFor(es) under AppConfig.dataDir, then
        // ws_get_database.php must have been called.
        AppState.pumpUntil(() -> new java.io.File(AppConfig.dataDir + app.radar.catalog.RadarCatalog.fileNameFor("es")).exists());
        assertFalse(server.callsTo("ws_get_database.php").isEmpty());
    }

    @Test
    public void resetFlagCountsOnlyYesValues() {
        // false and no count as unset; 1 counts as set.
        assertFalse(new DeepLink(Uri.parse("radarbot://updatedb?reset=false")).isFlagSet("reset"));
        assertFalse(new DeepLink(Uri.parse("radarbot://updatedb?reset=no")).isFlagSet("reset"));
        assertTrue(new DeepLink(Uri.parse("radarbot://updatedb?reset=1")).isFlagSet("reset"));
    }

    @Test
    public void gpsOffAsksToEnableIt() {
        // GPS is switched off in the shadow before the activity opens.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity activity = open(null);
        PendingIntent resolution = PendingIntent.getActivity(activity, 0,
                new Intent("android.settings.LOCATION_SOURCE_SETTINGS"), PendingIntent.FLAG_IMMUTABLE);
        // What the location settings answer when GPS is off (Play services can't run here).
        new ErrorForwarder(new GpsStatusListener(activity, new LocationChecker(activity)))
                .onFailure(new ResolvableApiException(new Status(6, "off", resolution)));
        assertTrue(activity.gpsDialog.isShowing());

        // The positive button starts the resolution: gpsResolveStarted turns true, an activity is
        // started for result with request code 1000, and gpsDialog is set to null.
        activity.gpsDialog.findViewById(R.id.button_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.gpsResolveStarted);
        assertEquals(1000, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertNull(activity.gpsDialog);
    }

    @Test
    public void batterySaverWarnsAndOpensItsSettings() {
        // Power save mode is on before the activity opens, so powerSaverDialog is showing right
        // after start.
        shadowOf((PowerManager) RuntimeEnvironment.getApplication().getSystemService(Context.POWER_SERVICE))
                .setIsPowerSaveMode(true);
        MainActivity activity = open(null);
        assertTrue(activity.powerSaverDialog.isShowing());
        ((CheckBox) activity.powerSaverDialog.findViewById(R.id.dont_show_again)).setChecked(true);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("powersaver.dontShowAgain", false));

        activity.powerSaverDialog.findViewById(R.id.button_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.powerSaverDialog.isShowing());
        // The positive button closes the dialog and opens the battery saver settings.
        assertEquals("android.settings.BATTERY_SAVER_SETTINGS", nextActivity().getAction());
    }

    @Test
    public void flexibleUpdateDownloadsAndRestarts() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // The play-core testing FakeAppUpdateManager reports an update with available version code
        // 2; installStateListener is registered on it so download states reach the activity, and
        // it replaces the activity's appUpdateManager.
        FakeAppUpdateManager fake = new FakeAppUpdateManager(activity);
        fake.registerListener(activity.installStateListener);
        fake.setUpdateAvailable(2);
        activity.appUpdateManager = fake;
        // pause().resume() is what brings up the fake manager's confirmation dialog; updateState
        // is still 0 at that point.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fake.isConfirmationDialogVisible());
        assertEquals(0, activity.updateState);

        fake.userAcceptsUpdate();
        // Download start shows the downloading toast; completion shows an AlertDialog whose
        // positive button must lead to the install splash screen.
        fake.downloadStarts();
        assertEquals(activity.getString(R.string.downloading_app_update), ShadowToast.getTextOfLatestToast());
        fake.downloadCompletes();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.button_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fake.isInstallSplashScreenVisible());
    }

    @Test
    public void theInactiveNotificationAsksWhetherToClose() {
        // The ACTION_ASK_EXIT_APP action opens the activity with the ask_exit_app question;
        // confirming it must finish the activity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction("ACTION_ASK_EXIT_APP");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.ask_exit_app), ((android.widget.TextView) ask.findViewById(R.id.alert_message)).getText().toString());
        ask.findViewById(R.id.button_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCountryWithItsDatabaseAsksForANewerOne() throws Exception {
        server.RadarServer server = AppState.server();
        AppState.storeDatabase(server, "es");
        MainActivity activity = open(null);
        // Waits until the latest dialog's alert_title reads database_update_title; the first
        // ws_check_database.php call must name es as db_country.
        AppState.pumpUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.alert_title) != null
                && activity.getString(R.string.database_update_title).equals(((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_title)).getText().toString()));
        assertEquals("es", server.callsTo("ws_check_database.php").get(0).get("db_country"));
    }
}
