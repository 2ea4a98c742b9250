/*
 * Receives connectivity broadcasts and, when the device is connected, notifies every registered
 * ConnectivityListener in insertion order. Other code adds listeners directly to the public
 * listeners set, which keeps one entry per listener.
 */
package app.consent.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashSet;
import java.util.Set;

public class ConnectivityReceiver extends BroadcastReceiver {
    public final Set<ConnectivityListener> listeners = new LinkedHashSet<>();
    public final ConnectivityManager connectivityManager;

    public ConnectivityReceiver(Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        // If the connectivity service is unavailable this field stays null, and isConnected then
        // always reports false.
        this.connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
    }

    public boolean isConnected() {
        boolean connected = true;
        ConnectivityManager connectivityManager = this.connectivityManager;
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as connected, so listeners may be called
        // before traffic can flow.
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            connected = false;
        }
        return connected;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the CONNECTIVITY_CHANGE action triggers notification, and only while connected.
        if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "android.net.conn.CONNECTIVITY_CHANGE") && isConnected()) {
            // Iterates over a copy, so a listener may add or remove listeners during its callback
            // without breaking the loop.
            for (ConnectivityListener listener : CollectionsKt.toList(this.listeners)) {
                listener.onConnectionAvailable();
            }
        }
    }
}
