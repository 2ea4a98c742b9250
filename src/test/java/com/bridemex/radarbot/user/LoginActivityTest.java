/*
 * Checks the login screen: entry from settings, the privacy checkbox that gates the e-mail button,
 * the Facebook button ending cancelled with later errors shown in an alert, and the variant opened
 * with EXTRA_RL. text is package-visible so EmailLoginActivityTest reuses it.
 */
package com.bridemex.radarbot.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bridemex.radarwarner_lite.R;
import com.facebook.FacebookException;

import account.login.UserAccount;
import app.radar.LoginClickListener;
import app.radar.SettingsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testing.AppState;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Before
    public void setUp() {
        AppState.server();
    }

    @After
    public void tearDown() throws Exception {
        AppState.newProcess();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsEntryOpensLoginWhichWaitsForPrivacyAcceptance() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SettingsFragment settings = new SettingsFragment();
        // commitNow attaches the fragment synchronously, so the listener can reach its activity
        // straight away.
        host.getSupportFragmentManager().beginTransaction().add(settings, "settings").commitNow();
        // Invoked directly with a null view and index 0 in place of a real dialog click.
        new LoginClickListener(settings).onClick(null, 0);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());

        // The captured intent is replayed to build the login screen that was asked for.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, open).setup().get();
        login.findViewById(R.id.emailButton).performClick();
        assertEquals(login.getString(R.string.accept_privacy_msg), text(ShadowDialog.getLatestDialog(), R.id.alert_message));
        assertNull(shadowOf(login).getNextStartedActivity());

        login.privacyCheckBox.setChecked(true);
        login.findViewById(R.id.emailButton).performClick();
        assertEquals(EmailLoginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void facebookStandInEndsCancelledAndErrorsAreShown() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.privacyCheckBox.setChecked(true);
        login.findViewById(R.id.facebookButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("a cancelled login shows nothing", ShadowDialog.getLatestDialog());
        assertFalse(login.isFinishing());
        assertFalse(UserAccount.getFile(login).exists());

        login.facebookLoginHandler.callback.onError(new FacebookException("no network"));
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.error), text(error, R.id.alert_title));
        assertEquals("no network", text(error, R.id.alert_message));
    }

    @Test
    public void endedSessionOpensWithWhyRegisterAndCloseGivesNoResult() {
        Intent relogin = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra(LoginActivity.EXTRA_RL, true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, relogin).setup().get();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.why_register), text(hint, R.id.alert_title));

        login.findViewById(R.id.closeButton).performClick();
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
    }
}
