package app.consent.ui;

/**
 * Told by ConnectivityReceiver when the device gets a connection back.
 */
public interface ConnectivityListener {
    void onConnectionAvailable();
}
