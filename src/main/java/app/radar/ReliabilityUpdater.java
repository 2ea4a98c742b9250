package app.radar;

import app.network.ApiResponse;

import com.bridemex.radarbot.GPSTracker;

import java.util.Objects;

import org.json.JSONObject;

/**
 * Stores the server's "reliability" value, converted by AppConfig.toReliability, on the tracker's
 * current trackInfo after a successful request.
 */
public final class ReliabilityUpdater implements ApiClient.RequestCallback {
    public final GPSTracker tracker;

    @Override
    public final void onResult(JSONObject result, ApiResponse error) {
        GPSTracker tracker = this.tracker;

        Objects.requireNonNull(tracker);
        // Nothing changes on an error or when no track is active.
        if (error == null && tracker.trackInfo != null) {
            try {
                // A missing "reliability" reads as 0.0. A null result throws, and the catch below
                // swallows it.
                float reliability = (float) result.optDouble("reliability", 0.0);
                tracker.trackInfo.reliability = AppConfig.toReliability(reliability);
            } catch (Exception e) {

            }
        }
    }

    public ReliabilityUpdater(GPSTracker tracker) {
        this.tracker = tracker;
    }
}
