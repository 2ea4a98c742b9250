/*
 * Part of the server stand-in: the e-mail link login and the account registration. A login
 * request is recorded and a link is "mailed" (put in the address's mailbox here); the link's key
 * confirms that request once; registration keeps the account under its e-mail address.
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginEndpoints {
    /** A login the app asked for: the address, the device and the keys of the links mailed. */
    public static final class LoginRequest {
        public final String email;
        public final String device;
        public final List<String> keys = new ArrayList<>();

        LoginRequest(String email, String device) {
            this.email = email;
            this.device = device;
        }
    }

    /** login id -> the pending request. */
    public final Map<String, LoginRequest> requests = new ConcurrentHashMap<>();
    /** e-mail address -> the links mailed to it, oldest first. */
    public final Map<String, List<String>> mailbox = new ConcurrentHashMap<>();
    /** e-mail address -> registered account. */
    public final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();

    public LoginEndpoints(RadarServer server) {
        server.endpoints.put("ws_login_email.php", this::sendLink);
        server.endpoints.put("ws_login_confirm.php", this::confirm);
        server.endpoints.put("ws_register.php", this::register);
    }

    /** Records the login request (a resend keeps it) and mails a new link for it. */
    private synchronized JSONObject sendLink(Map<String, String> params) throws JSONException {
        String email = params.get("email");
        String loginId = params.get("login_id");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return RadarServer.error(10, "invalid e-mail address");
        }
        if (loginId == null || loginId.isEmpty()) {
            return RadarServer.error(11, "missing login id");
        }
        LoginRequest request = requests.get(loginId);
        if (request == null || !request.email.equals(email)) {
            request = new LoginRequest(email, params.get("id_dispositivo"));
            requests.put(loginId, request);
        }
        String key = UUID.randomUUID().toString();
        request.keys.add(key);
        mailbox.computeIfAbsent(email, k -> new ArrayList<>()).add("radarbot://login?login_id=" + loginId + "&key=" + key);
        return RadarServer.ok();
    }

    /** A mailed link's key for its request, from the address it was mailed to: signs in once. */
    private synchronized JSONObject confirm(Map<String, String> params) throws JSONException {
        LoginRequest request = requests.get(String.valueOf(params.get("login_id")));
        if (request == null || !request.keys.contains(params.get("key")) || !request.email.equals(params.get("email"))) {
            return RadarServer.error(12, "login link not valid");
        }
        requests.remove(params.get("login_id"));
        JSONObject account = accounts.get(request.email);
        if (account == null) {
            account = new JSONObject().put("email", request.email).put("id_usuario", UUID.randomUUID().toString());
            accounts.put(request.email, account);
        }
        return RadarServer.ok().put("user", new JSONObject().put("email", request.email).put("id_usuario", account.getString("id_usuario")));
    }

    /** Keeps the signed-in account under its address (a later sign-in updates it). */
    private synchronized JSONObject register(Map<String, String> params) throws JSONException {
        String email = params.get("email");
        if (email == null || email.isEmpty()) {
            return RadarServer.error(13, "account without e-mail");
        }
        JSONObject known = accounts.get(email);
        JSONObject account = new JSONObject(params).put("id_usuario", known != null ? known.getString("id_usuario") : UUID.randomUUID().toString());
        accounts.put(email, account);
        return RadarServer.ok().put("user", account);
    }

}
