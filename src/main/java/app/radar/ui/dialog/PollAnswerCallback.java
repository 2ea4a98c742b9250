/*
 * Handles the server's reply to a poll answer: a failure is logged under POLL, and a success shows
 * a short thanks toast.
 */
package app.radar.ui.dialog;

import android.widget.Toast;

import com.bridemex.radarwarner_lite.R;

import app.logging.Logger;
import app.network.ApiResponse;
import app.radar.ApiClient;
import app.widget.Toaster;

import org.json.JSONObject;

/**
 * The server's answer to a poll answer: thanks once it is taken.
 */
public final class PollAnswerCallback implements ApiClient.RequestCallback {
    public final PollDialog dialog;

    public PollAnswerCallback(PollDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(JSONObject json, ApiResponse error) {
        if (error != null) {
            Logger.log("POLL", "poll answer failed: " + error.message);
            return;
        }
        // The toast takes the dialog's context, so the dialog passed in must not be null; nothing
        // is shown on the error path.
        Toaster.makeText(dialog.getContext(), dialog.getContext().getString(R.string.poll_thanks), Toast.LENGTH_SHORT).toast.show();
    }
}
