/*
 * Handles an update check response. A nonzero "new_version" either updates the database at once or
 * shows an update prompt.
 */
package app.radar;

import android.app.Activity;

import app.network.ApiResponse;
import app.radar.ui.UpdatePrompt;

import org.json.JSONObject;

public final class UpdateCheckCallback implements ApiClient.RequestCallback {
    public final Activity activity;

    @Override
    public final void onResult(JSONObject response, ApiResponse error) {
        Activity activity = this.activity;

        try {
            int newVersion = response.getInt("new_version");
            if (newVersion != 0) {
                // Automatic database update needs both the "gift_free_updates" flag and the
                // updateAuto setting. Otherwise the prompt is shown only while the activity is
                // still valid.
                if (AppFeatures.reader.readFlag(activity, "gift_free_updates") && AppSettings.getInstance().updateAuto) {
                    AppConfig.updateDatabase(activity, null);
                } else {
                    if (BaseActivity.isValid(activity)) {
                        UpdatePrompt.show(new ActivityRefreshTask(activity));
                    }
                }
            }
        } catch (Exception ignored) {

        }
    }

    public UpdateCheckCallback(Activity activity) {
        this.activity = activity;
    }
}
