/*
 * Completes PlayLocationProvider's last-location request: a successful task's location, or the
 * fallback location when the task yields none, is passed to the provider.
 */
package app.location;

import android.location.Location;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.logging.Logger;
import app.radar.DebugFlags;

public final class OnLastLocationComplete implements OnCompleteListener<Location> {
	public final PlayLocationProvider provider;

	public OnLastLocationComplete(PlayLocationProvider provider)
	{
		this.provider = provider;
	}

	@Override
	public void onComplete(Task<Location> task)
	{
		Location last = null;
		if (task.isSuccessful()) {
			last = task.getResult();

			if (last == null) {
				last = LocationProvider.fallbackLocation(provider.context);
			}

			if (last != null) {
				provider.notifyLocation(last);
			}
		}

		// A failed task delivers nothing and is logged as not found, just like a missing location.
		if (DebugFlags.enabled) {
			if (last != null) {
				Logger.log(PlayLocationProvider.TAG, "Last location: " + last);
			}
			else {
				Logger.log(PlayLocationProvider.TAG, "Last location not found");
			}
		}
	}
}
