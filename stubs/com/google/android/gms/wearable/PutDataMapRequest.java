/*
 * Builds items under host "*", where real data items carry the sending node's id.
 */
package com.google.android.gms.wearable;

import android.net.Uri;

/** Stand-in for play-services-wearable's PutDataMapRequest (Google Maven only). */
public class PutDataMapRequest {
    private final String path;
    private final DataMap dataMap = new DataMap();
    private boolean urgent;

    private PutDataMapRequest(String path) {
        this.path = path;
    }

    public static PutDataMapRequest create(String path) {
        return new PutDataMapRequest(path);
    }

    public DataMap getDataMap() { return dataMap; }

    public PutDataMapRequest setUrgent() {
        urgent = true;
        return this;
    }

    public PutDataRequest asPutDataRequest() {
        DataMap copy = new DataMap();
        copy.putAll(dataMap);
        PutDataRequest request = new PutDataRequest(new DataMapItem(Uri.parse("wear://*" + path), copy));
        return urgent ? request.setUrgent() : request;
    }
}
