/*
 * The server stand-in's answer to "how reliable is this user alert now" (ws_get_reliability.php):
 * the reliability the alert holds in the country databases the server keeps.
 */
package server;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AlertReliability {
    private final RadarServer server;

    AlertReliability(RadarServer server) {
        this.server = server;
        server.endpoints.put("ws_get_reliability.php", this::reliability);
    }

    private JSONObject reliability(Map<String, String> params) throws JSONException {
        String id = params.get("id");
        for (JSONObject database : server.databases.databases.values()) {
            JSONArray alerts = database.getJSONArray("alerts");
            for (int i = 0; i < alerts.length(); i++) {
                if (String.valueOf(alerts.getJSONObject(i).getInt("id")).equals(id)) {
                    return RadarServer.ok().put("reliability", alerts.getJSONObject(i).getInt("reliability"));
                }
            }
        }
        return RadarServer.error(3, "no such alert: " + id);
    }
}
