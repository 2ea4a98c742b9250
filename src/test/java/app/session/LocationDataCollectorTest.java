/*
 * Drives the app from its splash screen through the consent notice, then sends three GPS positions
 * as GPSLocationUpdateMessage local broadcasts and checks what reaches the test server's
 * ws_location_data.php endpoint. setUp accepts the EULA and fills the remote config cache so
 * collection and upload run with zero intervals. Both tests call startAndDrive for the same start
 * and drive, differing only in which consent button is pressed. With agreement the three points
 * must be stored under LocationDataCollector's session id; with refusal the endpoint must get no
 * call at all.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridemex.radarbot.Splash;
import com.bridemex.radarwarner_lite.R;

import app.eula.EulaPreferences;
import app.radar.RemoteConfigManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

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
public class LocationDataCollectorTest {
    private RadarServer server;

    @Before
    public void setUp() {
        server = AppState.server();
        // Accepted up front, before startAndDrive builds any Splash activity.
        EulaPreferences.getInstance(RuntimeEnvironment.getApplication()).prefs.edit().putBoolean("it_eula_accepted", true).apply();
        // the remote switch on; every fix sampled and each one after the first uploaded
        RemoteConfigManager.getInstance().valueCache.put("upload_data_collect_enabled", true);
        RemoteConfigManager.getInstance().valueCache.put("data_collect_collection_time", 0L);
        RemoteConfigManager.getInstance().valueCache.put("data_collect_upload_time", 0L);
    }

    @After
    public void tearDown() throws Exception {
        AppState.newProcess();
    }

    /** The start's consent step answered with the notice's button, then a drive of three fixes. */
    private void startAndDrive(int consentButton) {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Waits until the consent dialog fragment is attached under its tag; it is looked up again
        // on the next line because the lambda's result isn't kept.
        AppState.pumpUntil(() -> splash.getSupportFragmentManager().findFragmentByTag("io.didomi.dialog.CONSENT_BOTTOM") != null);
        DialogFragment notice = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("io.didomi.dialog.CONSENT_BOTTOM");
        // The tests pass R.id.button_agree or R.id.button_disagree, a view inside the notice's own
        // layout.
        notice.requireView().findViewById(consentButton).performClick();
        // The drive only begins once the fragment tagged unofficial_version is present, so
        // positions arrive after the start has got that far.
        AppState.pumpUntil(() -> splash.getSupportFragmentManager().findFragmentByTag("unofficial_version") != null);
        for (int i = 0; i < 3; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            // Each step moves 0.001 degrees north, giving 40.4168, 40.4178 and 40.4188, which the
            // upload test expects as six-decimal strings; speed, bearing 90 and accuracy stay the
            // same for all three.
            fix.setLatitude(40.4168 + i * 0.001);
            fix.setLongitude(-3.7038);
            fix.setSpeed(25);
            fix.setBearing(90);
            fix.setAccuracy(10);
            fix.setTime(System.currentTimeMillis());
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                    .sendBroadcast(new Intent("GPSLocationUpdateMessage").putExtra("GPSLocationExtra", fix));
            // Idling after each broadcast delivers it before the next is sent, so the three
            // positions are handled in order.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void withConsentTheDriveIsUploaded() throws Exception {
        startAndDrive(R.id.button_agree);

        // sInstance and its sessionId are read inside the lambda on every poll, so the wait ends
        // only when that session holds exactly three points.
        AppState.pumpUntil(() -> server.alertAnswers.traces.containsKey(LocationDataCollector.sInstance.sessionId)
                && server.alertAnswers.traces.get(LocationDataCollector.sInstance.sessionId).size() == 3);
        // the two batches may arrive in either order
        Set<String> latitudes = new HashSet<>();
        for (JSONObject point : server.alertAnswers.traces.get(LocationDataCollector.sInstance.sessionId)) {
            latitudes.add(point.getString("lat"));
            // h carries the bearing set in startAndDrive, 90 for every point.
            assertEquals(90, point.getInt("h"));
        }
        assertEquals(new HashSet<>(Arrays.asList("40.416800", "40.417800", "40.418800")), latitudes);
        // The first call's data field is a JSON string whose v must be car; JSONObject.wrap leaves
        // a String as it is, so both sides compare as strings.
        assertEquals(JSONObject.wrap("car"), new JSONObject(server.callsTo("ws_location_data.php").get(0).get("data")).get("v"));
    }

    @Test
    public void withoutConsentNothingIsSent() throws Exception {
        startAndDrive(R.id.button_disagree);

        // A refusal gives nothing to wait for, so the test allows a fixed 300 ms for background
        // work, idles the looper to run what was posted, and only then checks the endpoint is
        // empty.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.callsTo("ws_location_data.php").isEmpty());
    }
}
