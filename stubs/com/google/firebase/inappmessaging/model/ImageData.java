/* Stand-in for Firebase In-App Messaging: a message's image, by URL or as a bitmap already loaded. */
package com.google.firebase.inappmessaging.model;

import android.graphics.Bitmap;

public class ImageData {
    private final String imageUrl;
    private final Bitmap bitmapData;

    public ImageData(String imageUrl, Bitmap bitmapData) {
        this.imageUrl = imageUrl;
        this.bitmapData = bitmapData;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Bitmap getBitmapData() {
        return bitmapData;
    }
}
