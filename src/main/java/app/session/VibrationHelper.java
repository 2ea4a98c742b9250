/*
 * Plays an alert vibration pattern on the phone and mirrors it to a paired watch. vibrate runs the
 * pattern locally only when a vibrator exists and the vibrate-alert setting is on, using the
 * waveform API on Android O and later. It then always sends the same pattern to the watch as an
 * urgent data item, even if the phone did not vibrate.
 */
package app.session;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import app.radar.AppSettings;
import app.wear.SendSuccessLogger;
import app.wear.WearCommunicator;
import app.wear.WearConnectionState;

import com.bridemex.radarbot.RadarApp;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import java.util.Objects;

public class VibrationHelper {
    public static final Vibrator vibrator = (Vibrator) RadarApp.getInstance().getSystemService(Context.VIBRATOR_SERVICE);

    public static void vibrate(long[] pattern) {
        if (vibrator != null && AppSettings.getInstance().vibrateAlertEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A repeat index of -1 plays the pattern once, with no loop.
                vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
            } else {
                vibrator.vibrate(pattern, -1);
            }
        }

        // Forward the vibration pattern to the connected watch
        WearCommunicator communicator = (WearCommunicator) WearConnectionState.getInstance(RadarApp.getInstance());
        // getInstance creates the communicator on first use, which also starts its capability
        // query and listener.
        Objects.requireNonNull(communicator);
        PutDataMapRequest request = PutDataMapRequest.create("/vibrate");
        request.getDataMap().putLongArray("vibrate", pattern);
        DataMap dataMap = request.getDataMap();
        // A fresh timestamp makes each data item differ, so repeating the same pattern is still
        // delivered to the watch as a change.
        dataMap.putLong("time", System.currentTimeMillis());
        PutDataRequest putRequest = request.asPutDataRequest();
        putRequest.setUrgent();
        Context context = communicator.context;
        Task<DataItem> task = Wearable.getDataClient(context).putDataItem(putRequest);
        Objects.requireNonNull(task);
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, SendSuccessLogger.INSTANCE);
    }
}
