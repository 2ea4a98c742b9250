/*
 * Shows the radar overlay for a mobile radar and checks its buttons against the backend and the
 * GPS tracker: confirm and deny post an answer and set the tracker's alertConfirmed flag, while
 * snooze removes the overlay and holds back later alerts. A last test shows the locked-sender
 * dialog over a running BaseActivity. setUp creates the radar catalog, reports overlay permission
 * as granted and installs a tracker as GPSTracker.instance, which tearDown clears before resetting
 * the process.
 */
package com.bridemex.radarbot.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.bridemex.radarbot.GPSTracker;
import com.bridemex.radarwarner_lite.R;

import app.network.ApiResponse;
import app.radar.BaseActivity;
import app.radar.RemoteConfigManager;
import app.radar.catalog.AlertData;
import app.radar.catalog.RadarCatalog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import org.json.JSONObject;

import server.RadarServer;
import testing.AppState;

@RunWith(RobolectricTestRunner.class)
public class RadarOverlayTest {
    private RadarServer server;
    private GPSTracker tracker;

    @Before
    public void setUp() {
        server = AppState.server();
        // Called only for its side effect of creating the catalog singleton before any overlay is
        // shown.
        RadarCatalog.getInstance();
        ShadowSettings.setCanDrawOverlays(true);
        tracker = Robolectric.buildService(GPSTracker.class).get();
        // Code that reads GPSTracker.instance sees this tracker, and the tests wait on its
        // alertConfirmed flag.
        GPSTracker.instance = tracker;
    }

    @After
    public void tearDown() throws Exception {
        // Cleared so the static tracker does not survive into the next test.
        GPSTracker.instance = null;
        AppState.newProcess();
    }

    /** A mobile radar (type 1) of the catalog, shown over other apps. */
    private static RadarOverlay showMobileRadar(int id) {
        AlertData alert = new AlertData();
        alert.id = id;
        alert.type = 1;
        RadarOverlay.show(RuntimeEnvironment.getApplication(), alert);
        // A parent shows that the overlay view was actually attached.
        assertNotNull(RadarOverlay.current.view.getParent());
        return RadarOverlay.current;
    }

    @Test
    public void confirmReachesTheServerAndMarksTheTrackerConfirmed() {
        RadarOverlay overlay = showMobileRadar(42);
        assertEquals("Mobile radar", ((android.widget.TextView) overlay.view.findViewById(R.id.overlayText)).getText().toString());

        overlay.view.findViewById(R.id.overlayConfirmButton).performClick();

        AppState.pumpUntil(() -> tracker.alertConfirmed);
        // Answers are keyed as type/id, here 1/42. The array counts one confirmation and no
        // denial, mirroring the {0, 1} the deny test expects.
        assertArrayEquals(new int[]{1, 0}, server.alertAnswers.answersOn("1/42"));
        assertEquals(View.GONE, overlay.view.findViewById(R.id.overlayConfirmation).getVisibility());
    }

    @Test
    public void denyIsCountedAsNotThereAndTheMobileRadarCountsAsAnswered() {
        RadarOverlay overlay = showMobileRadar(43);

        overlay.view.findViewById(R.id.overlayDenyButton).performClick();

        AppState.pumpUntil(() -> tracker.alertConfirmed);
        assertArrayEquals(new int[]{0, 1}, server.alertAnswers.answersOn("1/43"));
    }

    @Test
    public void snoozeTakesTheOverlayAwayAndKeepsTheNextAlertsHidden() {
        RadarOverlay overlay = showMobileRadar(44);

        overlay.view.findViewById(R.id.overlaySnoozeButton).performClick();

        assertNull(RadarOverlay.current);
        assertNull(overlay.view.getParent());
        AlertData next = new AlertData();
        next.id = 45;
        next.type = 2;
        RadarOverlay.show(RuntimeEnvironment.getApplication(), next);
        assertNull(RadarOverlay.current);
        assertTrue(RadarOverlay.snooze.isSnoozed());
    }

    @Test
    public void aSenderLockedOutOfAlertsIsToldSo() throws Exception {
        // Sets up a BaseActivity first, which serves as the host showBlockedAlert shows its dialog
        // over.
        Robolectric.buildActivity(BaseActivity.class).setup();

        // With an ApiResponse of code 6, the dialog shown carries the send_alert_lock_title text
        // rather than the service_error string passed in.
        RemoteConfigManager.AppUtils.showBlockedAlert(RuntimeEnvironment.getApplication(), R.string.service_error,
                new JSONObject(), new ApiResponse(6, "locked"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.send_alert_lock_title),
                ((android.widget.TextView) dialog.findViewById(R.id.alert_title)).getText().toString());
    }
}
