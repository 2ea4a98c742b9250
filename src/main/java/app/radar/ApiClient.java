package app.radar;

import android.os.SystemClock;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bridemex.radarbot.RadarApp;
import com.bridemex.radarwarner_lite.R;

import app.data.DeviceInfo;
import app.logging.Logger;
import app.network.ApiResponse;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Calls of the app's server. Every call is a form POST to an endpoint under the base URL (the
 * setting R.string.api_base_url); the JSON answer carries "code" (0 = ok) and "message".
 */
public final class ApiClient {

    /** The answer of a call: the JSON body, and an error or null. */
    public interface RequestCallback {
        void onResult(JSONObject json, ApiResponse error);
    }

    /** The same answer where only the outcome matters to the caller. */
    public interface ErrorCallback extends RequestCallback {
    }

    /** A call whose answer is a file. */
    public interface ResponseListener {
        void onResponse(byte[] data, ApiResponse error);
    }

    /** Form parameters of a call. */
    public static class Params {
        public final Map<String, String> values = new LinkedHashMap<>();

        public Params(Object source) {
        }

        public Params put(String key, Object value) {
            if (value != null) {
                values.put(key, String.valueOf(value));
            }
            return this;
        }
    }

    /** Records whether each call succeeded, then hands the answer on to next. */
    public static class ResultHandler {
        public RequestCallback next;

        public void record(Boolean success, int requestCode, String key) {
            results.put(key, success);
            Logger.log("WS", key + " (" + requestCode + "): " + (success ? "ok" : "failed"));
        }
    }

    public static final Map<String, Boolean> results = new HashMap<>();
    public static long startTime;
    public static Boolean lastResult;
    public static String token;

    private ApiClient() {
    }

    public static long now() {
        return SystemClock.elapsedRealtime();
    }

    public static void logError(VolleyError error) {
        if (error != null) {
            Logger.log("WS", "network error: " + error);
        }
    }

    public static String buildUrl(String endpoint) {
        return RadarApp.getAppContext().getString(R.string.api_base_url) + endpoint;
    }

    /** The parameters every call of this device carries. */
    public static Params createParams() {
        Params params = new Params(null);
        params.put("id_dispositivo", DeviceInfo.getDeviceId(RadarApp.getAppContext()));
        params.put("token", token);
        params.put("lang", Locale.getDefault().getLanguage());
        return params;
    }

    public static String coordinate(double value) {
        return String.format(Locale.US, "%.6f", value);
    }

    public static void addCredentials(Params params, String data, String signature) {
        params.put("signed_data", data);
        params.put("signature", signature);
    }

    public static void request(String url, Params params, RequestCallback callback) {
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new ApiJsonResponseListener(callback),
                new ApiErrorListener(callback == null ? null : callback::onResult)) {
            @Override
            protected Map<String, String> getParams() {
                return params.values;
            }
        };
        request.setShouldCache(false);
        RadarApp.getInstance().getRequestQueue().add(request);
    }

    public static void post(String url, Params params, RequestCallback callback) {
        request(url, params, callback);
    }

    /** Asks for this device's token; the callback gets the answer. */
    public static void requestToken(RequestCallback callback) {
        request(buildUrl("ws_get_token.php"), createParams(), callback);
    }

    /** Fetches data of the given type for this device (1 = the account). */
    public static void fetch(int requestType, RequestCallback callback) {
        Params params = createParams();
        params.put("type", requestType);
        submit(requestType, "ws_fetch.php", params, callback);
    }

    public static void findCountry(double latitude, double longitude, RequestCallback callback) {
        Params params = createParams();
        params.put("latitud", coordinate(latitude));
        params.put("longitud", coordinate(longitude));
        request(buildUrl("ws_get_country.php"), params, callback);
    }

    /** The driver's answer to a poll on an alert: right (yes) or wrong. */
    public static void sendPollAnswer(app.radar.model.Data poll, boolean yes, RequestCallback callback) {
        Params params = createParams();
        params.put("id", poll.id).put("type", poll.type).put("answer", yes ? 1 : 0);
        request(buildUrl("ws_poll_answer.php"), params, callback);
    }

    /** The driver's answer on a user's report: still there (yes) or not. */
    public static void sendReportAnswer(int reportId, boolean yes, RequestCallback callback) {
        Params params = createParams();
        params.put("id_report", reportId).put("answer", yes ? 1 : 0);
        request(buildUrl("ws_report_answer.php"), params, callback);
    }

    /** Uploads a JSON document (the collected location data). */
    public static void sendJson(String json, RequestCallback callback) {
        Params params = createParams();
        params.put("data", json);
        request(buildUrl("ws_location_data.php"), params, callback);
    }

    /** A call whose outcome is recorded under its endpoint before the callback gets it. */
    public static void submit(int requestType, String endpoint, Params params, RequestCallback callback) {
        ResultHandler handler = new ResultHandler();
        handler.next = callback;
        request(buildUrl(endpoint), params, new ApiResultForwarder(handler, requestType, endpoint, endpoint));
    }
}
