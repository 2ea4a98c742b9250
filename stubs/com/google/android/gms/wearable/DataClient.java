package com.google.android.gms.wearable;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for play-services-wearable's DataClient (Google Maven only). The device link: a data
 * item put on one side is delivered to the other side's WearableListenerService instances
 * running in this process (they join in onCreate and leave in onDestroy), on the main looper.
 */
public class DataClient {
    static final List<WearableListenerService> services = new ArrayList<>();

    public Task<DataItem> putDataItem(PutDataRequest request) {
        DataEvent event = new DataEvent() {
            @Override
            public int getType() { return TYPE_CHANGED; }

            @Override
            public DataItem getDataItem() { return request.item; }
        };
        new Handler(Looper.getMainLooper()).post(() -> {
            for (WearableListenerService s : new ArrayList<>(services)) {
                s.onDataChanged(new DataEventBuffer(Collections.singletonList(event)));
            }
        });
        return Tasks.forResult(request.item);
    }
}
