package app.radar;

import app.logging.Logger;
import app.network.ApiResponse;

import org.json.JSONObject;

/**
 * Shared stateless callback that only logs a registration request's response and error under the
 * "REG" tag.
 */
public final class RegisterLogListener implements ApiClient.RequestCallback {
    public static final RegisterLogListener instance = new RegisterLogListener();

    @Override
    public final void onResult(JSONObject response, ApiResponse error) {
        Logger.d("REG",  "response=" + response + ", error=" + error);
    }
}
