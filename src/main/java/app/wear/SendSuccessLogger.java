/*
 * Shared, stateless success callback for the vibration data item sent by VibrationHelper. It only
 * logs the stored item, so one instance serves every send.
 */
package app.wear;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.wearable.DataItem;

public final class SendSuccessLogger implements OnSuccessListener<DataItem> {
    public static final SendSuccessLogger INSTANCE = new SendSuccessLogger();

    public SendSuccessLogger() {
    }

    @Override
    public final void onSuccess(DataItem dataItem) {
        Log.d(WearCommunicator.TAG, "Sending vibration signal was successful: " + dataItem);
    }
}
