package backend;

/*
 * Stand-in for the Pocket service (getpocket.com), which cannot be had here: the calls the app's
 * PocketLogin makes, at Pocket's own paths, JSON in and out (no envelope). The POCKET_URL setting
 * (default: API_URL's host) points the app here.
 *   POST /v3/oauth/request {consumer_key, redirect_uri} -> {code}: a request token;
 *   GET  /auth/authorize?request_token=&redirect_uri= : the page the user approves the app on; the
 *        token is approved and the browser is sent on to redirect_uri;
 *   POST /v3/oauth/authorize {consumer_key, code} -> {access_token, username} once approved, else 403;
 *   POST /v3/add {url, title, consumer_key, access_token} -> {item, status: 1}, the url saved in that
 *        user's list. A missing key or an unknown token is refused with 4xx and X-Error, as Pocket does.
 */

import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Pocket {
    private final Map<String, Boolean> requests = new HashMap<>(); // request token -> approved
    private final Map<String, List<Map<String, Object>>> lists = new HashMap<>(); // access token -> saved items

    static boolean handles(String path) {
        return path.startsWith("/v3/") || path.equals("/auth/authorize");
    }

    synchronized void serve(HttpExchange ex, String path, Map<String, List<String>> query, byte[] body) throws IOException {
        if (path.equals("/auth/authorize")) {
            String token = first(query, "request_token");
            String redirect = first(query, "redirect_uri");
            if (!requests.containsKey(token) || redirect == null) {
                refuse(ex, 400, "Invalid request token");
                return;
            }
            requests.put(token, true);
            ex.getResponseHeaders().set("Location", redirect);
            ex.sendResponseHeaders(302, -1);
            ex.close();
            return;
        }
        Map<String, String> in = body.length == 0 ? new HashMap<>() : Backend.GSON.fromJson(
                new String(body, StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() { }.getType());
        if (isEmpty(in.get("consumer_key"))) {
            refuse(ex, 400, "Missing consumer key.");
            return;
        }
        Map<String, Object> out = new LinkedHashMap<>();
        switch (path) {
            case "/v3/oauth/request":
                String code = UUID.randomUUID().toString();
                requests.put(code, false);
                out.put("code", code);
                break;
            case "/v3/oauth/authorize":
                if (!Boolean.TRUE.equals(requests.remove(in.get("code")))) {
                    refuse(ex, 403, "User rejected code.");
                    return;
                }
                String access = UUID.randomUUID().toString().replace("-", "");
                lists.put(access, new ArrayList<>());
                out.put("access_token", access);
                out.put("username", "pocket-" + lists.size());
                break;
            case "/v3/add":
                List<Map<String, Object>> list = lists.get(in.get("access_token"));
                if (list == null || isEmpty(in.get("url"))) {
                    refuse(ex, list == null ? 401 : 400, list == null ? "Invalid access token." : "Missing url.");
                    return;
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("item_id", String.valueOf(1000 + list.size()));
                item.put("normal_url", in.get("url"));
                item.put("title", in.get("title"));
                list.add(item);
                out.put("item", item);
                out.put("status", 1);
                break;
            default:
                refuse(ex, 404, "Not found.");
                return;
        }
        Backend.reply(ex, 200, "application/json; charset=utf-8", Backend.GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private static void refuse(HttpExchange ex, int status, String error) throws IOException {
        ex.getResponseHeaders().set("X-Error", error);
        Backend.reply(ex, status, "text/plain", error.getBytes(StandardCharsets.UTF_8));
    }

    private static String first(Map<String, List<String>> params, String key) {
        List<String> values = params.get(key);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
