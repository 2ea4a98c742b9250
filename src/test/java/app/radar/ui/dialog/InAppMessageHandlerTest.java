/*
 * Delivers Firebase In-App Messaging modal messages and checks that each shows as the app's own
 * AlertDialog over a BaseActivity. The first test serves an image from the test server under
 * images/summer.png, expects the title, body, image, button text and button colour, then expects
 * the button to open the action's URL with ACTION_VIEW and to report the click through the
 * returned DisplayCallbacksImpl. The second test delivers a message with only a title and expects
 * no positive button. Automatic data collection is enabled before each delivery.
 */
package app.radar.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridemex.radarwarner_lite.R;
import com.google.firebase.inappmessaging.FirebaseInAppMessaging;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType;
import com.google.firebase.inappmessaging.internal.DisplayCallbacksImpl;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.Button;
import com.google.firebase.inappmessaging.model.ImageData;
import com.google.firebase.inappmessaging.model.ModalMessage;
import com.google.firebase.inappmessaging.model.Text;

import app.radar.ApiClient;
import app.radar.BaseActivity;
import dialog.listeners.AlertDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.RadarServer;
import testing.AppState;

@RunWith(RobolectricTestRunner.class)
public class InAppMessageHandlerTest {
    private RadarServer server;

    @Before
    public void setUp() {
        server = AppState.server();
    }

    @After
    public void tearDown() throws Exception {
        AppState.newProcess();
    }

    @Test
    public void modalMessageShowsAsDialogWithServerImageAndButtonOpensLink() throws Exception {
        // The bytes of a drawable from the sources give the server real PNG data to return for
        // summer.png.
        server.handlers.images.put("summer.png", Files.readAllBytes(Paths.get("src/main/res/drawable/ic_mic.png")));
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        FirebaseInAppMessaging.getInstance().setAutomaticDataCollectionEnabled(true);
        // ApiClient.buildUrl forms the image URL from the same images/summer.png path the server
        // was given.
        ModalMessage message = new ModalMessage(new Text("Summer trip"), new Text("Radars of all Europe"),
                new ImageData(ApiClient.buildUrl("images/summer.png"), null),
                new Action("https://radar.example/offer", new Button(new Text("See the offer"), "#FF0000")));

        DisplayCallbacksImpl callbacks = FirebaseInAppMessaging.getInstance().deliver(message);
        // The dialog can appear after the image request, so the test waits until an AlertDialog is
        // the latest dialog.
        AppState.pumpUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Summer trip", ((TextView) dialog.findViewById(R.id.alert_title)).getText().toString());
        assertEquals("Radars of all Europe", ((TextView) dialog.findViewById(R.id.alert_message)).getText().toString());
        assertNotNull(((ImageView) dialog.findViewById(R.id.alert_icon)).getDrawable());
        TextView button = dialog.findViewById(R.id.button_positive);
        assertEquals("See the offer", button.getText().toString());
        // The button colour #FF0000 from the message becomes the button's text colour, equal to
        // Color.RED.
        assertEquals(Color.RED, button.getCurrentTextColor());

        button.performClick();
        // dismissType is set once the click has been reported, so the started activity is read
        // only after that.
        AppState.pumpUntil(() -> callbacks.dismissType != null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://radar.example/offer", opened.getDataString());
        // The very Action object of the message must be reported as clicked, and the dismissal as
        // CLICK.
        assertSame(message.getAction(), callbacks.clickedAction);
        assertEquals(InAppMessagingDismissType.CLICK, callbacks.dismissType);
    }

    @Test
    public void modalMessageWithoutActionShowsWithoutButton() {
        Robolectric.buildActivity(BaseActivity.class).setup();
        FirebaseInAppMessaging.getInstance().setAutomaticDataCollectionEnabled(true);

        // Body, image and action are all null; only the title is given.
        FirebaseInAppMessaging.getInstance().deliver(new ModalMessage(new Text("Summer trip"), null, null, null));
        AppState.pumpUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Summer trip", ((TextView) dialog.findViewById(R.id.alert_title)).getText().toString());
        // With no action, the positive button is GONE.
        assertEquals(View.GONE, dialog.findViewById(R.id.button_positive).getVisibility());
    }
}
