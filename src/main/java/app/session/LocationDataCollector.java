/*
 * Samples GPS fixes broadcast locally under "GPSLocationUpdateMessage" and uploads them in JSON
 * batches tagged with a session id and vehicle type. A fix is kept only if it passes the
 * remote-config throttle and accuracy limits and the vehicle has passed a speed threshold.
 * startCollection must run first: it registers gpsReceiver and sets a fresh session id. Each
 * accepted point is appended to locations under bufferLock, and uploadBatch sends that array and
 * replaces it. Collection and upload both stop while the remote flag or the geolocation consent
 * purpose is off.
 */
package app.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.consent.ConsentManager;
import app.radar.ApiClient;
import app.radar.AppConfig;
import app.radar.RemoteConfigManager;
import app.billing.purchase.BillingManager;

import com.bridemex.radarbot.RadarApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationDataCollector {
    public static LocationDataCollector sInstance = null;

    /**
     * Indexed by vehicleIndex. Only index 0 is ever assigned here, so batches report "car".
     */
    public static final String[] VEHICLE_TYPES = new String[]{"car", "truck"};
    /**
     * Locale.ENGLISH keeps the formatted digits independent of the device locale.
     */
    public static final SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.ENGLISH);
    // Required fields for localization data:
    // lat → (required) location latitude. 6 digit.
    // lon → (required) location longitude. 6 digit.
    // v → speed (in m/s)
    // acc → accuracy (in meters)
    // h → heading (in degrees)
    // t → timestamp (yyyy-MM-dd HH:mm:ss Z)

    public boolean receiverRegistered;
    /**
     * Replaced on each startCollection only after pending points are uploaded, so every batch
     * carries the id under which its points were gathered.
     */
    public String sessionId;

    // Lock for addressing thread-safety in data collection
    public final Object bufferLock = new Object();

    /**
     * Pending points. After each send the array is swapped for a new one rather than cleared,
     * because the sent array was placed into the request body.
     */
    public JSONArray locations;
    /**
     * -1 means no vehicle has been chosen yet; the receiver sets it to 0 on the first fix it
     * handles while collection is enabled.
     */
    public int vehicleIndex = -1;
    /**
     * Epoch milliseconds; 0 means no sample or upload has happened yet.
     */
    public long lastUploadTime, lastSampleTime;

    // Is the car moving? Data collection won't start until enough speed was reached
    public boolean isMoving = false;

    public final BroadcastReceiver gpsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final Location location = intent.getParcelableExtra("GPSLocationExtra");
            if (location == null) return;

            final long now = System.currentTimeMillis();

            // A fix needs speed, bearing and accuracy, so the has* checks further down always
            // pass.
            if (!location.hasSpeed() || !location.hasBearing() || !location.hasAccuracy()) {
                return;
            }

            // Sample data only once within limited times
            final int collectionTime = (int)RemoteConfigManager.getInstance().getLong("data_collect_collection_time");
            // For example, with a collection time of 5 s, a fix arriving 3000 ms after the last
            // sample is dropped. lastSampleTime is updated only past this point, so dropped fixes
            // do not restart the wait.
            if (lastSampleTime != 0 && (now - lastSampleTime) < TimeUnit.SECONDS.toMillis(collectionTime)) {
                return;
            }

            // Do not collect inaccurate data
            final int collectMinAccuracy = (int)RemoteConfigManager.getInstance().getLong("data_collect_min_accuracy");
            // Accuracy is a radius in meters, so a larger value is worse; for example, a limit of
            // 20 rejects a 25 m fix.
            if (location.getAccuracy() > collectMinAccuracy) return;

            synchronized (LocationDataCollector.this) {
                if (isCollectionEnabled()) {
                    final BillingManager billingManager = AppConfig.billingManager;

                    // Any other non-negative index restarts collection under a new session. From
                    // -1 the index is simply set to 0.
                    if (vehicleIndex != 0) {
                        if (vehicleIndex != -1) {
                            startCollection();
                        }
                        vehicleIndex = 0;
                    }

                    if (vehicleIndex != -1) {
                        final float speed = location.getSpeed();

                        // Do not collect data until a minimum speed was reached
                        if (!isMoving && speed > 5.555556F) {
                            isMoving = true;
                        }

                        if (isMoving) {
                            JSONObject localization = new JSONObject();
                            try {
                                // Six decimals, as the field notes above require; for example,
                                // 12.3456789 becomes "12.345679".
                                localization.put("lat", String.format(Locale.ENGLISH, "%.6f", location.getLatitude()));
                                localization.put("lon", String.format(Locale.ENGLISH, "%.6f", location.getLongitude()));
                                if (location.hasSpeed()) {
                                    localization.put("v", location.getSpeed());
                                }
                                if (location.hasBearing()) {
                                    // Rounding turns a bearing just under 360 into 360, and the
                                    // modulo maps that to 0; for example, 359.7 becomes 360, then
                                    // 0.
                                    localization.put("h", Math.round(location.getBearing()) % 360);
                                }
                                if (location.hasAccuracy()) {
                                    localization.put("acc", Math.round(location.getAccuracy()));
                                }
                                // Uses the fix's own time, not the receive time held in now.
                                localization.put("t", TIMESTAMP_FORMAT.format(new Date(location.getTime())));

                                // bufferLock keeps this append from interleaving with
                                // uploadBatch's send and replace of the array.
                                synchronized (bufferLock) {
                                    locations.put(localization);
                                }
                            } catch (JSONException ee) {
                            }
                        }
                    }
                }
            }

            // Set even when collection is disabled or the speed gate held the point back, so the
            // throttle still counts from this fix.
            lastSampleTime = now;

            // Upload accumulated data from time to time
            if (lastUploadTime == 0) {
                lastUploadTime = now;
                return;
            }

            final int uploadTime = (int)RemoteConfigManager.getInstance().getLong("data_collect_upload_time");
            // For example, with an upload time of 60 s, the first fix at least 60000 ms after the
            // last upload triggers a send. lastUploadTime resets even if uploadBatch sent nothing.
            if ((now - lastUploadTime) >= TimeUnit.SECONDS.toMillis(uploadTime)) {
                uploadBatch();
                lastUploadTime = now;
            }
        }
    };

    public LocationDataCollector() {
        locations = new JSONArray();
    }

    /**
     * Synchronized on this, like the receiver's collection block. It returns early when collection
     * is disabled or the buffer is empty. An exception while building or sending is swallowed
     * before the array is replaced, so those points stay for the next attempt.
     */
    public synchronized void uploadBatch() {
        if (!isCollectionEnabled()) return;

        if (locations.length() == 0) return;

        synchronized (this.bufferLock) {
            try {
                JSONObject json = new JSONObject();
                json.put("sid", this.sessionId);
                // Points are only added once vehicleIndex is 0, so a non-empty buffer always comes
                // with a valid index here.
                json.put("v", VEHICLE_TYPES[vehicleIndex]);
                json.put("loc", locations);
                ApiClient.sendJson(json.toString(), NoopResponseHandler.INSTANCE);
                this.locations = new JSONArray();
            } catch (Exception ignore) {
            }
        }
    }

    public final boolean isCollectionEnabled() {
        // Both the remote flag and the consent purpose must be on.
        return RemoteConfigManager.getInstance().getBoolean("upload_data_collect_enabled") && ConsentManager.isPurposeEnabled("geolocation_data");
    }

    /**
     * Returns at once when collection is disabled, so the receiver is never registered in that
     * state.
     */
    public void startCollection() {
        if (!isCollectionEnabled()) return;

        isMoving = false;

        // The new id is created first, but pending points are uploaded under the old sessionId
        // before this id replaces it.
        final String newSessionId = UUID.randomUUID().toString();

        // Upload any pending data
        uploadBatch();

        // Now new session
        this.sessionId = newSessionId;

        synchronized (this) {
            // receiverRegistered stops gpsReceiver from being registered twice; nothing here ever
            // clears it.
            if (!this.receiverRegistered) {
                synchronized (this) {
                    LocalBroadcastManager.getInstance(RadarApp.getInstance()).registerReceiver(gpsReceiver, new IntentFilter("GPSLocationUpdateMessage"));
                    this.receiverRegistered = true;
                }
            }
        }
    }
}
