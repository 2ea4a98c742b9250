package app.location;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import app.logging.Logger;
import app.radar.DebugFlags;

import f.f.b.d.f.m.l.j_2;
import f.f.b.d.f.m.l.n;
import f.f.b.d.f.m.l.q;
import f.f.b.d.f.m.l.q0;
import f.f.b.d.f.m.l.r;
import f.f.b.d.f.m.l.r0;
import f.f.b.d.f.m.l.s0;
import f.f.b.d.i.i.t;
import f.f.b.d.j.i_2;
import f.f.b.d.j.m0;

/**
 * Location source built on the Play services fused location client.
 */
public class PlayLocationProvider extends LocationProvider {
	public static final String TAG = "f";

	public final f.f.b.d.j.b locationCallback = new f.f.b.d.j.b() {
		@Override
		public void a(LocationAvailability locationAvailability)
		{
			if (DebugFlags.enabled) {
				Logger.log(TAG, locationAvailability.toString());
			}

			notifyProviderEnabled(locationAvailability.s < 1000);
		}

		@Override
		public void b(LocationResult locationResult)
		{
			// A null result is ignored rather than reported as no location.
			if (locationResult == null) {
				return;
			}

			if (DebugFlags.enabled) {
				if (locationResult.i.size() > 1) {
					StringBuilder list = new StringBuilder("{\n");
					for (Location each : locationResult.i) {
						list.append(each);
						list.append('\n');
					}
					list.append('}');
					Logger.log("LOCATIONS", list.toString());
				}
			}

			// The last entry of the batch is reported. An empty batch reports null.
			Location current = locationResult.i.size() == 0
			                    ? null
			                    : locationResult.i.get(locationResult.i.size() - 1);
			notifyLocation(current);
		}
	};
	public f.f.b.d.j.a fusedClient;
	public LocationRequest locationRequest;

	// Maps the app's priority setting to a location request priority
	public static int toPriority(int priority)
	{
		// Setting 2 and any unknown value fall to the default 102.
		switch (priority) {
			case 1:
				return (100);
			case 3:
				return (104);
			case 4:
				return (105);
			default:
				return (102);
		}
	}

	public PlayLocationProvider(Context context)
	{
		super(context);
		f.f.b.d.j.a client = new f.f.b.d.j.a(context);
		fusedClient = client;

		// A SecurityException, such as missing location permission, is swallowed, so no initial
		// location is reported.
		try {
			// Request the last known location
			q.a lastLocationCall = new q.a<>();
			lastLocationCall.a_8 = new m0(client);
			lastLocationCall.d = 2414;
			client.d(0, lastLocationCall.a())
					.b(new OnLastLocationComplete(this));
		}
		catch (SecurityException error) {
			// Ignored
		}
	}

	@Override
	public void startUpdates()
	{
		// Built once from the settings at the first start. Later setting changes take effect only
		// after locationRequest is reset to null.
		if (locationRequest == null) {
			locationRequest = new LocationRequest();
			locationRequest.w0(minIntervalMs);
			locationRequest.v0(fastestIntervalMs());
			locationRequest.y0(minDisplacement);
			locationRequest.x0(toPriority(priority));
		}

		t internalRequest = new t(locationRequest, t.A, null, false, false, false, null, false, false, null, Long.MAX_VALUE);
		Looper currentLooper = Looper.myLooper();
		// Must run on a Looper thread. Callbacks are delivered on that same looper.
		f.f.b.d.d.a.n(currentLooper != null, "Can't create handler inside thread that has not called Looper.prepare()");
		Looper looper = Looper.myLooper();
		String listenerType = f.f.b.d.j.b.class.getSimpleName();
		f.f.b.d.d.a.j(locationCallback, "Listener must not be null");
		f.f.b.d.d.a.j(looper, "Looper must not be null");
		f.f.b.d.d.a.j(listenerType, "Listener type must not be null");
		j_2 holder = new j_2<>(looper, locationCallback, listenerType);
		f.f.b.d.j.j_2 unregisterCall = new f.f.b.d.j.j_2(fusedClient, holder);
		i_2 registerCall = new i_2(fusedClient, unregisterCall, locationCallback, null, internalRequest, holder);
		n registration = new n<>();
		registration.a = registerCall;
		registration.b = unregisterCall;
		registration.c = holder;
		registration.d = 2436;
		f.f.b.d.d.a.b(true, "Must set register function");
		f.f.b.d.d.a.b(registration.b != null, "Must set unregister function");
		f.f.b.d.d.a.b(registration.c != null, "Must set holder");
		j_2.a key = registration.c.c;
		f.f.b.d.d.a.j(key, "Key must not be null");
		j_2 registeredHolder = registration.c;
		r0 register = new r0(registration, registeredHolder, null, true, registration.d);
		r unregister = new s0(registration, key);
		q0 features = q0.i;
		f.f.b.d.d.a.j(registeredHolder.c, "Listener has already been released.");
		f.f.b.d.d.a.j(unregister.a, "Listener has already been released.");
		// The outcome of registering goes to notifyStatus through OnLocationComplete.
		fusedClient.j.h(fusedClient, register, unregister, features)
				.b(new OnLocationComplete(this));
	}

	@Override
	public void stopUpdates()
	{
		fusedClient.e(locationCallback);
	}
}
