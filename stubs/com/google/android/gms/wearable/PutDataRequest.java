/*
 * Delivery here ignores the urgent flag.
 */
package com.google.android.gms.wearable;

/** Stand-in for play-services-wearable's PutDataRequest (Google Maven only). */
public class PutDataRequest {
    final DataMapItem item;
    private boolean urgent;

    PutDataRequest(DataMapItem item) {
        this.item = item;
    }

    public PutDataRequest setUrgent() {
        urgent = true;
        return this;
    }

    public boolean isUrgent() { return urgent; }
}
