package f.k.a.map.overlay;

import java.util.Iterator;

/**
 * Offers a marker click to markerClickListeners until one returns true.
 */
public final class MarkerClickForwarder implements f.f.b.d.k.b.g_2 {

    public final MapItemManager manager;

    public MarkerClickForwarder(final MapItemManager manager) {
        this.manager = manager;
    }

    @Override
    public final boolean d(final f.f.b.d.k.k.c marker) {
        // Stays false when the set is empty or no listener returns true; listeners after the first
        // true are skipped.
        boolean fired = false;
        MapItemManager manager = this.manager;
        Iterator<f.f.b.d.k.b.g_2> iter = manager.markerClickListeners.iterator();
        while (iter.hasNext()) {
            f.f.b.d.k.b.g_2 listener = iter.next();
            if (listener.d(marker)) {
                fired = true;
                break;
            }
        }
        return fired;
    }
}
