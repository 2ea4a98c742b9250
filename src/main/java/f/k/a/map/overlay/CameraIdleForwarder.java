/*
 * Lets several camera-idle listeners share the single listener slot the map offers. MapItemManager
 * registers one instance, and callers add their listeners to its cameraIdleListeners set.
 */
package f.k.a.map.overlay;

import com.google.android.gms.maps.GoogleMap;

import java.util.Iterator;

/**
 * Calls onCameraIdle() on every listener in cameraIdleListeners; HashSet iteration order is unspecified.
 */
public final class CameraIdleForwarder implements GoogleMap.OnCameraIdleListener {

    public final MapItemManager manager;

    public CameraIdleForwarder(final MapItemManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onCameraIdle() {
        // The set is read on each event, so listeners added later are reached without registering
        // again with the map.
        Iterator<GoogleMap.OnCameraIdleListener> iter = manager.cameraIdleListeners.iterator();
        while (iter.hasNext()) {
            GoogleMap.OnCameraIdleListener listener = iter.next();
            listener.onCameraIdle();
        }
    }
}
