/*
 * Handles the Play in-app update check result for MainActivity. Depending on updateAvailability
 * and installStatus, it starts the update flow or tells the activity that a download is finished.
 * A SendIntentException from starting the flow is only logged.
 */
package app.radar;

import android.content.IntentSender;

import app.logging.Logger;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.bridemex.radarbot.MainActivity;

import java.util.Objects;

public final class AppUpdateSuccessListener implements OnSuccessListener<AppUpdateInfo> {
    public final MainActivity activity;

    @Override
    public final void onSuccess(AppUpdateInfo info) {
        MainActivity activity = this.activity;

        Objects.requireNonNull(activity);
        int updateAvailability = info.updateAvailability();
        try {
            // Availability 2 starts the update only when the flexible flow is allowed. Availability 3
            // calls onUpdateDownloaded only when the install status is 11.
            if (updateAvailability == 2) {
                // Despite its name, needsImmediate holds whether update type 0 is allowed for this
                // update.
                boolean needsImmediate = info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(0));
                if (needsImmediate) {
                    // updateState is reset before the flow starts, so the activity's result
                    // handling begins from state 0.
                    activity.updateState = 0;
                    // The flow's outcome comes back to the activity under request code 1003.
                    activity.appUpdateManager.startUpdateFlowForResult(info, 0, activity, 1003);
                }
            } else if (updateAvailability == 3) {
                int awaitingDownload = info.installStatus();
                if (awaitingDownload == 11) {
                    activity.onUpdateDownloaded();
                }
            }
        } catch (IntentSender.SendIntentException e) {
            // The failure is reported only when both debugLogging and Logger.enabled are set.
            if (DebugFlags.debugLogging) {
                if ( Logger.enabled ) Logger.report(6, "Update", "error", e);
            }
        }
    }

    public AppUpdateSuccessListener(MainActivity activity) {
        this.activity = activity;
    }
}
