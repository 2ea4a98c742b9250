package f.k.a.map.overlay;

import java.util.Iterator;

/**
 * Calls a() on every listener in moveListeners; HashSet iteration order is unspecified.
 */
public final class CameraIdleListForwarder implements f.f.b.d.k.b.c {

    public final MapItemManager manager;

    public CameraIdleListForwarder(final MapItemManager manager) {
        this.manager = manager;
    }

    @Override
    public final void a() {
        MapItemManager manager = this.manager;
        Iterator<f.f.b.d.k.b.c> iter = manager.moveListeners.iterator();
        while (iter.hasNext()) {
            f.f.b.d.k.b.c listener = iter.next();
            listener.a();
        }
    }
}
