/*
 * Camera-move-start callback for MapFragment: a gesture move (reason 1) stops the camera following
 * the user and closes any shown alert, and every move, whatever its reason, hides the loading
 * indicator.
 */
package app.radar;

import com.google.android.gms.maps.GoogleMap;

public final class MapCameraMoveListener implements GoogleMap.OnCameraMoveStartedListener {
    public final MapFragment mapFragment;

    public MapCameraMoveListener(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    /**
     * Result 1 updates map state first. Every result finishes loading.
     */
    public final void onCameraMoveStarted(int i) {
        MapFragment mapFragment = this.mapFragment;
        if (i == 1) {
            mapFragment.updateState(true, true);
        }
        mapFragment.finishLoading();
    }
}
