package app.radar;

import android.content.IntentSender;

import app.logging.Logger;

import com.google.android.play.core.tasks.OnSuccessListener;
import com.bridemex.radarbot.MainActivity;

import f.f.b.f.a.a.a;

import java.util.Objects;

public final class AppUpdateSuccessListener implements OnSuccessListener {
    public final MainActivity activity;

    @Override
    public final void onSuccess(Object o) {
        MainActivity activity = this.activity;
        a info = (a) o;

        Objects.requireNonNull(activity);
        int updateAvailability = info.a;
        try {
            // Availability 2 starts the update only when info.a returns non-null. Availability 3
            // calls onUpdateDownloaded only when info.b is 11.
            if (updateAvailability == 2) {
                boolean needsImmediate = info.a(f.f.b.f.a.a.c.c(0)) != null;
                if (needsImmediate) {
                    activity.updateState = 0;
                    // updateState is reset before the flow starts. Request code 1003 tags its
                    // result in the activity.
                    activity.appUpdateManager.e(info, 0, activity, 1003);
                }
            } else if (updateAvailability == 3) {
                int awaitingDownload = info.b;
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
