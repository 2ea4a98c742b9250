/*
 * Logger listener that mirrors each log entry to remote sinks. It sends an rb_log event through
 * AppsFlyer when three conditions hold: remote config enables send_logs_to_appsflyer, the tag is
 * not FCM, and the vendor consent is given. Only when DebugFlags.debugMock is set does it also
 * post the entry to the ws_log.php service.
 */
package app.radar;

import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.bridemex.radarbot.RadarApp;

import app.consent.ConsentManager;
import app.data.DeviceInfo;
import app.logging.Logger;

import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

public final class RemoteLogger implements Logger.Listener {
    public final RadarApp app;

    @Override
    public final void log(int priority, String tag, String message, Throwable throwable) {
        RadarApp radarApp = this.app;
        Objects.requireNonNull(radarApp);
        if (RemoteConfigManager.getInstance().getBoolean("send_logs_to_appsflyer") &&
                !tag.equals("FCM") &&
                ConsentManager.isVendorEnabled("c:appsflyer-YrPdGF63")) {
            HashMap<String, Object> eventValues = new HashMap<>();
            eventValues.put("priority", priority);
            eventValues.put("tag", tag);
            eventValues.put("msg", message);
            eventValues.put("device_id", DeviceInfo.getDeviceId(RadarApp.getInstance()));
            // The stack trace is added as its own field only when a throwable accompanies the
            // message.
            if (throwable != null) {
                eventValues.put("exception", Log.getStackTraceString(throwable));
            }
            Date date = new Date();
            eventValues.put("date", Logger.dateFormat.format(date));
            AppsFlyerLib.getInstance().logEvent(radarApp, "rb_log", eventValues);
        }
        if (!DebugFlags.debugMock) {
            return;
        }
        String logMessage = message;
        if (throwable != null) {
            boolean enabled = Logger.enabled;
            // For the post, the stack trace is appended to the message after a newline instead of
            // being sent as a separate field.
            logMessage = message + '\n' + Log.getStackTraceString(throwable);
        }
        ApiClient.Params params = new ApiClient.Params(null);
        params.put("password", "LOG_SERVICE_PASSWORD");
        params.put("id_dispositivo", DeviceInfo.getDeviceId(RadarApp.getInstance()));
        params.put("tag", tag);
        params.put("msg", logMessage);
        Date date = new Date();
        params.put("date", Logger.dateFormat.format(date));
        ApiClient.post(ApiClient.buildUrl("ws_log.php"), params, null);
    }

    public RemoteLogger(RadarApp app) {
        this.app = app;
    }
}
