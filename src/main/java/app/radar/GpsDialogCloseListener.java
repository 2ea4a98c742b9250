package app.radar;

import android.content.DialogInterface;

import com.bridemex.radarbot.MainActivity;

/** The GPS dialog is gone: the main screen may show it again. */
public class GpsDialogCloseListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public GpsDialogCloseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.gpsDialog = null;
    }
}
