/*
 * Records the outcome of an ApiClient request on a ResultHandler as TRUE or FALSE under the stored
 * request code and key, and copies it into the shared ApiClient.lastResult. It then chains the
 * untouched response and error to the handler's next callback. The label field is stored but not
 * read here.
 */
package app.radar;

import app.network.ApiResponse;

import java.util.Objects;

import org.json.JSONObject;

public final class ApiResultForwarder implements ApiClient.RequestCallback {
    public final ApiClient.ResultHandler target;
    public final int requestCode;
    
    public final String key;
    public final String label;

    @Override
    public final void onResult(JSONObject response, ApiResponse error) {
        ApiClient.ResultHandler handler = this.target;
        int requestCode = this.requestCode;
        String key = this.key;

        Objects.requireNonNull(handler);
        // Result stays null, so nothing is recorded, in two cases: a success with a null response,
        // and an error with code 666.
        Boolean result = null;

        if (error == null) {
            if (response != null) {
                result = Boolean.TRUE;
                ApiClient.lastResult = result;
            }
            
        }  else if ( error.code != 666 ) {
            result = Boolean.FALSE;
            ApiClient.lastResult = result;
        }

        if (result != null) {
            handler.record(result, requestCode, key);
        }

        // next is read after record, and it is called whether or not anything was recorded.
        ApiClient.RequestCallback next = handler.next;
        if (next != null) {
            next.onResult(response, error);
        }
    }

    public ApiResultForwarder(ApiClient.ResultHandler target, int requestCode, String key, String label) {
        this.target = target;
        this.requestCode = requestCode;
        this.key = key;
        this.label = label;
    }

}
