/*
 * Pushes the night mode flag and stored night colour to the live map fragment's map style through
 * one shared instance; it does nothing while no map fragment with an overlay exists.
 */
package com.bridemex.radarbot;

import app.radar.AppSettings;
import app.radar.MapFragment;
import app.radar.MapStyleCallback;

/** Applies the night mode setting (0 off) to the map's style. */
public final class NightModeManager {
    private static final NightModeManager instance = new NightModeManager();

    public static NightModeManager getInstance() {
        return instance;
    }

    public void applyNightMode(int nightMode) {
        MapFragment map = MapFragment.instance;
        if (map != null && map.overlay != null) {
            int color = AppSettings.getInstance().nightModeColor;
            // Any non-zero nightMode turns night mode on, and a stored colour of 0 is passed as
            // -1.
            map.mapView.getMapAsync(new MapStyleCallback(map, nightMode != 0, color == 0 ? -1 : color));
        }
    }
}
