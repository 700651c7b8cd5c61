// Stand-in for the app's own backend server (the real one is not available here):
// a small in-memory HTTP server answering the app's /api/ calls from stored state.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

public class BackendServer {
    private static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Gson GSON = new Gson();

    private static class User {
        final int id;
        long totalEarnings;
        LocalDateTime lastClaim;
        String flag = "1";
        String fcmToken;
        String device;

        User(int id) {
            this.id = id;
        }
    }

    private final HttpServer server;
    private final JsonObject settings;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Integer> calls = new HashMap<>();

    private BackendServer(int port, JsonObject settings) throws IOException {
        this.settings = settings;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendServer start(int port) {
        try {
            String text = Files.readString(Path.of("stubs/backend/settings.json"));
            return new BackendServer(port, JsonParser.parseString(text).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("cannot start backend stand-in", e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + port() + "/api/";
    }

    /**
     * The push token stored for the user that the bearer token names, or null.
     */
    public synchronized String fcmToken(String bearerToken) {
        User user = users.get(bearerToken);
        return user == null ? null : user.fcmToken;
    }

    /**
     * How many requests reached the endpoint, e.g. "fcm-token", signed in or not.
     */
    public synchronized int calls(String endpoint) {
        return calls.getOrDefault(endpoint, 0);
    }

    /**
     * Changes a value of settings.json for the requests that follow.
     */
    public synchronized void setting(String key, long value) {
        settings.addProperty(key, value);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!"POST".equals(ex.getRequestMethod()) || !path.matches("/api/(settings|claim-reward-ads|fcm-token|lucky-draw-status)/?")) {
                send(ex, 404, message("Not found"));
                return;
            }
            String endpoint = path.replaceAll("^/api/|/$", "");
            calls.merge(endpoint, 1, Integer::sum);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
            if (token.isEmpty()) {
                send(ex, 401, message("Unauthenticated."));
                return;
            }
            User user = users.computeIfAbsent(token, t -> new User(users.size() + 1));
            Map<String, String> form = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            switch (endpoint) {
                case "settings" -> settings(ex, user);
                case "claim-reward-ads" -> claim(ex, user);
                case "fcm-token" -> {
                    String fcm = form.get("fcm_token");
                    if (fcm == null || fcm.isEmpty()) {
                        send(ex, 422, message("fcm_token is required"));
                        return;
                    }
                    user.fcmToken = fcm;
                    user.device = form.get("device");
                    send(ex, 200, success());
                }
                default -> {
                    String status = form.get("status");
                    if (status == null || status.isEmpty()) {
                        send(ex, 422, message("status is required"));
                        return;
                    }
                    user.flag = status;
                    send(ex, 200, success());
                }
            }
        } catch (RuntimeException e) {
            send(ex, 500, message("Server error: " + e.getMessage()));
        } finally {
            ex.close();
        }
    }

    private void settings(HttpExchange ex, User user) throws IOException {
        JsonObject out = settings.deepCopy();
        out.remove("ads_coin");
        out.addProperty("current_time", LocalDateTime.now().format(FMT));
        if (user.lastClaim != null) {
            JsonObject info = new JsonObject();
            info.addProperty("created_at", user.lastClaim.format(FMT));
            out.add("rewards_info", info);
        }
        out.addProperty("flag", user.flag);
        send(ex, 200, out);
    }

    private void claim(HttpExchange ex, User user) throws IOException {
        LocalDateTime now = LocalDateTime.now();
        long left = user.lastClaim == null ? 0 : settings.get("reward_ads_time_interval").getAsLong() * 60
                - Duration.between(user.lastClaim, now).getSeconds();
        if (left > 0) {
            send(ex, 400, message("You can claim your next reward in " + (left + 59) / 60 + " minutes."));
            return;
        }
        long coins = Long.parseLong(settings.get("ads_coin").getAsString().trim());
        user.lastClaim = now;
        user.totalEarnings += coins;
        JsonObject u = new JsonObject();
        u.addProperty("id", user.id);
        u.addProperty("total_earnings", String.valueOf(user.totalEarnings));
        JsonObject out = message("You earned " + coins + " coins!");
        out.addProperty("status", "success");
        out.add("user", u);
        out.addProperty("ads_coin", String.valueOf(coins));
        send(ex, 200, out);
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (!pair.isEmpty()) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return form;
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    private static JsonObject success() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "success");
        return o;
    }

    private static void send(HttpExchange ex, int code, JsonObject body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
