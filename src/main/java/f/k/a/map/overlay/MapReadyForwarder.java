/*
 * Delivers the map to MapView once it is ready. It stores the map on the view, runs every queued
 * OnMapReadyCallback with it, and then empties the queue.
 */
package f.k.a.map.overlay;

import com.bridemex.radarbot.map.MapView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

import java.util.Iterator;

public final class MapReadyForwarder implements OnMapReadyCallback {

    public final MapView mapView;

    public MapReadyForwarder(final MapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public final void onMapReady(final GoogleMap map) {
        // Locking the callback list makes setting the map, running the queue and clearing it a
        // single step for any other code that locks the same list.
        synchronized (mapView.mapReadyCallbacks) {
            mapView.map = map;
            Iterator<OnMapReadyCallback> iter = mapView.mapReadyCallbacks.iterator();
            while (iter.hasNext()) {
                OnMapReadyCallback callback = iter.next();
                callback.onMapReady(mapView.map);
            }
            // Cleared after the loop, so each queued callback runs once for this ready event.
            mapView.mapReadyCallbacks.clear();
        }
    }
}
