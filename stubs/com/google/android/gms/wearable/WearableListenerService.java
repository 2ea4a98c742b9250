/*
 * Joins in-process delivery lists on create; onBind returns null, unlike the real service's
 * binder.
 */
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Stand-in for play-services-wearable's WearableListenerService (Google Maven only); see DataClient and CapabilityClient. */
public abstract class WearableListenerService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        DataClient.services.add(this);
        CapabilityClient.advertise(this, true);
    }

    @Override
    public void onDestroy() {
        DataClient.services.remove(this);
        CapabilityClient.advertise(this, false);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onDataChanged(DataEventBuffer dataEvents) {
    }
}
