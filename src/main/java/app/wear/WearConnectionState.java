/*
 * Holds the watch connection flag and a lazily created singleton, and notifies registered
 * listeners on each change; the concrete WearCommunicator supplies the messaging.
 */
package app.wear;

import android.content.Context;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class WearConnectionState {
    /**
     * Static, so listeners apply to whichever instance exists; the HashSet ignores duplicate
     * registrations.
     */
    public static final Set<ConnectionStateListener> listeners = new HashSet<>();

    public boolean connected;

    /**
     * Only the first caller's Context is used; later contexts are ignored.
     */
    public static WearConnectionState getInstance(Context context) {
        if (WearCommunicator.sInstance == null) {
            WearCommunicator.sInstance = new WearCommunicator(context);
        }
        return WearCommunicator.sInstance;
    }

    public void setConnected(boolean isConnected) {
        // Repeated reports of the same state notify nobody. Because the flag starts false, a first
        // "disconnected" report is silent.
        if (isConnected != this.connected) {
            this.connected = isConnected;
            for (ConnectionStateListener connectionStateListener : listeners) {
                if (isConnected) {
                    connectionStateListener.onConnected(this);
                } else {
                    connectionStateListener.onDisconnected(this);
                }
            }
        }
    }

    public abstract void incrementOpenAppId();

    public abstract void sendMessage(Map<String, Object> map);
}
