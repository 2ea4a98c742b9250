package com.bridemex.radarbot;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.IBinder;

public class GPSTracker extends Service {
    public static GPSTracker instance;
    public Location location;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
