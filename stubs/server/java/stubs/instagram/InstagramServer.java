// Stands in for Instagram (its sign-in and the Graph API at graph.instagram.com), which can't be had
// here: a small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) holding accounts and the
// pictures each account has posted. The app reaches it through the system property "instagram.url"
// (read into InstagramApp.GRAPH_URL in place of the fixed host). It answers the two calls
// instagram.AllMediaFiles builds:
//   GET /<user_id>/media/?access_token=..                -> {"data":[{"id":..,"timestamp":..},..]}, newest first
//   GET /<media_id>?fields=media_url&access_token=..     -> {"id":..,"media_url":..}
// and serves each picture at its media_url (/cdn/<media_id>). Both calls need the access token that
// signIn gave the account; another account's token or an unknown one gets Instagram's OAuth error (400).
package stubs.instagram;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class InstagramServer {

    /** One posted picture. */
    private static final class Media {
        final String id, owner, timestamp;
        final byte[] picture;
        Media(String id, String owner, String timestamp, byte[] picture) {
            this.id = id; this.owner = owner; this.timestamp = timestamp; this.picture = picture;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "instagram-stand-in");
        t.setDaemon(true);
        return t;
    });
    private final SecureRandom random = new SecureRandom();
    /** username -> user id */
    private final Map<String, String> users = new HashMap<>();
    /** access token -> user id */
    private final Map<String, String> tokens = new HashMap<>();
    /** media id -> picture, in the order posted */
    private final Map<String, Media> media = new LinkedHashMap<>();
    private long seq = 17840000000000000L;

    private InstagramServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static InstagramServer start(int port) throws IOException {
        InstagramServer s = new InstagramServer(port);
        s.http.start();
        System.out.println("Instagram stand-in listening on " + s.baseUrl());
        return s;
    }

    /** "http://127.0.0.1:<port>": the value for the "instagram.url" property. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /**
     * The user signs in to Instagram (the account is made on first sign-in) and grants the app
     * access: returns {user_id, access_token}, what the app keeps as its Instagram session.
     */
    public synchronized String[] signIn(String username) {
        String userId = users.computeIfAbsent(username, u -> String.valueOf(++seq));
        String token = "IG" + Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, userId);
        return new String[]{userId, token};
    }

    /** The account posts a picture (any image bytes); returns the new media id. */
    public synchronized String post(String username, byte[] picture) {
        String userId = users.computeIfAbsent(username, u -> String.valueOf(++seq));
        String id = String.valueOf(++seq);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        media.put(id, new Media(id, userId, f.format(new Date()), picture.clone()));
        return id;
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String[] parts = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            if (!ex.getRequestMethod().equalsIgnoreCase("GET")) {
                send(ex, 405, "text/plain", "Method not allowed".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (parts.length == 2 && parts[0].equals("cdn")) {
                byte[] picture;
                synchronized (this) {
                    Media m = media.get(parts[1]);
                    picture = m == null ? null : m.picture;
                }
                if (picture == null) {
                    send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, isPng(picture) ? "image/png" : "image/jpeg", picture);
                }
                return;
            }
            JSONObject reply;
            int code = 200;
            synchronized (this) {
                String caller = tokens.get(q.getOrDefault("access_token", ""));
                if (parts.length == 2 && parts[1].equals("media")) {
                    if (caller == null || !caller.equals(parts[0])) {
                        code = 400;
                        reply = oauthError();
                    } else {
                        List<Media> mine = new ArrayList<>();
                        for (Media m : media.values()) if (m.owner.equals(caller)) mine.add(0, m);
                        JSONArray data = new JSONArray();
                        for (Media m : mine) data.put(new JSONObject().put("id", m.id).put("timestamp", m.timestamp));
                        reply = new JSONObject().put("data", data);
                    }
                } else if (parts.length == 1 && media.containsKey(parts[0])) {
                    Media m = media.get(parts[0]);
                    if (caller == null || !caller.equals(m.owner)) {
                        code = 400;
                        reply = oauthError();
                    } else {
                        reply = new JSONObject().put("id", m.id);
                        String fields = q.getOrDefault("fields", "id");
                        for (String field : fields.split(",")) {
                            if (field.equals("media_url")) reply.put("media_url", baseUrl() + "/cdn/" + m.id);
                            if (field.equals("timestamp")) reply.put("timestamp", m.timestamp);
                            if (field.equals("media_type")) reply.put("media_type", "IMAGE");
                        }
                    }
                } else {
                    code = 404;
                    reply = new JSONObject().put("error", new JSONObject().put("message", "Unsupported get request.")
                            .put("type", "IGApiException").put("code", 100));
                }
            }
            send(ex, code, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static JSONObject oauthError() throws JSONException {
        return new JSONObject().put("error", new JSONObject().put("message", "Invalid OAuth access token - Cannot parse access token")
                .put("type", "OAuthException").put("code", 190));
    }

    private static boolean isPng(byte[] b) {
        return b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G';
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            q.putIfAbsent(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
