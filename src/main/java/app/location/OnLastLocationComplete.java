package app.location;

import android.location.Location;

import f.f.b.d.q.i_2;

import app.logging.Logger;
import app.radar.DebugFlags;

public final class OnLastLocationComplete implements f.f.b.d.q.d_2 {
	public final PlayLocationProvider provider;

	public OnLastLocationComplete(PlayLocationProvider provider)
	{
		this.provider = provider;
	}

	@Override
	public void a(i_2 task)
	{
		Location last = null;
		// Only a successful task is used. An empty result falls back to fallbackLocation, and a
		// failed task reports nothing.
		if (task.q()) {
			last = (Location)task.m();

			if (last == null) {
				last = LocationProvider.fallbackLocation(provider.context);
			}

			if (last != null) {
				provider.notifyLocation(last);
			}
		}

		// "not found" is logged both for failures and when no fallback exists.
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
