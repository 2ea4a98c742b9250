/*
 * Tells whether a named location provider is switched on, using the platform location service
 * looked up once at construction.
 */
package app.location;

import android.content.Context;
import android.location.LocationManager;

/** Whether the device's location providers are switched on. */
public class LocationChecker {
    public final LocationManager locationManager;

    public LocationChecker(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean isProviderEnabled(String provider) {
        // If there is no location service, this returns false instead of throwing.
        return locationManager != null && locationManager.isProviderEnabled(provider);
    }
}
