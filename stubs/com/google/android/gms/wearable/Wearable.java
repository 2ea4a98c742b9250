package com.google.android.gms.wearable;

import android.content.Context;

/** Stand-in for play-services-wearable's Wearable (Google Maven only): entry to the data layer stand-in. */
public class Wearable {
    private static final DataClient dataClient = new DataClient();
    private static final CapabilityClient capabilityClient = new CapabilityClient();

    public static DataClient getDataClient(Context context) {
        return dataClient;
    }

    public static CapabilityClient getCapabilityClient(Context context) {
        return capabilityClient;
    }
}
