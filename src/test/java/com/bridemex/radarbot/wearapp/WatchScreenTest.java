/*
 * Runs the watch app under its own test runner, with the data-layer listener service created and
 * the main screen set up before each test. Tests put a /message data item holding speed,
 * speedLimit and speedUnit, idle the main looper so service and screen have handled it, then read
 * the views. Teardown destroys the screen, then the service, then resets process state.
 */
package com.bridemex.radarbot.wearapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bridemex.radarbot.wearapp.service.DataLayerListenerService;
import com.bridemex.radarbot.wearapp.ui.MainActivity;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import testing.AppState;
import testing.WatchTestRunner;

/** The watch app: data items put on the data layer reach its service and show on its screen. */
@RunWith(WatchTestRunner.class)
public class WatchScreenTest {
    /**
     * Controllers are kept so the teardown can drive both lifecycles to destroy.
     */
    private ServiceController<DataLayerListenerService> service;
    private ActivityController<MainActivity> screen;

    @Before
    public void start() {
        service = Robolectric.buildService(DataLayerListenerService.class).create();
        screen = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void stop() throws Exception {
        screen.pause().stop().destroy();
        service.destroy();
        AppState.newProcess();
    }

    /**
     * Sends a plain /message item carrying only the speed fields.
     */
    private void send(int speed, int limit) {
        send(speed, limit, PutDataMapRequest.create("/message"));
    }

    /**
     * setUrgent asks the data layer to deliver without batching. The idle that follows lets the
     * item reach the screen before the caller asserts.
     */
    private void send(int speed, int limit, PutDataMapRequest request) {
        request.getDataMap().putInt("speed", speed);
        request.getDataMap().putInt("speedLimit", limit);
        request.getDataMap().putString("speedUnit", "km/h");
        Wearable.getDataClient(RuntimeEnvironment.getApplication()).putDataItem(request.setUrgent().asPutDataRequest());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void speedOverLimitTurnsBackgroundRedThenSilenceDisconnects() {
        send(130, 120);
        MainActivity a = screen.get();
        TextView speed = a.findViewById(R.id.tvUserSpeed);
        View background = a.findViewById(R.id.speed_background_view);
        assertEquals("130", speed.getText().toString());
        assertEquals(0xFFC62828, ((GradientDrawable) background.getBackground()).getColor().getDefaultColor());

        // Advancing ten seconds of looper time without new data triggers the disconnected state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(a.getString(R.string.no_speed), speed.getText().toString());
        assertEquals(null, background.getBackground());
    }

    @Test
    public void alertShowsItsViewWithReliabilityAndBelowLimitBackground() {
        PutDataMapRequest request = PutDataMapRequest.create("/message");
        request.getDataMap().putBoolean("showAlert", true);
        request.getDataMap().putString("distance", "300 m");
        request.getDataMap().putInt("reliability", 2);
        send(100, 120, request);
        MainActivity a = screen.get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_alert).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layout_speedometer).getVisibility());
        assertEquals("300 m", ((TextView) a.findViewById(R.id.tvDistanceAlert)).getText().toString());
        assertEquals(1f, a.findViewById(R.id.reliability_view_1).getAlpha(), 0.001f);
        assertEquals(0.24f, a.findViewById(R.id.reliability_view_0).getAlpha(), 0.001f);
        View background = a.findViewById(R.id.speed_background_view);
        assertEquals(0xFF2E7D32, ((GradientDrawable) background.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void ambientDrawsSpeedOnTheNextThreeSecondTick() {
        MainActivity a = screen.get();
        a.getAmbientController().setAmbient(true);
        send(90, 0);
        TextView speed = a.findViewById(R.id.tvUserSpeed);
        assertEquals(a.getString(R.string.no_speed), speed.getText().toString());

        ShadowAlarmManager alarms = shadowOf(a.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm tick = alarms.peekNextScheduledAlarm();
        // The tick's trigger time falls on a multiple of 3000 ms.
        assertEquals(0, tick.getTriggerAtMs() % 3000);
        alarms.fireAlarm(tick);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("90", speed.getText().toString());
    }
}
