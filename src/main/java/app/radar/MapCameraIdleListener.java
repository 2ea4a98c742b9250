package app.radar;

import com.google.android.gms.maps.GoogleMap;

/**
 * Callback whose onCameraIdle() makes the owning map fragment run updateMap().
 */
public final class MapCameraIdleListener implements GoogleMap.OnCameraIdleListener {
    public final MapFragment owner;

    @Override
    public final void onCameraIdle() {
        MapFragment mapFragment = this.owner;
        mapFragment.updateMap();
    }

    public MapCameraIdleListener(MapFragment mapFragment) {
        this.owner = mapFragment;
    }
}
