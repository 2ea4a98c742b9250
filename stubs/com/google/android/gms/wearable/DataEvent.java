package com.google.android.gms.wearable;

/** Stand-in for play-services-wearable's DataEvent (Google Maven only). */
public interface DataEvent {
    int TYPE_CHANGED = 1;
    int TYPE_DELETED = 2;

    int getType();

    DataItem getDataItem();
}
