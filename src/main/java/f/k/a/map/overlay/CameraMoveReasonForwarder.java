/*
 * Fans the map's single camera-move-started callback out to each listener in the manager's
 * cameraMoveStartListeners set. Every listener gets the same reason code, in the set's iteration
 * order.
 */
package f.k.a.map.overlay;

import com.google.android.gms.maps.GoogleMap;

import java.util.Iterator;

public final class CameraMoveReasonForwarder implements GoogleMap.OnCameraMoveStartedListener {

    public final MapItemManager manager;

    public CameraMoveReasonForwarder(final MapItemManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onCameraMoveStarted(final int reason) {
        // Looked up per event, so the set's members at that moment receive it.
        Iterator<GoogleMap.OnCameraMoveStartedListener> iter = manager.cameraMoveStartListeners.iterator();
        while (iter.hasNext()) {
            GoogleMap.OnCameraMoveStartedListener listener = iter.next();
            listener.onCameraMoveStarted(reason);
        }
    }
}
