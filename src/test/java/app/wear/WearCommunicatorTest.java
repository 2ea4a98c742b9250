/*
 * Both tests create the watch's DataLayerListenerService with Robolectric next to the phone's
 * WearConnectionState singleton and idle the main looper so messages and capability changes are
 * delivered before checking. The first sends a speed-alert map from the phone and reads the watch
 * MainActivity's alert views; the second records listener callbacks while the watch service is
 * created and destroyed.
 */
package app.wear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bridemex.radarbot.wearapp.R;
import com.bridemex.radarbot.wearapp.service.DataLayerListenerService;
import com.bridemex.radarbot.wearapp.ui.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import testing.AppState;
import testing.WatchTestRunner;

/** The phone side's link to the watch: its sends show on the watch app, its state follows the watch's capability. */
@RunWith(WatchTestRunner.class)
public class WearCommunicatorTest {
    @After
    public void tearDown() throws Exception {
        AppState.newProcess();
    }

    @Test
    public void phoneSendShowsSpeedAndAlertOnTheWatch() {
        // Created before the send so the message has a watch end to reach.
        ServiceController<DataLayerListenerService> watch = Robolectric.buildService(DataLayerListenerService.class).create();
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Speed 95 over a limit of 80 with showAlert on; the screen must show 95, km/h and 250 m
        // in its alert layout, while speedLimit and reliability are sent but not asserted.
        Map<String, Object> message = new HashMap<>();
        message.put("speed", 95);
        message.put("speedLimit", 80);
        message.put("speedUnit", "km/h");
        message.put("showAlert", true);
        message.put("distance", "250 m");
        message.put("reliability", 3);

        WearConnectionState.getInstance(RuntimeEnvironment.getApplication()).sendMessage(message);
        // One idle delivers the message to the service and lets the watch screen update on the
        // main thread.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_alert).getVisibility());
        assertEquals("95", ((TextView) screen.findViewById(R.id.tvUserSpeedAlert)).getText().toString());
        assertEquals("km/h", ((TextView) screen.findViewById(R.id.tvSpeedUnitsAlert)).getText().toString());
        assertEquals("250 m", ((TextView) screen.findViewById(R.id.tvDistanceAlert)).getText().toString());
        watch.destroy();
    }

    @Test
    public void connectionStateFollowsTheWatchCapability() {
        List<String> heard = new ArrayList<>();
        // Added to the static listeners list before getInstance, so the first state change is
        // already heard.
        WearConnectionState.listeners.add(new ConnectionStateListener() {
            @Override
            public void onConnected(WearConnectionState watchConn) {
                heard.add("connected");
            }

            @Override
            public void onDisconnected(WearConnectionState watchConn) {
                heard.add("disconnected");
            }
        });
        WearConnectionState phone = WearConnectionState.getInstance(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        // With no watch service created yet, the phone starts disconnected.
        assertFalse(phone.connected);

        // Creating the watch service is enough for connected to turn true once the looper runs.
        ServiceController<DataLayerListenerService> watch = Robolectric.buildService(DataLayerListenerService.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(phone.connected);
        watch.destroy();
        shadowOf(Looper.getMainLooper()).idle();

        // Destroying the service turns connected false again; heard must hold exactly connected
        // then disconnected, so neither callback fires twice.
        assertFalse(phone.connected);
        assertEquals(List.of("connected", "disconnected"), heard);
    }
}
