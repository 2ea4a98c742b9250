/*
 * Runs on the watch as a WearableListenerService. Each changed data item is routed by its URI
 * path: a message is decoded into a Data and posted through the PayLoad singleton, while a vibrate
 * item is played once as a waveform. The shared ViewState flag decides whether the main screen
 * must be started. The event buffer is released after the whole batch has been handled.
 */
package com.bridemex.radarbot.wearapp.service;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.bridemex.radarbot.wearapp.model.Data;
import com.bridemex.radarbot.wearapp.model.ViewState;
import com.bridemex.radarbot.wearapp.repository.PayLoad;
import com.bridemex.radarbot.wearapp.ui.MainActivity;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.WearableListenerService;

/**
 * Receives the phone's data items: "/message" (speed and alert, handed to the screen through
 * PayLoad; the screen is brought up when it isn't showing) and "/vibrate" (a vibration pattern).
 * The keys are the ones the phone side (app.wear.WearCommunicator.sendMessage) puts.
 */
public class DataLayerListenerService extends WearableListenerService {
    public static final String PATH_MESSAGE = "/message";
    public static final String PATH_VIBRATE = "/vibrate";
    public static final String KEY_VIBRATE = "vibrate";
    public static final String KEY_SPEED = "speed";
    public static final String KEY_SPEED_LIMIT = "speedLimit";
    public static final String KEY_SPEED_UNIT = "speedUnit";
    public static final String KEY_SHOW_ALERT = "showAlert";
    public static final String KEY_RADAR_DESCRIPTION = "radarDescription";
    public static final String KEY_DISTANCE = "distance";
    public static final String KEY_RELIABILITY = "reliability";
    public static final String KEY_IMAGE = "image";

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        for (DataEvent event : dataEvents) {
            // Only changes are handled; deleted items are skipped.
            if (event.getType() != DataEvent.TYPE_CHANGED) {
                continue;
            }
            DataItem item = event.getDataItem();
            DataMap map = DataMapItem.fromDataItem(item).getDataMap();
            // Routing uses an exact path match, so items under any other path are ignored.
            String path = item.getUri().getPath();
            if (PATH_MESSAGE.equals(path)) {
                onMessage(map);
            } else if (PATH_VIBRATE.equals(path)) {
                // The array holds alternating off and on durations in milliseconds, starting with
                // off; a repeat index of -1 plays it once.
                long[] pattern = map.getLongArray(KEY_VIBRATE);
                Vibrator vibrator = getSystemService(Vibrator.class);
                // With no pattern, or no vibrator service on the device, nothing happens.
                if (pattern != null && vibrator != null) {
                    vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
                }
            }
        }
        // Released once after the loop, so no item from this buffer may be used after this point.
        dataEvents.release();
    }

    private void onMessage(DataMap map) {
        Asset asset = map.getAsset(KEY_IMAGE);
        // The image bytes are read inline from the asset; without an asset or inline data the
        // image stays null.
        Bitmap image = asset == null || asset.getData() == null ? null
                : BitmapFactory.decodeByteArray(asset.getData(), 0, asset.getData().length);
        // Missing keys read as the DataMap defaults: 0 for ints, false for booleans and null for
        // strings.
        PayLoad.getInstance().postData(new Data(map.getInt(KEY_SPEED), map.getInt(KEY_SPEED_LIMIT),
                map.getString(KEY_SPEED_UNIT), map.getBoolean(KEY_SHOW_ALERT), map.getString(KEY_RADAR_DESCRIPTION),
                map.getString(KEY_DISTANCE), map.getInt(KEY_RELIABILITY), image));
        if (!ViewState.isMainActivityInForeground) {
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context.
            startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
