/*
 * Holds a uri and its DataMap; fromDataItem just casts, where the real one parses the item.
 */
package com.google.android.gms.wearable;

import android.net.Uri;

/** Stand-in for play-services-wearable's DataMapItem (Google Maven only). */
public class DataMapItem implements DataItem {
    private final Uri uri;
    private final DataMap dataMap;

    DataMapItem(Uri uri, DataMap dataMap) {
        this.uri = uri;
        this.dataMap = dataMap;
    }

    public static DataMapItem fromDataItem(DataItem item) {
        return (DataMapItem) item;
    }

    @Override
    public Uri getUri() { return uri; }

    public DataMap getDataMap() { return dataMap; }
}
