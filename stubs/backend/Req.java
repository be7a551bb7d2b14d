package backend;

/* A request to the backend stand-in (see Backend): path variables, query and form parameters, the
 * uploaded files, and the user whose session the `token` parameter carries. */

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class Req {
    private final Map<String, String> vars;
    private final Map<String, List<String>> params;
    final Map<String, byte[]> files;
    final Long uid;
    final String userAgent;
    final boolean loopback;

    Req(Map<String, String> vars, Map<String, List<String>> params, Map<String, byte[]> files, Long uid,
        String userAgent, boolean loopback) {
        this.vars = vars;
        this.params = params;
        this.files = files;
        this.uid = uid;
        this.userAgent = userAgent;
        this.loopback = loopback;
    }

    /** A path variable or the first value of a parameter; null when missing. */
    String s(String key) {
        String value = vars.get(key);
        if (value == null) {
            List<String> values = params.get(key);
            value = values == null || values.isEmpty() ? null : values.get(0);
        }
        return value;
    }

    /** A parameter that must be given. */
    String need(String key) {
        String value = s(key);
        if (value == null || value.trim().isEmpty()) {
            throw new Store.Fail("1", key + " 不能为空");
        }
        return value.trim();
    }

    long l(String key) {
        String value = s(key);
        try {
            return value == null || value.isEmpty() ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    boolean has(String key) {
        return s(key) != null;
    }

    int page() {
        return (int) Math.max(1, l("page"));
    }

    int size() {
        return l("pageSize") > 0 ? (int) Math.min(100, l("pageSize")) : 20;
    }

    List<String> all(String key) {
        List<String> values = params.get(key);
        return values == null ? Collections.emptyList() : values;
    }

    List<Long> ids(String key) {
        List<Long> ids = new ArrayList<>();
        for (String value : all(key)) {
            try {
                ids.add(Long.parseLong(value.trim()));
            } catch (NumberFormatException ignored) {
                // not an id
            }
        }
        return ids;
    }

    /** The logged-in user; the app's logged-out error when the token carries no session. */
    long me() {
        if (uid == null) {
            throw new Store.Fail(Store.LOGGED_OUT, "请先登录");
        }
        return uid;
    }
}
