/*
 * Handles a button press on the main screen's GPS prompt. When a resolvable location-settings
 * error is held, it launches that error's resolution for result with request code 1000. When no
 * error is held, or sending the intent fails, it refreshes the GPS state, logs an
 * open_location_settings event and opens the system location source settings.
 */
package app.radar;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.bridemex.radarbot.MainActivity;

import java.util.Objects;

import app.logging.Logger;

public class GpsResolveListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final ResolvableApiException result;

    public GpsResolveListener(MainActivity mainActivity, ResolvableApiException result) {
        this.activity = mainActivity;
        this.result = result;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        boolean handled = false;
        if (this.result != null) {
            try {
                MainActivity mainActivity = this.activity;
                // Only the first resolve attempt is logged, because the flag set next is never
                // cleared here.
                if (!mainActivity.gpsResolveStarted) {
                    Logger.log("GPS", "startGpsResolve");
                }
                mainActivity.gpsResolveStarted = true;
                ApiException apiException = this.result;
                BaseActivity baseActivity = this.activity;
                Status status = apiException.getStatus();
                // A status without a resolution launches nothing, yet handled still becomes true
                // below, so the settings fallback is skipped too.
                if (status.hasResolution()) {
                    PendingIntent pendingIntent = status.getResolution();
                    Objects.requireNonNull(pendingIntent, "null reference");
                    baseActivity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1000, null, 0, 0, 0);
                }
                handled = true;
            } catch (IntentSender.SendIntentException unused) {
                // handled stays false after a failed send, so the fallback below also runs and
                // updateGpsState is called a second time.
                this.activity.updateGpsState();
            }
        }
        if (!handled) {
            this.activity.updateGpsState();
            RemoteConfigManager.AppUtils.logEvent2(this.activity, "open_location_settings");
            this.activity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
        }
    }
}
