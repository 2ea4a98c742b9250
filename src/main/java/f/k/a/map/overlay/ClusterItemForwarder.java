package f.k.a.map.overlay;

import java.util.Iterator;

/**
 * Calls c() with the marker on every listener in infoWindowClickListeners, in HashSet order.
 */
public final class ClusterItemForwarder implements f.f.b.d.k.b.f_2 {

    public final MapItemManager manager;

    public ClusterItemForwarder(final MapItemManager manager) {
        this.manager = manager;
    }

    @Override
    public final void c(final f.f.b.d.k.k.c marker) {
        MapItemManager manager = this.manager;
        // Does nothing when the set is empty.
        Iterator<f.f.b.d.k.b.f_2> iter = manager.infoWindowClickListeners.iterator();
        while (iter.hasNext()) {
            f.f.b.d.k.b.f_2 listener = iter.next();
            listener.c(marker);
        }
    }
}
