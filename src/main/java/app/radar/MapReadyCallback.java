/*
 * Runs initMap on the given map fragment once the map has finished loading.
 */
package app.radar;

import com.google.android.gms.maps.GoogleMap;

/**
 * Callback del mapa que lanza su inicialización.
 */
public final class MapReadyCallback implements GoogleMap.OnMapLoadedCallback {
    public final MapFragment mapFragment;

    @Override
    public final void onMapLoaded() {
        this.mapFragment.initMap();
    }

    public MapReadyCallback(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }
}
