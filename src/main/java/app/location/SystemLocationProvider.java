/*
 * Supplies location through the platform LocationManager: startUpdates registers GPS and network
 * listeners with the base class interval and displacement, and every fix passes through the GPS
 * listener's onLocationChanged to notifyLocation. Only GPS provider events change the reported
 * enabled state. getLastKnownLocation picks the newer of the two providers' cached fixes, or else
 * the base class fallback location.
 */
package app.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import androidx.core.content.ContextCompat;

import app.logging.Logger;
import app.radar.DebugFlags;

public class SystemLocationProvider extends LocationProvider {
	public static final String TAG = "e";

	public final LocationListener gpsListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location loc)
		{
			// Network fixes also arrive here, so the first fix from either provider stops network
			// updates and leaves only GPS running.
			if (networkUpdatesActive) {
				stopNetworkUpdates();
			}

			notifyLocation(loc);
		}

		@Override
		public void onProviderDisabled(String provider)
		{
			if (DebugFlags.enabled) {
				Logger.log(TAG, "onProviderDisabled: " + provider);
			}

			if (LocationManager.GPS_PROVIDER.equals(provider)) {
				notifyProviderEnabled(false);
			}
		}

		@Override
		public void onProviderEnabled(String provider)
		{
			if (DebugFlags.enabled) {
				Logger.log(TAG, "onProviderEnabled: " + provider);
			}

			if (LocationManager.GPS_PROVIDER.equals(provider)) {
				notifyProviderEnabled(true);
			}
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras)
		{
			if (DebugFlags.enabled) {
				Logger.log(TAG, "onStatusChange: " + provider + "," + status);
			}

			if (LocationManager.GPS_PROVIDER.equals(provider)) {
				// Any status other than AVAILABLE reports the provider as disabled.
				notifyProviderEnabled(status == android.location.LocationProvider.AVAILABLE);
			}
		}
	};
	/**
	 * True from startNetworkUpdates until stopNetworkUpdates; checked before removing the network
	 * listener so it is not removed twice.
	 */
	public boolean networkUpdatesActive;
	public final LocationListener networkListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location loc)
		{
			// Network fixes are handled the same way as GPS fixes
			gpsListener.onLocationChanged(loc);
		}

		@Override
		public void onProviderDisabled(String provider)
		{
		}

		@Override
		public void onProviderEnabled(String provider)
		{
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras)
		{
		}
	};

	public LocationManager locationManager;

	public static Location getLastKnownLocation(Context context)
	{
		Location result = null;
		Location gpsLocation = null;
		Location networkLocation = null;
		LocationManager manager = (LocationManager)context
				.getSystemService(Context.LOCATION_SERVICE);

		// Without a location service the result is null, and the fallback location is not tried.
		if (manager == null) {
			return null;
		}

		// Each provider is read only when its permission is granted: fine permission for GPS,
		// coarse for network.
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
				== PackageManager.PERMISSION_GRANTED) {
			gpsLocation = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		}

		if (ContextCompat.checkSelfPermission(context,
				Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
			networkLocation = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}

		if (gpsLocation != null) {
			// The newer fix wins; on equal times the network fix is used, e.g. both at 1000 ms
			// gives the network location.
			if ((networkLocation == null)
					|| (gpsLocation.getTime() > networkLocation.getTime())) {
				result = gpsLocation;
			}
			else {
				result = networkLocation;
			}
		}
		else if (networkLocation != null) {
			result = networkLocation;
		}
		else {
			// Neither provider has a fix or permission, so the base class fallback decides.
			result = fallbackLocation(context);
		}

		return (result);
	}

	public SystemLocationProvider(Context context)
	{
		super(context);
		locationManager = (LocationManager)context
				.getSystemService(Context.LOCATION_SERVICE);
	}

	@Override
	public Location fetchLocation()
	{
		return getLastKnownLocation(context);
	}

	@Override
	public void startUpdates()
	{
		// Any failure, such as SecurityException without permission, is reported through
		// notifyStatus and then rethrown; if GPS registered before the network call failed, GPS
		// updates stay registered.
		try {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
					minIntervalMs, minDisplacement, gpsListener);
			startNetworkUpdates();
			notifyStatus(true, null);
		}
		catch (Exception error) {
			notifyStatus(false, error);
			throw error;
		}
	}

	@Override
	public void stopUpdates()
	{
		locationManager.removeUpdates(gpsListener);
		stopNetworkUpdates();
	}

	private void startNetworkUpdates()
	{
		Log.d("LOC", "startNetworkUpdates()");
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
				minIntervalMs, minDisplacement, networkListener);
		networkUpdatesActive = true;
	}

	private void stopNetworkUpdates()
	{
		// Repeated calls, including those after the first fix, do nothing.
		if (networkUpdatesActive) {
			Log.d("LOC", "stopNetworkUpdates()");
			locationManager.removeUpdates(networkListener);
			networkUpdatesActive = false;
		}
	}
}
