/*
 * Immutable value built by DataLayerListenerService from one phone message and handed through
 * PayLoad to the screen: the speed reading, its limit and unit, whether to alert, and the alert's
 * description, distance, reliability level and picture.
 */
package com.bridemex.radarbot.wearapp.model;

import android.graphics.Bitmap;

/** One "/message" data item from the phone: the user's speed and, near a radar, the alert. */
public class Data {
    private final int userSpeed;
    private final int speedLimit;
    private final String speedUnit;
    private final boolean showAlert;
    private final String radarDescription;
    /**
     * The distance arrives as ready-made text, not as a number.
     */
    private final String distance;
    /**
     * The same 1..3 scale that ReliabilityBarView draws.
     */
    private final int reliabilityLevel;
    /**
     * Null when the message has no image asset, the asset has no inline data, or BitmapFactory
     * cannot decode the bytes.
     */
    private final Bitmap image;

    public Data(int userSpeed, int speedLimit, String speedUnit, boolean showAlert, String radarDescription,
                String distance, int reliabilityLevel, Bitmap image) {
        this.userSpeed = userSpeed;
        this.speedLimit = speedLimit;
        this.speedUnit = speedUnit;
        this.showAlert = showAlert;
        this.radarDescription = radarDescription;
        this.distance = distance;
        this.reliabilityLevel = reliabilityLevel;
        this.image = image;
    }

    public int getUserSpeed() { return userSpeed; }
    public int getSpeedLimit() { return speedLimit; }
    public String getSpeedUnit() { return speedUnit; }
    public boolean getShowAlert() { return showAlert; }
    public String getRadarDescription() { return radarDescription; }
    public String getDistance() { return distance; }
    public int getReliabilityLevel() { return reliabilityLevel; }
    public Bitmap getImage() { return image; }
}
