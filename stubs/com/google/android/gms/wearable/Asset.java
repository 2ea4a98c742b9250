package com.google.android.gms.wearable;

/** Stand-in for play-services-wearable's Asset (Google Maven only): a blob carried in a DataMap. */
public class Asset {
    private final byte[] data;

    private Asset(byte[] data) {
        this.data = data;
    }

    public static Asset createFromBytes(byte[] data) {
        return new Asset(data.clone());
    }

    public byte[] getData() {
        return data;
    }
}
