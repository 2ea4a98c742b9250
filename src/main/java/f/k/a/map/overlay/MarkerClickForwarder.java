/*
 * Relays marker clicks to the manager's markerClickListeners and reports whether one of them
 * handled the click.
 */
package f.k.a.map.overlay;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.Iterator;

public final class MarkerClickForwarder implements GoogleMap.OnMarkerClickListener {

    public final MapItemManager manager;

    public MarkerClickForwarder(final MapItemManager manager) {
        this.manager = manager;
    }

    @Override
    public final boolean onMarkerClick(final Marker marker) {
        boolean fired = false;
        Iterator<GoogleMap.OnMarkerClickListener> iter = manager.markerClickListeners.iterator();
        while (iter.hasNext()) {
            GoogleMap.OnMarkerClickListener listener = iter.next();
            // The first listener that returns true consumes the click and the rest are skipped.
            // Because the set is a HashSet, which listener runs first is not fixed. Returning
            // false lets the map apply its default click handling.
            if (listener.onMarkerClick(marker)) {
                fired = true;
                break;
            }
        }
        return fired;
    }
}
