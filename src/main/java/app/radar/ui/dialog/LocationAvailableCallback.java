/*
 * Handles the server reply to an overlay alert confirmation. Only when the request succeeded and
 * the confirmed alert's type is 1 does it set alertConfirmed on the running GPS tracker. An error,
 * any other type or an absent tracker changes nothing.
 */
package app.radar.ui.dialog;

import com.bridemex.radarbot.GPSTracker;
import com.bridemex.radarbot.ui.RadarOverlay;

import app.network.ApiResponse;
import app.radar.ApiClient;

import org.json.JSONObject;

public final class LocationAvailableCallback implements ApiClient.RequestCallback {
    public final RadarOverlay.AlertConfirmation overlayCallbacks;

    @Override
    public final void onResult(JSONObject response, ApiResponse error) {
        RadarOverlay.AlertConfirmation confirmation = this.overlayCallbacks;
        if (error == null && confirmation.alert.type == 1) {
            GPSTracker tracker = GPSTracker.instance;
            if (tracker != null) {
                tracker.alertConfirmed = true;
            }
        }
    }


    public LocationAvailableCallback(RadarOverlay.AlertConfirmation overlayCallbacks) {
        this.overlayCallbacks = overlayCallbacks;
    }

}
