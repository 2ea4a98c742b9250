/*
 * Converts a Volley network failure into an ApiResponse and hands it, with a null result, to an
 * optional ApiClient.ErrorCallback. The status code and message are taken from the server body
 * when Volley has one. The shared ApiClient.startTime is then stamped if it is still 0.
 */
package app.radar;

import app.network.ApiResponse;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public final class ApiErrorListener implements Response.ErrorListener {
    public final ApiClient.ErrorCallback callback;

    @Override
    public final void onErrorResponse(VolleyError error) {
        ApiClient.ErrorCallback callback = this.callback;
        ApiClient.logError(error);

        // With no network response, the code stays -1 and the message stays Volley's own.
        int statusCode = -1;
        NetworkResponse response = error.networkResponse;
        String message = error.getMessage();
        if (response != null) {
            statusCode = response.statusCode;

            // A body that isn't JSON leaves message as the raw body text. A JSON body without
            // "msg" yields an empty string from optString.
            try {
                message = new String(response.data, "UTF-8");
                JSONObject jsonObject = new JSONObject(message);
                message = jsonObject.optString("msg");
            } catch (Exception e) {}
        }

        ApiResponse apiError = new ApiResponse(statusCode, message);

        if (callback != null) {
            callback.onResult(null, apiError);
        }

        if (ApiClient.startTime == 0) {
            ApiClient.startTime = ApiClient.now();
        }
    }

    public ApiErrorListener(ApiClient.ErrorCallback callback) {
        this.callback = callback;
    }
}
