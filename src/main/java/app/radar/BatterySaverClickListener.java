/*
 * Dialog button handler that dismisses the activity's power saver dialog, if one is held, and then
 * opens the system battery saver settings screen.
 */
package app.radar;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.bridemex.radarbot.MainActivity;

public final class BatterySaverClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public BatterySaverClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        MainActivity mainActivity = this.activity;
        // A null dialog only skips the dismissal; the settings screen still opens.
        Dialog dialog = mainActivity.powerSaverDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        mainActivity.startActivity(new Intent("android.settings.BATTERY_SAVER_SETTINGS"));
    }
}
