/*
 * Request callback that ignores every result. Its shared INSTANCE is used where a response does
 * not matter, such as batched location uploads.
 */
package app.session;

import app.network.ApiResponse;
import app.radar.ApiClient;

import org.json.JSONObject;

public final class NoopResponseHandler implements ApiClient.RequestCallback {
    public static final NoopResponseHandler INSTANCE = new NoopResponseHandler();

    public NoopResponseHandler() {
    }

    @Override
    public final void onResult(JSONObject response, ApiResponse apiResponse) {
    }
}
