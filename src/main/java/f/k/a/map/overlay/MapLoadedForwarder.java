/*
 * Fans the map's single loaded callback out to each callback in the manager's mapLoadedListeners
 * set, so several parts of the map code can react to one load.
 */
package f.k.a.map.overlay;

import com.google.android.gms.maps.GoogleMap;

import java.util.Iterator;

/**
 * Calls onMapLoaded() on every listener in mapLoadedListeners; HashSet iteration order is unspecified.
 */
public final class MapLoadedForwarder implements GoogleMap.OnMapLoadedCallback {

    public final MapItemManager manager;

    public MapLoadedForwarder(final MapItemManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onMapLoaded() {
        // The set is read from the manager on every call, so callbacks added after construction
        // are reached too; an empty set makes this a no-op.
        Iterator<GoogleMap.OnMapLoadedCallback> iter = manager.mapLoadedListeners.iterator();
        while (iter.hasNext()) {
            GoogleMap.OnMapLoadedCallback listener = iter.next();
            listener.onMapLoaded();
        }
    }
}
