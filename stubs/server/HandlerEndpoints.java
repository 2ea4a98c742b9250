/*
 * Part of the server stand-in: ws_log.php keeps the log lines each device sends, and
 * images/<name> serves the images the server holds (e.g. the art of an in-app message).
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class HandlerEndpoints {
    /** device id -> its log lines ("date tag: message"), oldest first. */
    public final Map<String, List<String>> logs = new ConcurrentHashMap<>();
    /** image name -> its bytes. */
    public final Map<String, byte[]> images = new ConcurrentHashMap<>();

    public HandlerEndpoints(RadarServer server) {
        server.endpoints.put("ws_log.php", this::log);
    }

    private JSONObject log(Map<String, String> params) throws JSONException {
        String device = params.get("id_dispositivo");
        String message = params.get("msg");
        if (device == null || device.isEmpty() || message == null) {
            return RadarServer.error(1, "missing device id or message");
        }
        logs.computeIfAbsent(device, d -> new ArrayList<>())
                .add(params.get("date") + " " + params.get("tag") + ": " + message);
        return RadarServer.ok();
    }

    void serveImage(HttpExchange exchange) throws IOException {
        byte[] image = images.get(exchange.getRequestURI().getPath().substring("/images/".length()));
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(image == null ? 404 : 200, image == null ? -1 : image.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (image != null) {
                out.write(image);
            }
        }
    }
}
