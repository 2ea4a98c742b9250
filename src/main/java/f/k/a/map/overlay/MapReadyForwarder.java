package f.k.a.map.overlay;

import com.bridemex.radarbot.map.MapView;

import java.util.Iterator;

/**
 * Stores the ready map on the MapView and runs the callbacks queued before it was ready.
 */
public final class MapReadyForwarder implements f.f.b.d.k.e_2 {

    public final MapView mapView;

    public MapReadyForwarder(final MapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public final void a(final f.f.b.d.k.b map) {
        MapView mapView = this.mapView;
        synchronized (mapView.mapReadyCallbacks) {
            mapView.map = map;
            Iterator<f.f.b.d.k.e_2> iter = mapView.mapReadyCallbacks.iterator();
            while (iter.hasNext()) {
                f.f.b.d.k.e_2 callback = iter.next();
                callback.a(mapView.map);
            }
            // Cleared after running, under the same lock, so each queued callback fires only once.
            mapView.mapReadyCallbacks.clear();
        }
    }
}
