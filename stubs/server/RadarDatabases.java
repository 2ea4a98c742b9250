/*
 * The server stand-in's radar databases: for each country it knows, a few made-up radars and
 * user alerts placed inside the country's area, and the date of its last change. Serves
 * ws_get_database.php (the country's database) and ws_check_database.php (is it newer than the
 * app's date?).
 */
package server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RadarDatabases {
    /** {type, speed, fraction of the area's height, fraction of its width} of each radar. */
    private static final double[][] RADARS = {
            {2, 120, 0.30, 0.40}, {2, 90, 0.55, 0.35}, {2, 50, 0.60, 0.62},
            {1, 0, 0.45, 0.50}, {1, 50, 0.70, 0.20}, {3, 100, 0.25, 0.75}, {4, 0, 0.52, 0.52}};
    /** {alert type, fraction of the height, fraction of the width} of each user alert. */
    private static final double[][] ALERTS = {{5, 0.40, 0.45}, {6, 0.65, 0.58}};

    private final RadarServer server;
    /** Country code -> its database, made on the first request. */
    public final Map<String, JSONObject> databases = new ConcurrentHashMap<>();
    /** Country code -> the date (yyyyMMdd) of its database's last change. */
    public final Map<String, String> dates = new ConcurrentHashMap<>();

    RadarDatabases(RadarServer server) {
        this.server = server;
        server.endpoints.put("ws_get_database.php", this::getDatabase);
        server.endpoints.put("ws_check_database.php", this::checkDatabase);
    }

    /** The country's database, or null for a country the server has no area for. */
    public synchronized JSONObject database(String country) throws JSONException {
        double[] box = country == null ? null : server.countryAreas.get(country);
        if (box == null) {
            return null;
        }
        if (!databases.containsKey(country)) {
            int id = (server.countryAreas.keySet().stream().toList().indexOf(country) + 1) * 1000;
            JSONArray radars = new JSONArray();
            for (double[] r : RADARS) {
                radars.put(point(++id, box, r[2], r[3]).put("type", (int) r[0]).put("subtype", (int) r[1])
                        .put("address", "Road " + country.toUpperCase() + "-" + (id % 1000)));
            }
            JSONArray alerts = new JSONArray();
            for (double[] a : ALERTS) {
                alerts.put(point(++id, box, a[1], a[2]).put("type", (int) a[0]).put("kind", 11).put("status", 1)
                        .put("reliability", 2).put("comment", "Reported by a driver").put("time", System.currentTimeMillis()));
            }
            databases.put(country, new JSONObject().put("country", country)
                    .put("speed_unit", country.equals("us") || country.equals("gb") ? "mph" : "km/h")
                    .put("radars", radars).put("alerts", alerts));
            dates.putIfAbsent(country, "20240101");
        }
        return databases.get(country);
    }

    private static JSONObject point(int id, double[] box, double north, double east) throws JSONException {
        return new JSONObject().put("id", id).put("lat", box[0] + (box[2] - box[0]) * north)
                .put("lon", box[1] + (box[3] - box[1]) * east);
    }

    private JSONObject getDatabase(Map<String, String> params) throws JSONException {
        JSONObject database = database(params.get("db_country"));
        if (database == null) {
            return RadarServer.error(4, "no database for " + params.get("db_country"));
        }
        JSONObject answer = RadarServer.ok().put("date", dates.get(params.get("db_country")));
        for (java.util.Iterator<String> keys = database.keys(); keys.hasNext(); ) {
            String key = keys.next();
            answer.put(key, database.get(key));
        }
        return answer;
    }

    private JSONObject checkDatabase(Map<String, String> params) throws JSONException {
        if (database(params.get("db_country")) == null) {
            return RadarServer.error(4, "no database for " + params.get("db_country"));
        }
        String appDate = params.get("db_date");
        boolean newer = appDate == null || appDate.isEmpty() || dates.get(params.get("db_country")).compareTo(appDate) > 0;
        return RadarServer.ok().put("new_version", newer ? 1 : 0);
    }
}
