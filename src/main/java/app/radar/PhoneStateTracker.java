/*
 * Listens for phone call state changes for GPSTracker. It keeps tracker.inCall true while ringing
 * or off-hook and false when idle, and silences the tracker when the silence-on-call setting is
 * enabled.
 */
package app.radar;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.logging.Logger;

import com.bridemex.radarbot.GPSTracker;

public class PhoneStateTracker extends PhoneStateListener {
    public final GPSTracker tracker;

    public PhoneStateTracker(GPSTracker owner) {
        this.tracker = owner;
    }

    @Override
    public void onCallStateChanged( int state, String incomingNumber ) {
        AppSettings settings = AppSettings.getInstance();
        switch ( state ) {
            case TelephonyManager.CALL_STATE_IDLE:
                tracker.inCall = false;
                if (DebugFlags.debugLogging) {
                    Logger.d("PHONE CALL", "END");
                }
                break;

            // Ringing and off-hook are handled the same way apart from the log text. Silencing
            // runs before inCall is set.
            case TelephonyManager.CALL_STATE_RINGING:
                if (DebugFlags.debugLogging) {
                    Logger.d("PHONE CALL", "RING");
                }

                if (settings.silenceCallEnabled) {
                    tracker.silence();
                }

                tracker.inCall = true;
                break;

            case TelephonyManager.CALL_STATE_OFFHOOK:
                if (settings.silenceCallEnabled) {
                    tracker.silence();
                }

                tracker.inCall = true;
                if (DebugFlags.debugLogging) {
                    Logger.d("PHONE CALL", "talking");
                }
                break;
        }
        // Any other state changes nothing before the base listener is called.
        super.onCallStateChanged(state, incomingNumber);
    }
}
