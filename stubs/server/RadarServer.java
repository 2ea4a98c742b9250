/*
 * Stand-in for the app's own server (it can't be reached from here): a small working server on
 * 127.0.0.1 (the JDK's HTTP server) with the endpoints the app calls. It answers from the data it
 * keeps: the countries' areas, the tokens it has issued and the accounts it holds. Started by the
 * start command and by the tests; R.string.api_base_url points the app at it.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class RadarServer {
    public static final int PORT = 8089;

    /** An endpoint: the form parameters in, a JSON answer out. */
    public interface Endpoint {
        JSONObject handle(Map<String, String> params) throws JSONException;
    }

    private static RadarServer instance;

    /** Country areas: code -> {south, west, north, east}. */
    public final Map<String, double[]> countryAreas = new LinkedHashMap<>();
    /** token -> device id, for every token issued. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Devices whose session the server has ended: their next account fetch answers 777. */
    public final Set<String> endedSessions = ConcurrentHashMap.newKeySet();
    /** Every call received: endpoint and parameters, in order. */
    public final List<Map<String, String>> calls = new ArrayList<>();
    /** The endpoints by name. */
    public final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    /** The radar databases per country (ws_get_database.php). */
    public final RadarDatabases databases = new RadarDatabases(this);
    /** While false the server answers nothing but HTTP 503, as an unreachable service would. */
    public volatile boolean available = true;
    /** The e-mail link login and account registration. */
    public final LoginEndpoints login = new LoginEndpoints(this);
    /** The log lines and the images. */
    public final HandlerEndpoints handlers = new HandlerEndpoints(this);
    /** The traffic cameras' snapshots. */
    public final CameraImages cameras = new CameraImages(this);
    /** The drivers' answers on alerts and the collected location traces. */
    public final AlertAnswers alertAnswers = new AlertAnswers(this);
    /** The user alerts' reliability. */
    public final AlertReliability reliability = new AlertReliability(this);

    private final HttpServer http;

    private RadarServer(int port) throws IOException {
        countryAreas.put("es", new double[]{36.0, -9.3, 43.8, 3.3});
        countryAreas.put("pt", new double[]{36.9, -9.6, 42.2, -6.2});
        countryAreas.put("fr", new double[]{42.3, -4.8, 51.1, 8.2});
        countryAreas.put("it", new double[]{36.6, 6.6, 47.1, 18.5});
        countryAreas.put("de", new double[]{47.3, 5.9, 55.1, 15.0});
        countryAreas.put("gb", new double[]{49.9, -8.2, 58.7, 1.8});
        countryAreas.put("us", new double[]{24.5, -124.8, 49.4, -66.9});
        countryAreas.put("mx", new double[]{14.5, -118.4, 32.7, -86.7});
        endpoints.put("ws_get_token.php", this::issueToken);
        endpoints.put("ws_fetch.php", this::fetch);
        endpoints.put("ws_get_country.php", this::findCountry);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.createContext("/images/", handlers::serveImage);
        http.start();
    }

    /** The server on PORT, started on the first call. */
    public static synchronized RadarServer start() {
        // another run on this machine may hold the port for a while: wait for it
        for (int attempt = 0; instance == null; attempt++) {
            try {
                instance = new RadarServer(PORT);
            } catch (IOException e) {
                if (attempt == 300) {
                    throw new IllegalStateException("server stand-in can't listen on " + PORT, e);
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException interrupted) {
                    throw new IllegalStateException(interrupted);
                }
            }
        }
        return instance;
    }

    /** Forgets tokens, ended sessions and calls, and is available again. */
    public synchronized void reset() {
        tokens.clear();
        endedSessions.clear();
        alertAnswers.answers.clear();
        alertAnswers.traces.clear();
        calls.clear();
        available = true;
    }

    public synchronized List<Map<String, String>> callsTo(String endpoint) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> call : calls) {
            if (endpoint.equals(call.get("endpoint"))) {
                list.add(call);
            }
        }
        return list;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            params.putAll(parse(rawQuery));
        }
        int status = 200;
        byte[] body;
        Map<String, String> call = new HashMap<>(params);
        call.put("endpoint", endpoint);
        synchronized (this) {
            calls.add(call);
        }
        Endpoint handler = endpoints.get(endpoint);
        try {
            if (!available) {
                status = 503;
                body = error(503, "service unavailable").toString().getBytes(StandardCharsets.UTF_8);
            } else if (handler == null) {
                status = 404;
                body = error(404, "no such endpoint: " + endpoint).toString().getBytes(StandardCharsets.UTF_8);
            } else {
                body = handler.handle(params).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            body = ("{\"code\":500,\"message\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    public static JSONObject ok() throws JSONException {
        return new JSONObject().put("code", 0).put("message", "OK");
    }

    public static JSONObject error(int code, String message) {
        try {
            return new JSONObject().put("code", code).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new token for the device. */
    private JSONObject issueToken(Map<String, String> params) throws JSONException {
        String device = params.get("id_dispositivo");
        if (device == null || device.isEmpty()) {
            return error(1, "missing device id");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, device);
        return ok().put("token", token);
    }

    /** Type 1: the account of the token's device; 777 once the server has ended its session. */
    private JSONObject fetch(Map<String, String> params) throws JSONException {
        String device = params.get("token") == null ? null : tokens.get(params.get("token"));
        if (device == null || !device.equals(params.get("id_dispositivo"))) {
            return error(777, "session not valid");
        }
        if (!"1".equals(params.get("type"))) {
            return error(2, "unknown type " + params.get("type"));
        }
        if (endedSessions.contains(device)) {
            return error(777, "session ended");
        }
        return ok().put("user", new JSONObject().put("id_dispositivo", device));
    }

    /** The country whose area holds the point; where areas overlap, the smallest one wins. */
    private JSONObject findCountry(Map<String, String> params) throws JSONException {
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(params.get("latitud"));
            lon = Double.parseDouble(params.get("longitud"));
        } catch (RuntimeException e) {
            return error(1, "bad coordinates");
        }
        String found = null;
        double foundSize = Double.MAX_VALUE;
        for (Map.Entry<String, double[]> area : countryAreas.entrySet()) {
            double[] box = area.getValue();
            double size = (box[2] - box[0]) * (box[3] - box[1]);
            if (lat >= box[0] && lat <= box[2] && lon >= box[1] && lon <= box[3] && size < foundSize) {
                found = area.getKey();
                foundSize = size;
            }
        }
        return found != null ? ok().put("country_code", found) : error(3, "no country here");
    }
}
