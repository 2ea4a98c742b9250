/*
 * Exercises e-mail sign-in against the backend's login service. Sending an address stores a
 * login_id and mails a link, one resend is allowed, and a server failure leaves the sent view
 * hidden. Opening a mailed link in LoginActivity registers the account, keeps it in the account
 * file and returns RESULT_OK. Mailed links are read back from server.login.mailbox, keyed by
 * address.
 */
package com.bridemex.radarbot.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.bridemex.radarwarner_lite.R;

import account.login.UserAccount;
import app.radar.AppSettings;

import java.nio.file.Files;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.RadarServer;
import testing.AppState;

@RunWith(RobolectricTestRunner.class)
public class EmailLoginActivityTest {
    private RadarServer server;

    @Before
    public void setUp() {
        server = AppState.server();
    }

    @After
    public void tearDown() throws Exception {
        AppState.newProcess();
    }

    /**
     * Opens a fresh activity, checks that the sent view starts GONE, types the address and presses
     * send. The reply arrives asynchronously, so callers pump until its effect shows.
     */
    private EmailLoginActivity send(String email) {
        EmailLoginActivity activity = Robolectric.buildActivity(EmailLoginActivity.class).setup().get();
        assertEquals(View.GONE, activity.sentView.getVisibility());
        activity.emailInput.setText(email);
        activity.findViewById(R.id.sendButton).performClick();
        return activity;
    }

    @Test
    public void sendThenResendOnce() {
        EmailLoginActivity activity = send("ana@example.org");
        AppState.pumpUntil(() -> activity.sentView.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.email_sent), ShadowToast.getTextOfLatestToast());
        // The login_id saved in the activity's preferences is the key under which the server kept
        // the request.
        String loginId = activity.preferences.getString("login_id", null);
        assertEquals("ana@example.org", server.login.requests.get(loginId).email);

        // After one resend the resend view turns INVISIBLE and the mailbox holds two links. The
        // second is built from the same login_id followed by a key.
        activity.resendView.performClick();
        AppState.pumpUntil(() -> activity.resendView.getVisibility() == View.INVISIBLE);
        List<String> links = server.login.mailbox.get("ana@example.org");
        assertEquals(2, links.size());
        assertTrue(links.get(1).startsWith("radarbot://login?login_id=" + loginId + "&key="));
    }

    @Test
    public void serverErrorLeavesNothingSent() {
        // With the server down the send shows the service_error toast, and the sent view stays
        // GONE.
        server.available = false;
        EmailLoginActivity activity = send("ana@example.org");
        AppState.pumpUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.service_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.sentView.getVisibility());
    }

    @Test
    public void mailedLinkSignsInKeepsAccountAndLogoutDeletesIt() throws Exception {
        EmailLoginActivity activity = send("luis@example.org");
        // Waits for the mail because the link exists only once the server has sent it.
        AppState.pumpUntil(() -> server.login.mailbox.containsKey("luis@example.org"));
        String link = server.login.mailbox.get("luis@example.org").get(0);

        // The mailed link is delivered as an ACTION_VIEW intent aimed explicitly at LoginActivity.
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(activity, LoginActivity.class);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, open).setup().get();
        // Waits for both the done dialog and the rb_account_registered preference, so the file and
        // server checks that follow see the finished sign-in.
        AppState.pumpUntil(() -> ShadowDialog.getLatestDialog() != null && AppSettings.getPrefs(login).getBoolean("rb_account_registered", false));
        JSONObject kept = new JSONObject(Files.readString(UserAccount.getFile(login).toPath()));
        assertEquals("luis@example.org", kept.getString("email"));
        JSONObject registered = server.login.accounts.get("luis@example.org");
        // The kept account and the server's record must share id_usuario, and the server stored
        // account_type e for this account.
        assertEquals(kept.getString("id_usuario"), registered.getString("id_usuario"));
        assertEquals("e", registered.getString("account_type"));

        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.login_done), LoginActivityTest.text(done, R.id.alert_title));
        // Dismissing the done dialog is what yields RESULT_OK and finishes the activity.
        done.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());

        // delete removes the account file from disk.
        UserAccount.getInstance().delete();
        assertFalse(UserAccount.getFile(login).exists());
    }
}
