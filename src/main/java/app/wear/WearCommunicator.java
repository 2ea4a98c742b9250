/*
 * Phone-side link to a watch app over the Wearable Data Layer, created once through
 * WearConnectionState.getInstance. The constructor starts a one-off reachability query, whose
 * CapabilityCallback sets the initial connected flag, and subscribes to capability changes so
 * onCapabilityChanged keeps that flag current. Both paths go through setConnected, which notifies
 * listeners only when the state changes. sendMessage turns a map of simple values and bitmaps into
 * an urgent data item. Each item is stamped with the persisted openAppId, which incrementOpenAppId
 * raises and saves.
 */
package app.wear;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

public class WearCommunicator extends WearConnectionState implements CapabilityClient.OnCapabilityChangedListener {
    public static final String TAG = "e";
    /**
     * Assigned only by WearConnectionState.getInstance and then reused for the life of the
     * process.
     */
    public static WearCommunicator sInstance;

    /**
     * Used for every Wearable client call; VibrationHelper also reads it to send its own data
     * item.
     */
    public final Context context;

    /**
     * Loaded from prefs at construction and written back on each increment, so the value survives
     * restarts; every message carries it.
     */
    public int openAppId;

    public final SharedPreferences prefs;

    public WearCommunicator(Context context) {
        this.context = context;
        CapabilityClient capabilityClient = Wearable.getCapabilityClient(context);
        // Check whether the watch app is reachable
        // The result of the one-off query goes to CapabilityCallback, which sets the initial
        // connected state.
        capabilityClient.getCapability("verify_remote_wear_app", CapabilityClient.FILTER_REACHABLE).addOnCompleteListener(new CapabilityCallback(this));
        Log.d(TAG, "registerListener: ");
        // Listen for capability changes of the watch
        CapabilityClient listenerClient = Wearable.getCapabilityClient(context);
        Uri uri = Uri.parse("wear://");
        // FILTER_PREFIX: any capability under this uri matches.
        listenerClient.addListener(this, uri, CapabilityClient.FILTER_PREFIX);
        this.prefs = context.getSharedPreferences("WatchConnGoogle", Context.MODE_PRIVATE);
        // A missing key starts the counter at 0.
        this.openAppId = this.prefs.getInt("openAppId", 0);
    }

    @Override
    public void incrementOpenAppId() {
        int nextId = this.openAppId + 1;
        this.openAppId = nextId;
        // The field is updated before apply runs, so the next sendMessage already carries the new
        // id even before the write reaches disk.
        this.prefs.edit().putInt("openAppId", nextId).apply();
    }

    @Override
    public void onCapabilityChanged(CapabilityInfo capabilityInfo) {
        StringBuilder sb = new StringBuilder();
        sb.append("onCapabilityChanged: ");
        sb.append(capabilityInfo.getNodes().size());
        Log.d(TAG, sb.toString());
        // Any reachable node counts as connected, and zero nodes as disconnected.
        boolean isConnected = !capabilityInfo.getNodes().isEmpty();
        setConnected(isConnected);
        Log.d(TAG, "onCapabilityChanged: isConnected= " + isConnected);
    }

    @Override
    public void sendMessage(Map<String, Object> map) {
        PutDataMapRequest request = PutDataMapRequest.create("/message");
        DataMap dataMap = request.getDataMap();
        // Values of other types, such as Long or Double, are left out of the data item without
        // notice.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Integer) {
                dataMap.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Float) {
                dataMap.putFloat(entry.getKey(), (Float) value);
            } else if (value instanceof Boolean) {
                dataMap.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof String) {
                dataMap.putString(entry.getKey(), (String) value);
            } else if (value instanceof Bitmap) {
                String key = entry.getKey();
                Bitmap bitmap = (Bitmap) value;
                Asset asset = null;
                if (bitmap != null) {
                    ByteArrayOutputStream stream = null;
                    try {
                        stream = new ByteArrayOutputStream();
                        // PNG is lossless, so the encoder ignores the quality value of 100.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        byte[] bytes = stream.toByteArray();
                        // The image goes as an Asset, a separate blob, rather than as raw bytes
                        // inside the data map.
                        asset = Asset.createFromBytes(bytes);
                    } finally {
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                }
                dataMap.putAsset(key, asset);
            }
        }
        // These keys are written after the caller's entries, so they override any map entry with
        // the same name. The time stamp makes every item distinct, so repeated identical messages
        // still reach the watch.
        dataMap.putInt("__wcgOpenAppId", this.openAppId);
        dataMap.putLong("time", System.currentTimeMillis());
        PutDataRequest putRequest = request.asPutDataRequest();
        putRequest.setUrgent();
        Task<DataItem> task = Wearable.getDataClient(this.context).putDataItem(putRequest);
        // The listener keeps the data map only to log it once the put succeeds.
        MessageSentListener listener = new MessageSentListener(dataMap);
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
    }

}
