/*
 * Runs the GPSTracker service under Robolectric against the test RadarServer with Spain's es
 * database stored, and feeds it GPS positions through the shadow LocationManager to check alerts,
 * speech, notifications, country changes, call handling and the end-of-trip offer. setUp grants
 * fine location, registers one system text-to-speech engine, collects every
 * GPSLocationUpdateMessage broadcast, then starts the service and completes both engines'
 * initialisation. The drive helpers advance the clock one second before each position and idle the
 * looper after it, and radar() picks a catalogue entry by type and speed for them to approach or
 * pass.
 */
package com.bridemex.radarbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.radar.AppConfig;
import app.radar.ui.dialog.PollDialog;
import com.bridemex.radarbot.ui.RadarOverlay;
import app.radar.AppSettings;
import app.radar.TtsHelper;
import app.radar.catalog.AlertData;
import app.radar.catalog.RadarCatalog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import server.RadarServer;
import testing.AppState;

@RunWith(RobolectricTestRunner.class)
public class GPSTrackerTest {
    private RadarServer server;
    private Application app;
    private ServiceController<GPSTracker> controller;
    private GPSTracker tracker;
    /**
     * Every location the tracker broadcasts, in order of arrival, filled by the receiver
     * registered in setUp.
     */
    private final List<Location> broadcast = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AppState.server();
        app = RuntimeEnvironment.getApplication();
        AppState.storeDatabase(server, "es");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A text-to-speech engine installed on the device that speaks the app's language
        ResolveInfo engine = new ResolveInfo();
        engine.serviceInfo = new ServiceInfo();
        engine.serviceInfo.packageName = "com.google.android.tts";
        engine.serviceInfo.name = "TtsService";
        engine.serviceInfo.applicationInfo = new ApplicationInfo();
        engine.serviceInfo.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        // Registered as an answer to the TTS service intent, the way installed engines are listed.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), engine);
        // The default locale, country included, is marked available; the first test replaces this
        // with the language alone.
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcast.add(intent.getParcelableExtra("GPSLocationExtra"));
            }
        }, new IntentFilter("GPSLocationUpdateMessage"));

        // Flags 0 and start id 1.
        controller = Robolectric.buildService(GPSTracker.class).create().startCommand(0, 1);
        tracker = controller.get();
        // The engines come up: the one listed is chosen for the app's language, then speaks
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(TtsHelper.defaultEngine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // The choice is kept in the static AppConfig.ttsEngine, which the first test clears and
        // checks again after a fresh start.
        assertEquals("com.google.android.tts", AppConfig.ttsEngine);
    }

    @After
    public void tearDown() throws Exception {
        controller.destroy();
        AppState.newProcess();
    }

    @Test
    public void anEngineThatSpeaksTheLanguageButNotTheCountryIsChosen() {
        // The service from setUp is destroyed and the engine choice and TTS shadow state are
        // cleared, so the next create chooses anew.
        controller.destroy();
        AppConfig.ttsEngine = null;
        ShadowTextToSpeech.reset();
        // Only a language-only Locale, such as es with no country, is available now; the listed
        // engine must still be chosen.
        ShadowTextToSpeech.addLanguageAvailability(new Locale(Locale.getDefault().getLanguage()));

        // create() alone, without startCommand; after the reset the last TTS instance is the one
        // this new service made.
        controller = Robolectric.buildService(GPSTracker.class).create();
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);

        assertEquals("com.google.android.tts", AppConfig.ttsEngine);
    }

    private static AlertData radar(int type, int speed) {
        // Matches type and subtype, the tests using subtype as the speed: radar(2, 120) is the one
        // spoken as Fixed radar 120 km/h. No match fails the test with AssertionError.
        for (AlertData radar : RadarCatalog.getInstance().radars) {
            if (radar.type == type && radar.subtype == speed) {
                return radar;
            }
        }
        throw new AssertionError();
    }

    /** A fix on the radar's meridian, metres north of it (negative: south). */
    private void drive(AlertData radar, double metresNorth) {
        // 111195 metres per degree of latitude: -400 gives radar.latitude - 0.003597; longitude is
        // unchanged, so the car lies straight south or north of the radar.
        drive(radar.latitude + metresNorth / 111195.0, radar.longitude);
    }

    private void drive(double latitude, double longitude) {
        // A second apart, as the GPS gives them
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        // Both timestamps are read after the one-second advance, so successive positions are a
        // second apart in each clock.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Runs what the new location posted to the main thread before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private String spoken() {
        // Null when nothing has been spoken since start or since clearLastSpokenText.
        return shadowOf(TtsHelper.defaultEngine).getLastSpokenText();
    }

    private boolean alertShown() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // An alert counts as shown while the notification with GPSTracker.ALERT_NOTIFICATION_ID is
        // posted.
        return shadowOf(manager).getNotification(GPSTracker.ALERT_NOTIFICATION_ID) != null;
    }

    @Test
    public void approachingARadarAlertsAndPassingItClears() {
        // A screen of the app in front: the overlay and the poll show over it
        Robolectric.buildActivity(TutorialActivity.class).setup();
        AlertData fixed120 = radar(2, 120);
        // At 2000 and 1500 m south, beyond the alert distance, nothing is spoken, yet each
        // position is still broadcast: two positions, two broadcasts.
        drive(fixed120, -2000);
        drive(fixed120, -1500);
        assertNull(spoken());
        assertEquals(2, broadcast.size());

        // Within the alert distance (500 m), driving towards it
        drive(fixed120, -400);
        assertEquals("Fixed radar 120 km/h", spoken());
        assertTrue(alertShown());
        // The same radar id must reach the tracker's trackInfo and the overlay's confirmation.
        assertEquals(fixed120.id, tracker.trackInfo.alert.id);
        assertEquals(fixed120.id, RadarOverlay.current.confirmation.alert.id);

        // Passed: behind the car now
        drive(fixed120, 100);
        assertFalse(alertShown());
        // Passing clears both trackInfo and the static RadarOverlay.current.
        assertNull(tracker.trackInfo);
        assertNull(RadarOverlay.current);
        // The poll asks about the radar just passed
        assertEquals(fixed120.id, ((PollDialog) ShadowDialog.getLatestDialog()).poll.id);
        // tracker.location must equal the last position broadcast, the one 100 m north.
        assertEquals(tracker.location, broadcast.get(broadcast.size() - 1));
    }

    @Test
    public void aUserAlertTakesTheReliabilityTheServerGivesItNow() throws Exception {
        // The first user alert in the downloaded catalogue, stored with reliability 2.
        AlertData accident = RadarCatalog.getInstance().alerts.get(0);
        assertEquals(2, accident.reliability);
        // Drivers confirmed it since the download
        server.databases.database("es").getJSONArray("alerts").getJSONObject(0).put("reliability", 3);
        // Approaching from 1000 m to 300 m south announces it; pumpUntil then waits for trackInfo
        // to carry the server's current value, 3, instead of the catalogue's 2.
        drive(accident, -1000);
        drive(accident, -300);
        assertEquals("Accident", spoken());
        AppState.pumpUntil(() -> tracker.trackInfo.reliability == 3);
    }

    @Test
    public void crossingABorderChangesTheCountryWhileTheSettingIsOn() {
        // Badajoz (Spain), then Lisbon, which lies inside Spain's area too
        AppSettings.getInstance().countryChangeAuto = false;
        // With countryChangeAuto off, neither Badajoz nor Lisbon leads to a ws_get_country.php
        // call and the map stays on es.
        drive(38.88, -6.97);
        drive(38.72, -9.14);
        assertTrue(server.callsTo("ws_get_country.php").isEmpty());
        assertEquals("es", AppSettings.getMapCountry());

        AppSettings.getInstance().countryChangeAuto = true;
        drive(38.88, -6.97);
        // Once the setting is on, the wait ends when exactly one country lookup has been made.
        AppState.pumpUntil(() -> server.callsTo("ws_get_country.php").size() == 1);
        drive(38.72, -9.14);
        // In Lisbon the catalogue is marked not ready while ws_get_database.php is called for the
        // new country.
        AppState.pumpUntil(() -> !tracker.catalogReady && !server.callsTo("ws_get_database.php").isEmpty());
        assertEquals("pt", AppSettings.getMapCountry());
        // One more position once pt is in place, so candidates come from Portugal's catalogue;
        // integer division turns id 2001 into 2001 / 1000 = 2.
        drive(38.72, -9.14);
        // Portugal's radars (the server numbers them from 2001)
        assertEquals(2, tracker.candidates.get(0).id / 1000);
    }

    @Test
    public void aFailedUserAlertsUpdateIsAnnounced() {
        // The list fills with GPSUserAlertsUpdatedMessage intents as they arrive; taken before the
        // update so none is missed.
        List<Intent> updates = AppState.broadcasts("GPSUserAlertsUpdatedMessage");
        // With the server unavailable the user-alerts update started by onTimer fails; its error
        // must be kept in alertsError and its code sent in the broadcast's error extra.
        server.available = false;
        tracker.onTimer();
        AppState.pumpUntil(() -> !updates.isEmpty());
        assertNotNull(tracker.alertsError);
        assertEquals(tracker.alertsError.code, ((app.network.ApiResponse) updates.get(0).getParcelableExtra("error")).code);
    }

    @Test
    public void aRadarTheFiltersLeaveOutStaysSilent() {
        // Mobile radars at 50 are off by default (remote default_mobile_radar_filter police_high_speeds)
        AlertData mobile50 = radar(1, 50);
        // Within 300 m and approaching, yet the filter drops it: no speech, no notification and no
        // trackInfo.
        drive(mobile50, -1000);
        drive(mobile50, -300);
        assertNull(spoken());
        assertFalse(alertShown());
        assertNull(tracker.trackInfo);
    }

    @Test
    public void aCallSilencesTheAlerts() {
        AlertData fixed120 = radar(2, 120);
        drive(fixed120, -1000);
        // 450 m south is inside the alert distance, so the first alert is spoken.
        drive(fixed120, -450);
        assertNotNull(spoken());
        // Captured before the call so its stopped state can be checked afterwards.
        ShadowTextToSpeech speech = shadowOf(TtsHelper.defaultEngine);

        // The phone rings: what is said stops, the next alert is shown but not spoken
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
        ShadowLooper.idleMainLooper();
        assertTrue(tracker.inCall);
        assertTrue(speech.isStopped());
        // Cleared so a null from spoken() below proves the 90 km/h radar was not spoken, only
        // shown.
        speech.clearLastSpokenText();
        AlertData fixed90 = radar(2, 90);
        drive(fixed90, -1000);
        drive(fixed90, -450);
        assertTrue(alertShown());
        assertNull(spoken());

        // The call ends: alerts speak again
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_IDLE);
        ShadowLooper.idleMainLooper();
        // The 120 radar is approached again from 1000 m and must be spoken now that the call is
        // over.
        drive(fixed120, -1000);
        drive(fixed120, -450);
        assertEquals("Fixed radar 120 km/h", spoken());
    }

    @Test
    public void theEndOfATripOffersAFreeUserTheUpgrade() {
        Robolectric.buildActivity(TutorialActivity.class).setup();
        // The remote config's defaults (the pop-up's style) load in the background at the app's start
        AppState.pumpUntil(() -> !com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("gopro_dialog_style").isEmpty());
        // Ending the trip with a TutorialActivity open must show the upgrade dialog to a free
        // user.
        tracker.shutdown();
        assertTrue(ShadowDialog.getLatestDialog() instanceof f.k.a.gopro.dialog.GoProDialogBase);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
