/*
 * Handles the server's reply to a yes or no answer on a user's report: a failure is logged with
 * the answer given, and a success shows a thanks toast.
 */
package app.radar.ui.dialog;

import android.widget.Toast;

import com.bridemex.radarbot.RadarApp;
import com.bridemex.radarwarner_lite.R;

import app.logging.Logger;
import app.network.ApiResponse;
import app.radar.ApiClient;
import app.widget.Toaster;

import org.json.JSONObject;

/**
 * The server's answer to the answer on a user's report: thanks once it is taken.
 */
public final class ReportAnswerCallback implements ApiClient.RequestCallback {
    public final boolean yes;

    public ReportAnswerCallback(boolean yes) {
        this.yes = yes;
    }

    @Override
    public void onResult(JSONObject json, ApiResponse error) {
        if (error != null) {
            Logger.log("POLL", "report answer " + yes + " failed: " + error.message);
            return;
        }
        // The application context is used, so the thanks can show without any dialog or activity
        // still open.
        Toaster.makeText(RadarApp.getAppContext(), RadarApp.getAppContext().getString(R.string.poll_thanks), Toast.LENGTH_SHORT).toast.show();
    }
}
