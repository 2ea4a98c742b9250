package com.bridemex.radarbot;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;

public class GPSTracker extends Service {
    public static GPSTracker instance;
    public Location location;
    /** False while the tracker has not taken the catalog's latest radars. */
    public boolean catalogReady;
    /** The error of the last user alerts download; null when it went well. */
    public app.network.ApiResponse alertsError;
    /** False while the tracker has not taken the radar filters changed in the settings. */
    public boolean filtersApplied;

    /** The country's database is in place: the radars are taken anew. */
    public void onCountryReady() {
        catalogReady = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
