/*
 * Continues an upload once a server timestamp is available. It either reports a network error or
 * submits the request with the timestamp added.
 */
package app.radar;

import app.network.ApiResponse;
import app.radar.util.Timestamp;

public final class UploadRetryCallback implements Timestamp.Callback {
    public final ApiClient.Params params;
    public final int requestType;
    public final String endpoint;
    public final ApiClient.ErrorCallback callback;

    @Override
    public final void onResult(String timestamp, int networkType) {
        ApiClient.Params params = this.params;
        int requestType = this.requestType;
        String endpoint = this.endpoint;
        ApiClient.ErrorCallback callback = this.callback;

        // networkType 2 stops the request and reports code -1 "Network error" to the optional
        // callback. No submit happens.
        if (networkType == 2) {
            if (callback != null) {
                callback.onResult(null, new ApiResponse(-1, "Network error"));
            }
        } else {
            // The timestamp goes into the shared params object as "ts" just before submit, so that
            // object is changed in place.
            params.put("ts", timestamp);
            ApiClient.submit(requestType, endpoint, params, callback);
        }
    }

    public UploadRetryCallback(ApiClient.Params params, int requestType, String endpoint, ApiClient.ErrorCallback callback) {
        this.params = params;
        this.requestType = requestType;
        this.endpoint = endpoint;
        this.callback = callback;
    }
}
