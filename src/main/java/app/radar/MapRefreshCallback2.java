package app.radar;

import com.google.android.gms.maps.GoogleMap;

/**
 * Callback whose onCameraIdle() makes the owning map fragment run updateMap().
 */
public final class MapRefreshCallback2 implements GoogleMap.OnCameraIdleListener {
    public final MapFragment owner;

    @Override
    public final void onCameraIdle() {
        MapFragment mapFragment = this.owner;
        mapFragment.updateMap();
    }

    public MapRefreshCallback2(MapFragment mapFragment) {
        this.owner = mapFragment;
    }
}
