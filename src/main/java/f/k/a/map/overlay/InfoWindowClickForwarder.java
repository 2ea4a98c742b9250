/*
 * Lets MapItemManager hold many info-window click listeners even though the map accepts only one.
 * The manager registers this forwarder with the map and keeps the listeners in its
 * infoWindowClickListeners set.
 */
package f.k.a.map.overlay;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.Iterator;

/**
 * Calls onInfoWindowClick() with the marker on every listener in infoWindowClickListeners, in HashSet order.
 */
public final class InfoWindowClickForwarder implements GoogleMap.OnInfoWindowClickListener {

    public final MapItemManager manager;

    public InfoWindowClickForwarder(final MapItemManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onInfoWindowClick(final Marker marker) {
        // There is no return value to stop on, unlike MarkerClickForwarder, so every listener runs
        // for each click.
        Iterator<GoogleMap.OnInfoWindowClickListener> iter = manager.infoWindowClickListeners.iterator();
        while (iter.hasNext()) {
            GoogleMap.OnInfoWindowClickListener listener = iter.next();
            listener.onInfoWindowClick(marker);
        }
    }
}
