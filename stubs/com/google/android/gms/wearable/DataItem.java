package com.google.android.gms.wearable;

import android.net.Uri;

/** Stand-in for play-services-wearable's DataItem (Google Maven only): a path and its DataMap. */
public interface DataItem {
    Uri getUri();
}
