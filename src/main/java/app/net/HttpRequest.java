package app.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * A GET of one URL (e.g. an image) on the app's request queue. The result comes on the main
 * thread: status 0 with the body's bytes, or the HTTP status (-1 without an answer) and no data.
 */
public class HttpRequest {

    public interface Callback {
        void onResult(Result result);
    }

    public static class Result {
        public int status;
        public byte[] data;
    }

    public final RequestQueue client;
    public String url;

    public HttpRequest(RequestQueue client) {
        this.client = client;
    }

    public void execute(Callback callback) {
        client.add(new Request<byte[]>(Request.Method.GET, url, error -> {
            Result result = new Result();
            result.status = error.networkResponse != null ? error.networkResponse.statusCode : -1;
            callback.onResult(result);
        }) {
            @Override
            protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
                return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected void deliverResponse(byte[] data) {
                Result result = new Result();
                result.data = data;
                callback.onResult(result);
            }
        });
    }
}
