/*
 * Success callback for a watch message that logs the data map it carried. sendMessage attaches a
 * new one per send, and it runs on the main thread.
 */
package app.wear;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;

public final class MessageSentListener implements OnSuccessListener<DataItem> {
    public final DataMap dataMap;

    @Override
    public final void onSuccess(DataItem dataItem) {
        Log.d(WearCommunicator.TAG, "Message sent ok: " + this.dataMap);
    }

    public MessageSentListener(DataMap dataMap) {
        this.dataMap = dataMap;
    }
}
