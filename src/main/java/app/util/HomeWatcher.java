/*
 * Turns close-system-dialogs broadcasts into listener calls: the "reason" extra "homekey" calls
 * onHomePressed, and "recentapps" calls onHomeLongPressed.
 */
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when the system dialogs close because the home key was pressed or held.
 */
public final class HomeWatcher {
    public static final String TAG = "HomeWatcher";

    public interface Listener {
        void onHomePressed();

        void onHomeLongPressed();
    }

    public final Context context;
    public final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    public Listener listener;
    public boolean watching;
    /**
     * The receiver reads the listener field at each broadcast, so a listener set or cleared later
     * takes effect at once.
     */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra("reason");
            // Broadcasts without a reason, or arriving while no listener is set, are ignored;
            // reasons other than the two below are ignored too.
            if (listener == null || reason == null) {
                return;
            }
            if (reason.equals("homekey")) {
                listener.onHomePressed();
            } else if (reason.equals("recentapps")) {
                listener.onHomeLongPressed();
            }
        }
    };

    public HomeWatcher(Context context) {
        this.context = context;
    }
}
