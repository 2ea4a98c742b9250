/*
 * Observer that WearConnectionState notifies only when the watch connection actually flips.
 */
package app.wear;

public interface ConnectionStateListener {
    void onConnected(WearConnectionState watchConn);

    void onDisconnected(WearConnectionState watchConn);
}
