/*
 * Completes a login-email API request. On success it marks the email as sent on the activity and
 * shows a confirmation toast; otherwise it shows a service-error toast and, when debug logging is
 * on, logs the response body. Afterwards it reports true or false to the optional consumer, which
 * is how EmailCheckConsumer and EmailResendConsumer learn the result.
 */
package account.login;

import android.widget.Toast;

import androidx.core.util.Consumer;

import app.logging.Logger;
import app.network.ApiResponse;
import app.radar.ApiClient;
import app.radar.DebugFlags;
import app.widget.Toaster;
import com.bridemex.radarbot.user.EmailLoginActivity;
import com.bridemex.radarwarner_lite.R;

import java.util.Objects;

import org.json.JSONObject;

public final class EmailSendCallback implements ApiClient.RequestCallback {
    public final EmailLoginActivity activity;
    public final Consumer callback;

    @Override
    public final void onResult(JSONObject json, ApiResponse error) {
        EmailLoginActivity loginActivity = this.activity;
        Consumer resultCallback = this.callback;
        Objects.requireNonNull(loginActivity);
        boolean success = true;
        // A null error is the only success signal; the JSON body is not examined on this path.
        if (error == null) {
            loginActivity.setEmailSent(true);
            Toaster.makeText(loginActivity, loginActivity.getString(R.string.email_sent), Toast.LENGTH_LONG).toast.show();
        } else {
            if (DebugFlags.debugLogging && json != null) {
                Logger.log(EmailLoginActivity.LOG_TAG, json.toString());
            }
            Toaster.makeText(loginActivity, loginActivity.getString(R.string.service_error), Toast.LENGTH_LONG).toast.show();
        }
        // With no consumer, the toast is the only feedback the user gets.
        if (resultCallback != null) {
            if (error != null) {
                success = false;
            }
            resultCallback.accept(Boolean.valueOf(success));
        }
    }

    public EmailSendCallback(EmailLoginActivity activity, Consumer callback) {
        this.activity = activity;
        this.callback = callback;
    }
}
