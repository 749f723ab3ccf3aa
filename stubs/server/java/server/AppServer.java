// Small working replacement for the app's own server (Config.API_URL and Config.WEB_URL), which
// can't be had here. It runs on the JDK's HTTP server on 127.0.0.1 and does that server's work:
// register issues a new key and remembers the device, login, ads, click and notification answer
// only keys it issued, ads come from ads.json, click counts the click and answers that ad's URL,
// notification keeps the key's push token, and /uploads/ads/ serves the ads' pictures.
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class AppServer {

    private static AppServer running;
    private static int port;

    private final Gson gson = new Gson();
    private final List<Map<String, String>> ads;
    private final Map<String, Map<String, String>> devices = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> clicks = new ConcurrentHashMap<>();
    private final AtomicInteger served = new AtomicInteger();
    private final HttpServer http;

    /** The server of this process, started on first use on a free port, later again on that port. */
    public static synchronized AppServer get() throws IOException {
        if (running == null) {
            running = new AppServer();
        }
        return running;
    }

    private AppServer() throws IOException {
        ads = gson.fromJson(new InputStreamReader(AppServer.class.getResourceAsStream("/ads.json"), StandardCharsets.UTF_8),
                new TypeToken<List<Map<String, String>>>() {}.getType());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        port = http.getAddress().getPort();
        http.createContext("/api/", this::api);
        http.createContext("/uploads/ads/", this::picture);
        http.start();
    }

    /** Stops the server; it forgets every key, as a server that lost its data does. */
    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    /** The root URL: the API is under api/, the pictures under uploads/ads/. */
    public String url() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** What the server keeps of a registered device (version, manufacturer, model, android, token). */
    public Map<String, String> device(String key) {
        return devices.get(key);
    }

    public int clicks(String adId) {
        AtomicInteger count = clicks.get(adId);
        return count == null ? 0 : count.get();
    }

    private void api(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String call = exchange.getRequestURI().getPath().substring("/api/".length());
        Map<String, String> device = devices.get(String.valueOf(query.get("key")));
        Map<String, String> clicked = ad(query.get("id"));
        Map<String, Object> answer = new HashMap<>();
        int code = 200;
        if (call.equals("register")) {
            String key = UUID.randomUUID().toString();
            devices.put(key, new ConcurrentHashMap<>(query));
            answer.put("version", Integer.parseInt(query.get("version")));
            answer.put("key", key);
        } else if (device == null) {
            code = 401;
            answer.put("error", "unknown key");
        } else if (call.equals("login")) {
            answer.put("status", "ok");
        } else if (call.equals("ads")) {
            Map<String, String> ad = new HashMap<>(ads.get(served.getAndIncrement() % ads.size()));
            ad.remove("url");
            answer.putAll(ad);
        } else if (call.equals("click") && clicked != null) {
            clicks.computeIfAbsent(query.get("id"), id -> new AtomicInteger()).incrementAndGet();
            answer.put("url", clicked.get("url"));
        } else if (call.equals("notification") && query.get("token") != null) {
            device.put("token", query.get("token"));
            answer.put("status", "ok");
        } else {
            code = 404;
            answer.put("error", "not found");
        }
        send(exchange, code, "application/json", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private void picture(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/uploads/ads/".length());
        InputStream in = name.contains("/") ? null : AppServer.class.getResourceAsStream("/uploads/ads/" + name);
        if (in == null) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            try (InputStream picture = in) {
                send(exchange, 200, "image/png", picture.readAllBytes());
            }
        }
    }

    private Map<String, String> ad(String id) {
        for (Map<String, String> ad : ads) {
            if (ad.get("id").equals(id)) {
                return ad;
            }
        }
        return null;
    }

    private static Map<String, String> query(String raw) {
        if (raw == null) {
            return Collections.emptyMap();
        }
        Map<String, String> query = new HashMap<>();
        for (String pair : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(decode(parts[0]), parts.length > 1 ? decode(parts[1]) : "");
        }
        return query;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
