package app.radar.location;

import android.location.Location;

import app.location.LocationProvider;

/**
 * Watches the state of the tracker's location source: each time the GPS goes off or comes back
 * the listener hears of it.
 */
public class LocationMonitor implements LocationProvider.Listener {
    public abstract static class Listener {
        public abstract void onChanged(LocationMonitor location);
    }

    public final Listener listener;
    /** Whether the GPS gives fixes, as the source last said. */
    public boolean enabled = true;

    public LocationMonitor(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onLocation(Location location) {
    }

    @Override
    public void onProviderEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            listener.onChanged(this);
        }
    }

    @Override
    public void onStatus(boolean started, Exception error) {
    }
}
