package com.google.android.gms.wearable;

/** Stand-in for play-services-wearable's Node (Google Maven only): a device on the data layer. */
public interface Node {
    String getId();
}
