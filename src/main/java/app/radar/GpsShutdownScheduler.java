package app.radar;

import android.os.Handler;
import android.os.Looper;

/**
 * Switches the tracking off when no fix has come for a while (the auto power-off time of the
 * settings): every fix puts the shutdown off again.
 */
public class GpsShutdownScheduler {
    /** Minutes without a fix before the shutdown, by AppSettings.autoPowerOffTime; 0 = never. */
    public static final int[] DELAYS_MINUTES = {0, 30, 60, 120};

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final GpsShutdownTask task = new GpsShutdownTask(this);

    /** A fix came: the countdown starts anew. */
    public void reschedule() {
        cancel();
        int index = AppSettings.getInstance().autoPowerOffTime;
        int minutes = index >= 0 && index < DELAYS_MINUTES.length ? DELAYS_MINUTES[index] : 0;
        if (minutes > 0) {
            handler.postDelayed(task, minutes * 60000L);
        }
    }

    public void cancel() {
        handler.removeCallbacks(task);
    }
}
