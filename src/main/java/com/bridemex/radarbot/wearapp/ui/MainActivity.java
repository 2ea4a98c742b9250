/*
 * Shows speed and radar data from PayLoad's event stream on a watch screen, choosing between a
 * speedometer layout and an alert layout by each Data's alert flag. Each event cancels a 10-second
 * timeout, and non-null data restarts it, so the screen falls back to a disconnected state once
 * data stops arriving. In ambient mode, incoming data is held rather than drawn, and an exact
 * alarm broadcast redraws it on wall-clock multiples of three seconds; alert data is drawn at
 * once. The broadcast receiver is registered in onResume and unregistered in onPause, which also
 * cancels the alarm.
 */
package com.bridemex.radarbot.wearapp.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bridemex.radarbot.wearapp.R;
import com.bridemex.radarbot.wearapp.model.Data;
import com.bridemex.radarbot.wearapp.model.ViewState;
import com.bridemex.radarbot.wearapp.repository.PayLoad;

public class MainActivity extends WatchActivity {

    private static final String TAG = MainActivity.class.getSimpleName();
    //milliseconds
    private static final long TIMEOUT = 10 * 1000;
    /**
     * The same action string builds both the PendingIntent and the IntentFilter, so the receiver
     * hears only the alarms this activity schedules.
     */
    private static final String AMBIENT_UPDATE_ACTION = "com.bridemex.radarwarner_lite.action.AMBIENT_UPDATE";
    private static final long AMBIENT_INTERVAL_MS = 3000;

    private View speedBackgroundView;
    private View speedometerLayout;
    private ImageView ivRadar;
    private TextView tvDistance;
    private ImageView ivLogo;
    private TextView tvUserSpeed;
    private TextView tvSpeedUnits;

    private View alertLayout;
    private AppCompatImageView ivRadarAlert;
    private AppCompatTextView tvDistanceAlert;
    private AppCompatTextView tvUserSpeedAlert;
    private AppCompatTextView tvSpeedUnitsAlert;
    private View[] reliabilityViews;

    private View radarInfoView;

    /**
     * Latest data held back while ambient; refreshDisplayAndSetNextUpdate nulls it after drawing
     * so each alarm does not redraw the same data.
     */
    private Data data;
    private Handler handler;
    private Runnable timeoutAction;
    private PendingIntent ambientUpdatePendingIntent;

    private AlarmManager ambientUpdateAlarmManager;
    private BroadcastReceiver ambientUpdateBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        bindUi();
        initObserver();

        handler = new Handler();
        // One Runnable instance is kept so that removeCallbacks in cancelTimeout can find and
        // remove what startTimeout posted.
        timeoutAction = this::setDisconnected;

        ambientUpdateAlarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        // Reusing this single PendingIntent lets every cancel() call clear whichever alarm was
        // last scheduled with it.
        ambientUpdatePendingIntent = PendingIntent.getBroadcast(this, 0,
                new Intent(AMBIENT_UPDATE_ACTION), PendingIntent.FLAG_UPDATE_CURRENT);

        ambientUpdateBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshDisplayAndSetNextUpdate();
            }
        };
    }

    @Override
    protected void onDestroy() {

        // Drops any pending timeout so setDisconnected does not run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewState.isMainActivityInForeground = true;
        registerReceiver(ambientUpdateBroadcastReceiver, new IntentFilter(AMBIENT_UPDATE_ACTION));
        // If no event arrives within TIMEOUT after resuming, the screen switches to the
        // disconnected state.
        startTimeout();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ViewState.isMainActivityInForeground = false;
        // Pairs with the registration in onResume; the alarm is cancelled too, since its broadcast
        // would have no receiver.
        unregisterReceiver(ambientUpdateBroadcastReceiver);
        ambientUpdateAlarmManager.cancel(ambientUpdatePendingIntent);
    }

    @Override
    protected void onEnterAmbient(Bundle ambientDetails) {
        super.onEnterAmbient(ambientDetails);
        // Starts the ambient redraw chain: the alarm this schedules triggers the receiver, which
        // calls the same method again.
        refreshDisplayAndSetNextUpdate();
    }

    @Override
    protected void onExitAmbient() {
        super.onExitAmbient();
        // Once out of ambient, the refresh below draws any held data and schedules no further
        // alarm.
        ambientUpdateAlarmManager.cancel(ambientUpdatePendingIntent);
        refreshDisplayAndSetNextUpdate();
    }

    private void bindUi() {
        speedBackgroundView = findViewById(R.id.speed_background_view);
        speedometerLayout = findViewById(R.id.layout_speedometer);
        radarInfoView = findViewById(R.id.radar_info_view);
        ivRadar = findViewById(R.id.ivRadar);
        tvDistance = findViewById(R.id.tvDistance);
        ivLogo = findViewById(R.id.ivLogo);
        tvUserSpeed = findViewById(R.id.tvUserSpeed);
        tvSpeedUnits = findViewById(R.id.tvSpeedUnits);

        alertLayout = findViewById(R.id.layout_alert);
        tvUserSpeedAlert = findViewById(R.id.tvUserSpeedAlert);
        tvSpeedUnitsAlert = findViewById(R.id.tvSpeedUnitsAlert);
        ivRadarAlert = findViewById(R.id.ivRadarAlert);
        reliabilityViews = new View[]{
                findViewById(R.id.reliability_view_0),
                findViewById(R.id.reliability_view_1),
                findViewById(R.id.reliability_view_2),
                findViewById(R.id.reliability_view_3),
        };
        tvDistanceAlert = findViewById(R.id.tvDistanceAlert);
    }

    private void initObserver() {

        PayLoad.getInstance().getEventData().observe(this, event -> {
            // Every event cancels the timeout, but it is only restarted below when the event
            // yields data, so a null result leaves no timeout running.
            cancelTimeout(); //data received

            if (event != null) {
                Data newData = event.getContentIfNotHandled();

                // In ambient mode drawing waits for the next alarm, except for alerts, which are
                // drawn immediately.
                if (getAmbientController().isAmbient()) {
                    // Just remember the current data, don't update the UI
                    data = newData;
                    // If this data carries an alert, refresh the UI immediately
                    if (newData != null && newData.getShowAlert()) {
                        refreshDisplayAndSetNextUpdate();
                    }
                } else {
                    // setData() updates the UI
                    setData(newData);
                }

                if (newData != null) {
                    startTimeout();
                }
            }
        });

    }

    /**
     * Updates the display with the recently-received data. Schedules the next update
     * only while in ambient mode.
     */
    private void refreshDisplayAndSetNextUpdate() {
        // Cancelling first keeps at most one alarm pending when this runs from an event or a mode
        // change rather than from the alarm.
        ambientUpdateAlarmManager.cancel(ambientUpdatePendingIntent);
        if (data != null) {
            setData(data);
            data = null;
        }
        if (getAmbientController().isAmbient()) {
            long timeMs = System.currentTimeMillis();
            // Aligns to the next multiple of the interval: at timeMs 10,000,500 the remainder is
            // 1,500, so delayMs is 1,500 and the trigger is 10,002,000; exactly on a multiple, the
            // delay is a full 3,000 rather than 0.
            long delayMs = AMBIENT_INTERVAL_MS - (timeMs % AMBIENT_INTERVAL_MS);
            long triggerTimeMs = timeMs + delayMs;

            // RTC_WAKEUP fires even if the device is asleep, and the broadcast calls this method
            // again, continuing the cycle while ambient.
            ambientUpdateAlarmManager.setExact(
                    AlarmManager.RTC_WAKEUP, triggerTimeMs, ambientUpdatePendingIntent);
        }
    }

    private void setDisconnected() {
        speedometerLayout.setVisibility(View.VISIBLE);
        alertLayout.setVisibility(View.GONE);

        radarInfoView.setVisibility(View.GONE);   //no radar info
        ivLogo.setVisibility(View.VISIBLE);

        tvUserSpeed.setText(R.string.no_speed);
        tvSpeedUnits.setText(R.string.no_units);
        // Resource id 0 clears any speed-limit background.
        speedBackgroundView.setBackgroundResource(0);
    }

    private void setData(Data data) {
        if (data == null) {
            return;
        }
        Log.d(TAG, "setData");
        if (data.getShowAlert()) {
            setAlertData(data);
        } else {
            setSpeedometerData(data);
        }
    }

    private void setSpeedometerData(Data data) {
        speedometerLayout.setVisibility(View.VISIBLE);
        alertLayout.setVisibility(View.GONE);

        // Radar image and distance are shown only when a description exists; otherwise the logo
        // takes their place.
        boolean hasRadarInfo = data.getRadarDescription() != null;
        radarInfoView.setVisibility(hasRadarInfo ? View.VISIBLE : View.GONE);
        if (hasRadarInfo) {
            ivRadar.setImageBitmap(data.getImage());
            tvDistance.setText(data.getDistance());
            ivLogo.setVisibility(View.GONE);
        } else {
            ivLogo.setVisibility(View.VISIBLE);
        }

        tvUserSpeed.setText(String.valueOf(data.getUserSpeed()));
        tvSpeedUnits.setText(data.getSpeedUnit());

        // Stays 0 (no background) unless a nonzero limit is exceeded; a limit of 0 never shows the
        // warning background.
        int backgroundColor = 0;
        if (data.getSpeedLimit() != 0 &&
                data.getUserSpeed() > data.getSpeedLimit()) {
            backgroundColor = R.drawable.speed_over_limit_background;
        }

        speedBackgroundView.setBackgroundResource(backgroundColor);
    }

    private void setAlertData(Data data) {
        speedometerLayout.setVisibility(View.GONE);
        alertLayout.setVisibility(View.VISIBLE);

        ivRadarAlert.setImageBitmap(data.getImage());
        tvDistanceAlert.setText(data.getDistance());
        tvSpeedUnitsAlert.setText(data.getSpeedUnit());
        tvUserSpeedAlert.setText(String.valueOf(data.getUserSpeed()));

        setReliabilityLevel(data.getReliabilityLevel());

        // Unlike the speedometer view, a known limit always sets a background here, and a speed
        // equal to the limit counts as below it.
        int backgroundColor = 0;
        int speedLimit = data.getSpeedLimit();
        if (speedLimit != 0) {
            int userSpeed = data.getUserSpeed();
            if (userSpeed > speedLimit) {
                backgroundColor = R.drawable.speed_over_limit_background;
            } else {
                backgroundColor = R.drawable.speed_bellow_limit_background;
            }
        }
        speedBackgroundView.setBackgroundResource(backgroundColor);
    }

    /**
     * Clamps the level to 1–4 and highlights reliabilityViews[level-1], fading the rest by their
     * distance from it: level 2 gives alphas 0.24, 1, 0.24, 0.18.
     */
    private void setReliabilityLevel(int level) {
        // level must be between 1 to 4
        if (level < 1) {
            level = 1;
        } else if (level > 4) {
            level = 4;
        }

        // in the reliabilityViews [] the relevant item is in position level-1;

        for (int index = 0; index < reliabilityViews.length; index++) {
            View reliabilityView = reliabilityViews[index];
            if (index == (level - 1)) {
                reliabilityView.setAlpha(1f);//this one is opaque
            } else {
                float distance = Math.abs((level - 1) - index);
                reliabilityView.setAlpha((float) (0.3 - distance * 0.06));
            }
        }
    }

    private void startTimeout() {
        // Runs setDisconnected after TIMEOUT ms on the main thread unless cancelTimeout removes it
        // first.
        handler.postDelayed(timeoutAction, TIMEOUT);
    }

    private void cancelTimeout() {
        handler.removeCallbacks(timeoutAction);
    }

}
