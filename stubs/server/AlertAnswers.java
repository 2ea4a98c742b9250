/*
 * Part of the server stand-in: the drivers' answers on alerts (ws_confirm_alert.php from
 * the alert overlay, ws_poll_answer.php and ws_report_answer.php from the alert poll), counted per
 * alert, and the location traces the app collects (ws_location_data.php), kept per session.
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AlertAnswers {
    /** "type/id" of an alert (or "report/id") -> {yes, no} answers. */
    public final Map<String, int[]> answers = new ConcurrentHashMap<>();
    /** session id -> the points uploaded in it, in order. */
    public final Map<String, List<JSONObject>> traces = new ConcurrentHashMap<>();

    public AlertAnswers(RadarServer server) {
        server.endpoints.put("ws_confirm_alert.php", p -> count(p.get("type") + "/" + p.get("id"), p.get("confirm")));
        server.endpoints.put("ws_poll_answer.php", p -> count(p.get("type") + "/" + p.get("id"), p.get("answer")));
        server.endpoints.put("ws_report_answer.php", p -> count("report/" + p.get("id_report"), p.get("answer")));
        server.endpoints.put("ws_location_data.php", this::upload);
    }

    /** The answers on an alert so far: {yes, no}. */
    public int[] answersOn(String key) {
        return answers.getOrDefault(key, new int[2]);
    }

    private JSONObject count(String key, String answer) throws JSONException {
        if (key.contains("null") || !("1".equals(answer) || "0".equals(answer))) {
            return RadarServer.error(1, "missing alert or answer");
        }
        int[] counts = answers.computeIfAbsent(key, k -> new int[2]);
        synchronized (counts) {
            counts["1".equals(answer) ? 0 : 1]++;
            return RadarServer.ok().put("yes", counts[0]).put("no", counts[1]);
        }
    }

    private JSONObject upload(Map<String, String> params) throws JSONException {
        JSONObject data;
        try {
            data = new JSONObject(params.get("data"));
        } catch (RuntimeException | JSONException e) {
            return RadarServer.error(1, "no data");
        }
        String session = data.optString("sid", "");
        JSONArray points = data.optJSONArray("loc");
        if (session.isEmpty() || points == null) {
            return RadarServer.error(2, "missing session or points");
        }
        List<JSONObject> trace = traces.computeIfAbsent(session, s -> new ArrayList<>());
        synchronized (trace) {
            for (int i = 0; i < points.length(); i++) {
                trace.add(points.getJSONObject(i));
            }
        }
        return RadarServer.ok().put("stored", points.length());
    }
}
