/*
 * Drives the launch screen under Robolectric through its branches: the licence prompt and its
 * decline warning, the unofficial-version dialog reached after consent, country lookup from the
 * server or from a picker, the no-connection retry, an ended session that forces a new login, and
 * the remote-config defaults. Each test takes the backend handle from AppState first and starts a
 * new process afterwards, so preferences, singletons and server state do not carry over.
 * Asynchronous steps are awaited with AppState.pumpUntil or by idling the main looper, and started
 * activities are read from the application or activity shadow.
 */
package com.bridemex.radarbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.bridemex.radarbot.user.LoginActivity;
import com.bridemex.radarwarner_lite.R;

import account.login.UserAccount;
import app.data.DeviceInfo;
import app.eula.EulaPreferences;
import app.radar.AppSettings;
import app.radar.RemoteConfigManager;
import dialog.listeners.AlertDialog;

import java.time.Duration;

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
public class SplashTest {
    /**
     * Backend handle the tests configure and inspect: they switch available, seed endedSessions
     * and count the calls it received per script name.
     */
    private RadarServer server;

    @Before
    public void setUp() {
        // Taken in every test so the assertions read the same instance the test configured.
        server = AppState.server();
    }

    @After
    public void tearDown() throws Exception {
        // Simulates a fresh process so singletons and stored preferences written here do not leak
        // into the next test.
        AppState.newProcess();
    }

    private static void acceptEula() {
        EulaPreferences.getInstance(RuntimeEnvironment.getApplication()).prefs.edit().putBoolean("it_eula_accepted", true).apply();
    }

    /** The splash past the licence check: a recreated splash does not run the start again. */
    private static Splash splashBehindLicence() {
        // Passing a non-null Bundle makes setup hand restored state to onCreate. The tests then
        // call locateCountry or continueLaunch themselves.
        return Robolectric.buildActivity(Splash.class).setup(new Bundle()).get();
    }

    /**
     * Casts the found view to TextView, so a missing id or a view of another kind fails the test
     * with an exception rather than an assertion.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Pops the next intent the application started, so a later call sees the one after it or null.
     */
    private static Intent nextActivity() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsEulaAndDeclineWarns() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Dialog eula = ShadowDialog.getLatestDialog();
        assertTrue(eula.isShowing());
        assertNotNull(eula.findViewById(R.id.it_eula_webview));

        eula.findViewById(R.id.itlegal_eula_decline).performClick();
        // Runs whatever the decline click queued on the main looper before the latest dialog is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Warning", text(warning, R.id.alert_title));
        assertEquals(splash.getString(R.string.eula_declined_warning), text(warning, R.id.alert_message));

        warning.findViewById(R.id.button_negative).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertTrue(!EulaPreferences.getInstance(splash).isAccepted());
    }

    @Test
    public void licenceRefusalShowsUnofficialVersionDialogWhoseButtonExits() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.itlegal_eula_accept).performClick();
        assertTrue(EulaPreferences.getInstance(splash).isAccepted());
        // the consent notice comes once the SDK is ready; agreeing carries the start on
        AppState.pumpUntil(() -> splash.getSupportFragmentManager().findFragmentByTag("io.didomi.dialog.CONSENT_BOTTOM") != null);
        DialogFragment notice = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("io.didomi.dialog.CONSENT_BOTTOM");
        notice.requireView().findViewById(R.id.button_agree).performClick();

        // pumpUntil is needed because this dialog appears only after work started by the agree
        // click.
        AppState.pumpUntil(() -> splash.getSupportFragmentManager().findFragmentByTag("unofficial_version") != null);
        DialogFragment unofficial = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("unofficial_version");
        Dialog dialog = unofficial.requireDialog();
        assertEquals(splash.getString(R.string.hack_version_title), text(dialog, R.id.alert_title));
        assertTrue(!unofficial.isCancelable());

        dialog.findViewById(R.id.button_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = nextActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.bridemex.radarwarner_lite", store.getDataString());
        assertTrue(splash.isFinishing());
        // The store intent was the only one started, so the splash did not move on to another
        // screen.
        assertNull(nextActivity());
    }

    @Test
    public void countryFromServerThenDelayedLaunch() {
        Location madrid = new Location(LocationManager.GPS_PROVIDER);
        madrid.setLatitude(40.4168);
        madrid.setLongitude(-3.7038);
        madrid.setTime(1000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, madrid);

        Splash splash = splashBehindLicence();
        splash.locateCountry();
        // A non-null launchHandler marks that the delayed launch has been scheduled.
        AppState.pumpUntil(() -> splash.launchHandler != null);

        assertEquals("es", AppSettings.getMapCountry());
        assertEquals(1, server.callsTo("ws_get_country.php").size());
        assertNull("the next screen waits for launchDelay", nextActivity());
        // Advances the looper by exactly launchDelay so the scheduled launch runs and starts the
        // tutorial.
        ShadowLooper.idleMainLooper(splash.launchDelay, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(TutorialActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void countryPickerWhenNoLocation() {
        Splash splash = splashBehindLicence();
        splash.locateCountry();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.country), text(picker, R.id.alert_title));
        // a first choice can't be cancelled
        assertEquals(View.GONE, picker.findViewById(R.id.button_negative).getVisibility());
        assertTrue(!picker.params.cancelable);

        // Confirming the preselected choice stores the country taken from the device locale.
        picker.findViewById(R.id.button_positive).performClick();
        AppState.pumpUntil(() -> splash.launchHandler != null);
        // Robolectric's locale is en-US
        assertEquals("us", AppSettings.getMapCountry());
    }

    @Test
    public void noTokenShowsNoConnectionDialogWhoseRetryContinues() {
        server.available = false;
        Splash splash = splashBehindLicence();
        splash.continueLaunch();
        AppState.pumpUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.sin_conexion), text(dialog, R.id.alert_title));
        assertTrue(!dialog.params.cancelable);

        server.available = true;
        dialog.findViewById(R.id.button_positive).performClick();
        AppState.pumpUntil(() -> splash.launchHandler != null);
        assertEquals(1, server.callsTo("ws_fetch.php").size());
    }

    @Test
    public void endedSessionLogsOutAndOpensLogin() throws Exception {
        server.endedSessions.add(DeviceInfo.getDeviceId(RuntimeEnvironment.getApplication()));
        java.io.File account = UserAccount.getFile(RuntimeEnvironment.getApplication());
        // Any JSON content is enough to make the account file exist; the test only asserts that it
        // gets deleted.
        java.nio.file.Files.writeString(account.toPath(), "{\"name\":\"x\"}");

        Splash splash = splashBehindLicence();
        splash.continueLaunch();
        // peek leaves the intent queued so getNextStartedActivityForResult can take it next.
        AppState.pumpUntil(() -> shadowOf(splash).peekNextStartedActivityForResult() != null);

        org.robolectric.shadows.ShadowActivity.IntentForResult login = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertTrue(login.intent.getBooleanExtra("LoginActivity.EXTRA_RL", false));
        assertEquals(2000, login.requestCode);
        assertTrue(!account.exists());
        assertNull(splash.launchHandler);
    }

    @Test
    public void remoteConfigDefaultsFromResources() {
        AppState.pumpUntil(() -> "down".equals(RemoteConfigManager.getInstance().firebaseConfig.getString("banner_position")));
        assertEquals("down", RemoteConfigManager.getInstance().getString("banner_position"));
        assertTrue(!RemoteConfigManager.willChurn());
    }
}
