package f.k.a.map.overlay;

import java.util.Iterator;

/**
 * Calls a() on every listener in cameraIdleListeners; HashSet iteration order is unspecified.
 */
public final class CameraIdleForwarder implements f.f.b.d.k.b.d_2 {

    public final MapItemManager manager;

    public CameraIdleForwarder(final MapItemManager manager) {
        this.manager = manager;
    }

    @Override
    public final void a() {
        MapItemManager manager = this.manager;
        Iterator<f.f.b.d.k.b.d_2> iter = manager.cameraIdleListeners.iterator();
        while (iter.hasNext()) {
            f.f.b.d.k.b.d_2 listener = iter.next();
            listener.a();
        }
    }
}
