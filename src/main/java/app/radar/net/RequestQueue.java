package app.radar.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.radar.AppConfig;
import app.radar.util.Timestamp;
import com.bridemex.radarbot.RadarApp;

/**
 * Calls that carry a time stamp: each runs in turn on the main looper with the current time
 * (seconds) and the network type, 2 when there is no network.
 */
public final class RequestQueue {
    private RequestQueue() {
    }

    public static void enqueue(Timestamp.Callback callback) {
        AppConfig.post(() -> {
            ConnectivityManager manager = (ConnectivityManager) RadarApp.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
            int networkType = network != null && network.isConnected() ? 1 : 2;
            callback.onResult(String.valueOf(System.currentTimeMillis() / 1000), networkType);
        });
    }
}
