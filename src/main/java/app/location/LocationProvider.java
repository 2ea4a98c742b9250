package app.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A source of location fixes. Subclasses start and stop the updates; every fix, provider change
 * and start outcome goes to the listeners. The newest fix is kept as the fallback for a later
 * start without one.
 */
public abstract class LocationProvider {

    public interface Listener {
        void onLocation(Location location);

        void onProviderEnabled(boolean enabled);

        void onStatus(boolean started, Exception error);
    }

    private static final String PREFS = "last_location";

    public final Context context;
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();
    public long minIntervalMs = 1000L;
    public float minDisplacement = 0f;
    /** The accuracy the source is asked for: 1 high, 2 balanced, 3 low, 4 passive. */
    public int priority = 2;

    public LocationProvider(Context context) {
        this.context = context;
    }

    public abstract Location fetchLocation();

    public abstract void startUpdates();

    public abstract void stopUpdates();

    /** The shortest time between fixes the source takes: the same interval. */
    public long fastestIntervalMs() {
        return minIntervalMs;
    }

    /** The newest fix any provider reported, or null. */
    public static Location fallbackLocation(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains("lat")) {
            return null;
        }
        Location location = new Location("fallback");
        location.setLatitude(Double.longBitsToDouble(prefs.getLong("lat", 0)));
        location.setLongitude(Double.longBitsToDouble(prefs.getLong("lon", 0)));
        location.setTime(prefs.getLong("time", 0));
        return location;
    }

    public void notifyLocation(Location location) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong("lat", Double.doubleToLongBits(location.getLatitude()))
                .putLong("lon", Double.doubleToLongBits(location.getLongitude()))
                .putLong("time", location.getTime()).apply();
        for (Listener listener : listeners) {
            listener.onLocation(location);
        }
    }

    public void notifyProviderEnabled(boolean enabled) {
        for (Listener listener : listeners) {
            listener.onProviderEnabled(enabled);
        }
    }

    public void notifyStatus(boolean started, Exception error) {
        for (Listener listener : listeners) {
            listener.onStatus(started, error);
        }
    }
}
