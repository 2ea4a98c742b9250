/*
 * Supplies location through the Play services fused client: the constructor asks once for the last
 * known fix, startUpdates registers a cached request built from the base class settings, and the
 * shared callback turns each batch into notifyLocation and each availability change into
 * notifyProviderEnabled. stopUpdates unregisters that callback, and registration results reach
 * notifyStatus through OnLocationComplete.
 */
package app.location;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;

import app.logging.Logger;
import app.radar.DebugFlags;

public class PlayLocationProvider extends LocationProvider {
	public static final String TAG = "f";

	public final LocationCallback locationCallback = new LocationCallback() {
		@Override
		public void onLocationAvailability(LocationAvailability locationAvailability)
		{
			if (DebugFlags.enabled) {
				Logger.log(TAG, locationAvailability.toString());
			}

			notifyProviderEnabled(locationAvailability.isLocationAvailable());
		}

		@Override
		public void onLocationResult(LocationResult locationResult)
		{
			if (locationResult == null) {
				return;
			}

			if (DebugFlags.enabled) {
				// Batches with more than one fix are logged in full when debugging.
				if (locationResult.getLocations().size() > 1) {
					StringBuilder list = new StringBuilder("{\n");
					for (Location each : locationResult.getLocations()) {
						list.append(each);
						list.append('\n');
					}
					list.append('}');
					Logger.log("LOCATIONS", list.toString());
				}
			}

			// Only the last location of a batch is forwarded; an empty batch forwards null.
			Location current = locationResult.getLocations().size() == 0
			                    ? null
			                    : locationResult.getLocations().get(locationResult.getLocations().size() - 1);
			notifyLocation(current);
		}
	};
	public FusedLocationProviderClient fusedClient;
	public LocationRequest locationRequest;

	// Maps the app's priority setting to a location request priority
	public static int toPriority(int priority)
	{
		// Setting 2 and any unknown value fall to the default, balanced power accuracy.
		switch (priority) {
			case 1:
				return (Priority.PRIORITY_HIGH_ACCURACY);
			case 3:
				return (Priority.PRIORITY_LOW_POWER);
			case 4:
				return (Priority.PRIORITY_PASSIVE);
			default:
				return (Priority.PRIORITY_BALANCED_POWER_ACCURACY);
		}
	}

	public PlayLocationProvider(Context context)
	{
		super(context);
		FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(context);
		fusedClient = client;

		// Without location permission the call throws SecurityException, which is ignored, so no
		// initial fix is delivered.
		try {
			// Request the last known location
			client.getLastLocation()
					.addOnCompleteListener(new OnLastLocationComplete(this));
		}
		catch (SecurityException error) {
			// Ignored
		}
	}

	/** The fused client answers asynchronously: the newest fix any provider reported. */
	@Override
	public Location fetchLocation()
	{
		// Does not query the fused client; fixes from it arrive only through notifyLocation.
		return fallbackLocation(context);
	}

	@Override
	public void startUpdates()
	{
		// Built only on the first start, so later interval, displacement or priority changes take
		// effect only after locationRequest is reset to null.
		if (locationRequest == null) {
			locationRequest = new LocationRequest();
			locationRequest.setInterval(minIntervalMs);
			locationRequest.setFastestInterval(fastestIntervalMs());
			locationRequest.setSmallestDisplacement(minDisplacement);
			locationRequest.setPriority(toPriority(priority));
		}

		// Must run on a Looper thread. Callbacks are delivered on that same looper.
		// The outcome of registering goes to notifyStatus through OnLocationComplete.
		fusedClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper())
				.addOnCompleteListener(new OnLocationComplete(this));
	}

	@Override
	public void stopUpdates()
	{
		// The cached request is kept, so a later startUpdates reuses the same settings.
		fusedClient.removeLocationUpdates(locationCallback);
	}
}
