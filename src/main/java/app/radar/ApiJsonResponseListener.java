/*
 * Parses a Volley string response into a JSONObject plus an optional ApiResponse error, then
 * passes both to an optional ApiClient.RequestCallback. Along the way, server codes 777 and 666
 * can change global config or end the process before any callback runs. The shared
 * ApiClient.startTime is stamped after the callback if it is still 0, the same step
 * ApiErrorListener takes.
 */
package app.radar;

import app.logging.Logger;
import app.network.ApiResponse;
import app.radar.util.Timestamp;

import com.android.volley.Response;
import com.bridemex.radarbot.RadarApp;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiJsonResponseListener implements Response.Listener {
    public final ApiClient.RequestCallback callback;

    @Override
    public final void onResponse(Object response) {
        ApiClient.RequestCallback callback = this.callback;
        String jsonString = (String) response;

        ApiClient.logError(null);

        JSONObject json = null;
        ApiResponse error = null;

        // A null body gives no error, and further down it becomes an empty JSONObject, because
        // org.json's put drops a null value.
        if (jsonString != null) {
            try {
                json = new JSONObject(jsonString);
                // A code of 0 counts as success. A nonzero code becomes an error carrying the
                // server's "message". A body with no "code" at all counts as malformed.
                if (json.has("code")) {
                    int code = json.getInt("code");
                    if (code != 0) {
                        String msg = json.getString("message");
                        error = new ApiResponse(code, msg);

                        // Code 777 replaces the config source and feature reader with the
                        // restricted ones, but only while Timestamp.isVerified() holds.
                        if (code == 777 && Timestamp.isVerified()) {
                            AppConfig.configSource = RestrictedConfigSource.instance;
                            AppFeatures.reader = RestrictedFeatureReader.instance;
                        }

                        // Code 666 ends the process here, so the callback and the startTime stamp
                        // never run for it.
                        if ( code == 666 ) {
                            RadarApp.instance.shutdown();
                            System.exit(0);
                        }
                    }
                } else {
                    error = new ApiResponse(-1, "Invalid response format");
                }
            } catch (Exception e) {
                // Bad JSON, a non-integer code or a missing "message" all land here with code -1.
                // If parsing itself succeeded, json stays set.
                error = new ApiResponse(-1, e.getLocalizedMessage());
            }
        }

        if (DebugFlags.debugLogging && error != null) {
            Logger.d("WS", String.format("Error: %s", error.message));
        }

        // Callers therefore always get a non-null JSONObject. Unparsed text is kept under
        // "raw_response".
        if ( json == null ) {
            json = new JSONObject();
            try {
                json.put("raw_response", jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (callback != null) {
            callback.onResult(json, error);
        }

        if (ApiClient.startTime == 0) {
            ApiClient.startTime = ApiClient.now();
        }
    }

    public ApiJsonResponseListener(ApiClient.RequestCallback callback) {
        this.callback = callback;
    }
}
