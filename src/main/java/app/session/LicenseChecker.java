/*
 * Sends a license reply to a remote endpoint for checking, together with the device's current
 * position, and turns the server's answer into a licensing verdict. verify reads coordinates from
 * the shared GPSTracker instance. If data or signature is missing, it hands off straight to
 * handleResponse. Otherwise it posts the credentials and any coordinates, and the asynchronous
 * callback maps the server's raw_response onto handleVerdict or handleResponse.
 */
package app.session;

import android.util.Log;

import app.network.ApiResponse;
import app.radar.ApiClient;
import com.google.android.vending.licensing.LicenseValidator;
import app.radar.DebugFlags;

import com.bridemex.radarbot.GPSTracker;

import java.security.PublicKey;

import org.json.JSONObject;

public class LicenseChecker extends LicenseValidator {
    public LicenseChecker() {
    }

    @Override
    public void verify(final PublicKey publicKey, final int code, final String data, final String signature) {
        double latitude;
        double longitude;
        final GPSTracker tracker = GPSTracker.instance;
        // With no tracker or no fix, both coordinates stay 0.0, which the parameter step below
        // treats as "no location".
        if (tracker == null || tracker.location == null) {
            latitude = 0.0d;
            longitude = 0.0d;
        } else {
            latitude = tracker.location.getLatitude();
            longitude = tracker.location.getLongitude();
        }
        if (data == null || signature == null) {
            handleResponse(code, null, null);
            return;
        }
        ApiClient.RequestCallback requestCallback = new ApiClient.RequestCallback() {
            @Override
            public void onResult(JSONObject response, ApiResponse apiResponse) {
                String rawResponse;
                if (!(response == null || (rawResponse = response.optString("raw_response", null)) == null)) {
                    if (DebugFlags.debugLogging) {
                        Log.d("LICENSE", "rawResponse: " + rawResponse);
                    }
                    // The string "loc-err", like a missing response, falls through to
                    // handleResponse. "loc-ww" gives false to handleVerdict, and any other string
                    // gives true; for example, "ok" gives true.
                    if (!rawResponse.equals("loc-err")) {
                        LicenseChecker.this.handleVerdict(true ^ rawResponse.equals("loc-ww"), code, data);
                        return;
                    }
                }
                LicenseChecker.this.handleResponse(code, null, null);
            }
        };
        // Let the server check the license together with the device location
        ApiClient.Params params = new ApiClient.Params(null);
        // Coordinates are sent only when both are non-zero, so a fix with either value exactly 0.0
        // is sent without a location.
        if (!(latitude == 0.0d || longitude == 0.0d)) {
            params.put("latitud", ApiClient.coordinate(latitude));
            params.put("longitud", ApiClient.coordinate(longitude));
        }
        ApiClient.addCredentials(params, data, signature);
        ApiClient.request(ApiClient.buildUrl("ws_check_locale.php"), params, requestCallback);
    }
}
