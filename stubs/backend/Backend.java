package backend;

/*
 * Stand-in for the app's own backend, which cannot be had here: the HTTP API of api/*.java (the
 * envelope {status, message, code, data}, list pages {rows, page}, the session in the `token`
 * parameter), the HTTPDNS server (/d?dn=<host>), the image host (/img/...), and, on a second port,
 * the chat and live-room socket.io servers (Sockets), and the Pocket calls of the share sheet (Pocket). Everything lives in memory (Store), the routes
 * are in Api, the first data in Seed. Loopback only.
 *
 * In-process: Backend.start(0) (0 = a free port), then point the app at url() and socketUrl()
 * through the default-SharedPreferences strings API_URL, CHAT_SOCKET_URL and ROOM_SOCKET_URL
 * (HTTPDNS_SERVER defaults to API_URL's host). Alone: `backend.Backend <port> [<socket port>]`.
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;

public class Backend {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    // path variables that only take numbers, so that /question/{id} leaves /question/newest alone
    private static final List<String> NUMERIC = Arrays.asList("id", "uid", "userId", "tagId");

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.substring(1).split("/");
            this.handler = handler;
        }
    }

    static final Object NO_ROUTE = new Object();

    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Sockets sockets;
    private final String url;
    final Store store;
    private final Pocket pocket = new Pocket();

    private Backend(int port, int socketPort) throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        store = new Store(url);
        sockets = new Sockets(store, socketPort);
        store.sockets = sockets;
        Api.routes(this, store);
        http.createContext("/", this::serve);
        http.setExecutor(executor);
        sockets.start();
        Seed.run(this);
        http.start();
    }

    /** Starts the stand-in on the port (0 = a free one), its socket.io server on a free port. */
    public static Backend start(int port) throws Exception {
        return new Backend(port, 0);
    }

    public static Backend start(int port, int socketPort) throws Exception {
        return new Backend(port, socketPort);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The API's base URL (API_URL); HTTPDNS and the images are served there too. */
    public String url() {
        return url;
    }

    /** The socket.io server of the chat and the live rooms (CHAT_SOCKET_URL, ROOM_SOCKET_URL). */
    public String socketUrl() {
        return "http://127.0.0.1:" + sockets.port;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        sockets.stop();
    }

    public static void main(String[] args) throws Exception {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(backend.url());
        System.out.println("socket.io: " + backend.socketUrl());
    }

    void on(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    /** Runs the route of the request (the HTTP side, and Seed, come through here); NO_ROUTE if none. */
    Object call(String method, String path, Map<String, List<String>> params, Map<String, byte[]> files,
                String userAgent, boolean loopback) throws Exception {
        String[] segments = path.substring(1).split("/", -1);
        for (Route route : routes) {
            if (!route.method.equals(method) || route.parts.length != segments.length) {
                continue;
            }
            Map<String, String> vars = new HashMap<>();
            boolean match = true;
            for (int i = 0; match && i < segments.length; i++) {
                String part = route.parts[i];
                // a tag's name comes as the app's URLEncoder writes it (a space as "+")
                String segment = decode(part.equals("{name}") ? segments[i].replace("+", "%20") : segments[i]);
                if (part.startsWith("{")) {
                    String name = part.substring(1, part.length() - 1);
                    match = !segment.isEmpty() && (!NUMERIC.contains(name) || segment.matches("\\d+"));
                    vars.put(name, segment);
                } else {
                    match = part.equals(segment);
                }
            }
            if (match) {
                synchronized (store) {
                    Long uid = store.uidOf(first(params, "token"));
                    return route.handler.handle(new Req(vars, params, files, uid, userAgent, loopback));
                }
            }
        }
        return NO_ROUTE;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/img/")) {
                byte[] image;
                synchronized (store) {
                    image = store.image(path.substring(5));
                }
                reply(ex, image == null ? 404 : 200, "image/png", image == null ? new byte[0] : image);
                return;
            }
            Map<String, List<String>> params = new LinkedHashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            form(ex.getRequestURI().getRawQuery(), params);
            if (Pocket.handles(path)) {
                pocket.serve(ex, path, params, readAll(ex.getRequestBody()));
                return;
            }
            if (path.equals("/d")) {
                // HTTPDNS: every name is this machine
                reply(ex, 200, "text/plain", "127.0.0.1".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals("/captcha")) {
                String captcha;
                synchronized (store) {
                    captcha = store.captcha(first(params, "key"));
                }
                reply(ex, 200, "image/png", text(captcha));
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                multipart(body, type, params, files);
            } else if (body.length > 0) {
                form(new String(body, StandardCharsets.UTF_8), params);
            }
            String json;
            synchronized (store) {
                try {
                    Object data = call(ex.getRequestMethod(), path, params, files,
                            ex.getRequestHeaders().getFirst("User-Agent"),
                            ex.getRemoteAddress().getAddress().isLoopbackAddress());
                    json = data == NO_ROUTE ? null : GSON.toJson(envelope(0, "", "0", data));
                } catch (Store.Fail fail) {
                    json = GSON.toJson(envelope(1, fail.detail, fail.code, null));
                }
                Long uid = store.uidOf(first(params, "token"));
                if (uid != null) {
                    ex.getResponseHeaders().add("SF-User-Status", store.userStatus(uid));
                    ex.getResponseHeaders().add("SF-Account-Status", store.accountStatus(uid));
                }
            }
            if (json == null) {
                reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                reply(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static Map<String, Object> envelope(int status, Object message, String code, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("message", message);
        m.put("code", code);
        m.put("data", data);
        return m;
    }

    static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        String accepted = ex.getRequestHeaders().getFirst("Accept-Encoding");
        if (body.length > 0 && accepted != null && accepted.contains("gzip")) {
            // compressed for a client that asks, as the app's GzipInterceptor does
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
                out.write(body);
            }
            body = zipped.toByteArray();
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String first(Map<String, List<String>> params, String key) {
        List<String> values = params.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static void form(String query, Map<String, List<String>> params) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.computeIfAbsent(URLDecoder.decode(key, "UTF-8"), k -> new ArrayList<>())
                        .add(URLDecoder.decode(value, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException ignored) {
                // a malformed pair is left out
            }
        }
    }

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** multipart/form-data: text parts join the parameters, file parts the files (by part name). */
    private static void multipart(byte[] body, String type, Map<String, List<String>> params, Map<String, byte[]> files) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        byte[] boundary = ("--" + type.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length + 2;
            int next = indexOf(body, boundary, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd > 0 && headerEnd < next) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
                Matcher name = NAME.matcher(headers);
                Matcher filename = FILENAME.matcher(headers);
                if (name.find()) {
                    if (filename.find()) {
                        files.put(name.group(1) + "\n" + filename.group(1), content);
                    } else {
                        params.computeIfAbsent(name.group(1), k -> new ArrayList<>())
                                .add(new String(content, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** A PNG that shows the text, dark on white (the captcha). */
    static byte[] text(String text) throws IOException {
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 120, 40);
        g.setColor(java.awt.Color.DARK_GRAY);
        g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, 28));
        g.drawString(text, 16, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A w×h PNG of one colour. */
    static byte[] png(int w, int h, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
