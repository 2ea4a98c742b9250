package app.wear;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;

public final class MessageSentListener implements OnSuccessListener<DataItem> {
    public final DataMap dataMap;

    /**
     * Logs the data map that was sent; the returned item is not used.
     */
    @Override
    public final void onSuccess(DataItem response) {
        DataMap sentData = this.dataMap;
        DataItem dataItem = response;
        Log.d(WearCommunicator.TAG, "Message sent ok: " + sentData);
    }

    public MessageSentListener(DataMap dataMap) {
        this.dataMap = dataMap;
    }
}
