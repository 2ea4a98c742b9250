package f.k.a.map.overlay;

import java.util.Iterator;

/**
 * Passes the reason code unchanged to every listener in cameraMoveStartListeners, in unspecified
 * order.
 */
public final class CameraMoveReasonForwarder implements f.f.b.d.k.b.e_2 {

    public final MapItemManager manager;

    public CameraMoveReasonForwarder(final MapItemManager manager) {
        this.manager = manager;
    }

    @Override
    public final void a(final int reason) {
        MapItemManager manager = this.manager;
        Iterator<f.f.b.d.k.b.e_2> iter = manager.cameraMoveStartListeners.iterator();
        while (iter.hasNext()) {
            f.f.b.d.k.b.e_2 listener = iter.next();
            listener.a(reason);
        }
    }
}
