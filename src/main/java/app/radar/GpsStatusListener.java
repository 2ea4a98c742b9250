/*
 * Decides, after a location-settings check, whether to ask the user to turn on GPS or to carry on.
 * It receives the resolvable exception from the check, or null when nothing needs resolving. A
 * prompt appears only when there is an exception and either the "gps" provider is off or remote
 * config sets force_high_accuracy. Otherwise MainActivity.onGpsReady runs.
 */
package app.radar;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.core.util.Consumer;

import com.bridemex.radarbot.MainActivity;
import com.google.android.gms.common.api.ResolvableApiException;
import com.bridemex.radarwarner_lite.R;

import app.location.LocationChecker;
import dialog.listeners.AlertDialog;

public final class GpsStatusListener implements Consumer<ResolvableApiException> {
    public final MainActivity    activity;
    public final LocationChecker locationChecker;

    @Override
    public final void accept(ResolvableApiException result) {
        MainActivity activity   = this.activity;
        LocationChecker lchecker = this.locationChecker;
        boolean gpsEnabled = lchecker.isProviderEnabled("gps");
        if (result != null && (!gpsEnabled || RemoteConfigManager.getInstance().getBoolean("force_high_accuracy"))) {
            Dialog gpsDialog = activity.gpsDialog;
            // activity.gpsDialog guards against duplicates: while a prompt is showing, a second
            // call does nothing, not even onGpsReady.
            if (gpsDialog == null || !gpsDialog.isShowing()) {
                try {
                    AlertDialog.AlertDialogBuilder builder = new AlertDialog.AlertDialogBuilder(activity);
                    builder.setIcon(R.drawable.i_permitir_gps);
                    builder.setMessage(activity.getString(R.string.gps_inactive));
                    // The dialog cannot be cancelled, so the user has to press the enable button,
                    // which passes the exception to GpsResolveListener.
                    builder.params.cancelable = false;
                    builder.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.enable_gps), new GpsResolveListener(activity, result));
                    GpsDialogCloseListener closeListener = new GpsDialogCloseListener(activity);
                    builder.params.dismissListener = closeListener;
                    (activity.gpsDialog = new AlertDialog(builder)).show();
                } catch (Exception ignore) {
                    // Failing to show the dialog is not fatal
                }
                // This event is logged even when building or showing the dialog threw.
                RemoteConfigManager.AppUtils.logEvent2(activity, "alert_gps_disabled");
            }
        } else {
            activity.onGpsReady();
        }
    }

    public GpsStatusListener(MainActivity activity, LocationChecker locationChecker) {
        this.activity        = activity;
        this.locationChecker = locationChecker;
    }
}
