/*
 * Adapts a Consumer of JSONObject to ApiClient.RequestCallback. A null object becomes an error
 * with code -1 and "Api error".
 */
package app.radar;

import androidx.core.util.Consumer;

import org.json.JSONObject;

import app.network.ApiResponse;

public final class UploadDataCallback implements Consumer {
    public final ApiClient.RequestCallback callback;

    @Override
    public final void accept(Object response) {
        ApiClient.RequestCallback callback = this.callback;
        JSONObject json = (JSONObject) response;

        ApiResponse error = json != null ? null : new ApiResponse(-1, "Api error");
        // The callback is required, since a null one throws here.
        callback.onResult(json, error);
    }

    public UploadDataCallback(ApiClient.RequestCallback callback) {
        this.callback = callback;
    }
}
