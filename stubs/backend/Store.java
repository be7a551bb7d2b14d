package backend;

/* In-memory state of the backend stand-in (see Backend): every record under one id sequence, the
 * relations between users and records (like, hate, follow, join, block, bookmark), sessions, SMS
 * codes, uploads; and the JSON views the app's models read (field names as in model/persistent). */

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

final class Store {
    static final String LOGGED_OUT = "3000000";

    /** A failed call: status 1 with the code the app reacts to. */
    static final class Fail extends RuntimeException {
        final String code;
        final Object detail; // the envelope's message: the text, or the data of a 2390004

        Fail(String code, String message) {
            super(message);
            this.code = code;
            this.detail = message;
        }

        Fail(String code, Map<String, Object> detail) {
            super(String.valueOf(detail));
            this.code = code;
            this.detail = detail;
        }
    }

    /** A stored record: id, kind, uid (owner), time (ms) and the fields of its kind. */
    static final class R extends LinkedHashMap<String, Object> {
        long id() {
            return l("id");
        }

        String kind() {
            return s("kind");
        }

        long uid() {
            return l("uid");
        }

        long l(String key) {
            Object v = get(key);
            return v instanceof Number ? ((Number) v).longValue() : 0;
        }

        String s(String key) {
            Object v = get(key);
            return v == null ? null : v.toString();
        }

        String s(String key, String def) {
            String v = s(key);
            return v == null ? def : v;
        }

        @SuppressWarnings("unchecked")
        <T> List<T> list(String key) {
            return (List<T>) computeIfAbsent(key, k -> new ArrayList<T>());
        }
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    // the news channels of the app's channel tabs and their ids (fragment/EditChannelFragment)
    static final String[] CHANNELS = {"frontend", "backend", "ios", "android", "netsec", "tools", "programmer", "industry"};
    static final String[] CHANNEL_NAMES = {"前端", "后端", "iOS", "Android", "安全", "工具", "程序员", "行业"};
    static final long[] CHANNEL_IDS = {1490000006201494L, 1490000006201495L, 1490000006201496L,
            1490000006201502L, 1490000006201507L, 1490000006201510L, 1490000006201514L, 1490000006218048L};
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final int[] COLOURS = {0x009a61, 0x2f7dc9, 0xe2803b, 0x9a5bc4, 0xd0463c, 0x3a9fa8, 0x6b7b8c};

    final String base;
    Sockets sockets;
    long clock; // Seed dates its records in the past; 0 = real time
    private long seq;
    private long last;
    private final TreeMap<Long, R> all = new TreeMap<>();
    private final Map<String, Set<Long>> rel = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> social = new HashMap<>(); // "type:account" -> the user it is linked to
    private final Map<String, String> signUps = new HashMap<>(); // sign-up token of a 2390004 -> "type:account"
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();

    Store(String base) {
        this.base = base;
    }

    // ---- records

    long now() {
        if (clock != 0) {
            clock += 17 * 60 * 1000L;
        }
        last = Math.max(last + 1, clock != 0 ? clock : System.currentTimeMillis());
        return last;
    }

    R add(String kind, Long uid, Object... kv) {
        R r = new R();
        r.put("id", ++seq);
        r.put("kind", kind);
        r.put("uid", uid);
        r.put("time", now());
        for (int i = 0; i < kv.length; i += 2) {
            r.put((String) kv[i], kv[i + 1]);
        }
        all.put(r.id(), r);
        return r;
    }

    R find(long id) {
        return all.get(id);
    }

    R get(long id, String kind) {
        R r = all.get(id);
        if (r == null || kind != null && !kind.equals(r.kind())) {
            throw new Fail("1", (kind == null ? "" : kind + " ") + id + " 不存在");
        }
        return r;
    }

    Object remove(R r) {
        all.remove(r.id());
        if ("bookmarkArchive".equals(r.kind())) {
            for (long item : r.<Long>list("items")) {
                set("bookmark", item).remove(r.id());
            }
        }
        for (Object archive : set("bookmark", r.id()).toArray()) {
            R a = all.get((Long) archive);
            if (a != null) {
                a.list("items").remove(r.id());
            }
        }
        return null;
    }

    /** The records of a kind that pass the test, newest first. */
    List<R> list(String kind, Predicate<R> test) {
        List<R> out = new ArrayList<>();
        for (R r : all.descendingMap().values()) {
            if (r.kind().equals(kind) && test.test(r)) {
                out.add(r);
            }
        }
        return out;
    }

    int count(String kind, Predicate<R> test) {
        return list(kind, test).size();
    }

    R own(R r, long uid) {
        if (r.uid() != uid) {
            throw new Fail("1", "没有权限");
        }
        return r;
    }

    // the kinds that types in URLs name, where they differ
    private static final Map<String, Object> KINDS = m("users", "user", "tags", "tag", "blogs", "blog",
            "questions", "question", "answers", "answer", "articles", "article", "notes", "note", "tweets", "tweet",
            "lives", "live", "archive", "bookmarkArchive", "bookmarkArchives", "bookmarkArchive");

    /** The kind a type in a URL names. */
    static String kind(String type) {
        return (String) KINDS.getOrDefault(type, type);
    }

    /** The type a list of mixed rows names the kind by (search, bookmark lists, timeline). */
    static String type(String kind) {
        return "news".equals(kind) ? "share" : "bookmarkArchive".equals(kind) ? "bookmark_archive" : kind;
    }

    // ---- relations

    Set<Long> set(String verb, long id) {
        return rel.computeIfAbsent(verb + ":" + id, k -> new LinkedHashSet<>());
    }

    boolean has(String verb, long id, Long uid) {
        return uid != null && rel.containsKey(verb + ":" + id) && set(verb, id).contains(uid);
    }

    int n(String verb, long id) {
        Set<Long> s = rel.get(verb + ":" + id);
        return s == null ? 0 : s.size();
    }

    int votes(long id) {
        return n("like", id) - n("hate", id);
    }

    /** What the user follows of a kind, most followed first. */
    List<R> following(long uid, String kind) {
        return list(kind, r -> has("follow", r.id(), uid));
    }

    // ---- users and sessions

    Long uidOf(String token) {
        return token == null ? null : tokens.get(token);
    }

    R user(long id) {
        return get(id, "user");
    }

    R findLogin(String login) {
        if (login == null || login.isEmpty()) {
            return null;
        }
        for (R u : list("user", u -> true)) {
            if (login.equalsIgnoreCase(u.s("name", "")) || login.equalsIgnoreCase(u.s("mail", ""))
                    || login.equals(u.s("phone", "")) || login.equals(u.s("slug"))) {
                return u;
            }
        }
        return null;
    }

    R userBySlug(String slug) {
        for (R u : list("user", u -> slug.equals(u.s("slug")))) {
            return u;
        }
        throw new Fail("1", "用户 " + slug + " 不存在");
    }

    /** Fails when a name, mail or phone is someone else's already. */
    void checkFree(Long self, String name, String mail, String phone) {
        for (String login : new String[]{name, mail, phone}) {
            R other = findLogin(login);
            if (other != null && (self == null || other.id() != self)) {
                throw new Fail("1", login + " 已被使用");
            }
        }
    }

    R newUser(String name, String mail, String phone, String password) {
        if (name == null || name.trim().isEmpty() || password == null || password.length() < 6) {
            throw new Fail("1", "请填写用户名和至少 6 位的密码");
        }
        checkFree(null, name, mail, phone);
        String slug = name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
        String unique = slug.isEmpty() ? "user" : slug;
        for (int i = 2; findLogin(unique) != null; i++) {
            unique = (slug.isEmpty() ? "user" : slug) + "-" + i;
        }
        R u = add("user", null, "name", name.trim(), "slug", unique, "mail", mail, "phone", phone, "password", password,
                "gender", 0, "description", "", "homepage", "");
        u.put("uid", u.id());
        return u;
    }

    Map<String, Object> loginData(R user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.id());
        return m("user", view(user, user.id()), "token", token);
    }

    /** SF-Account-Status: 1 = no mail, 2 = no phone, 3 = both bound. */
    String accountStatus(long uid) {
        R u = find(uid);
        return u == null ? "3" : u.get("mail") == null ? "1" : u.get("phone") == null ? "2" : "3";
    }

    /**
     * An SMS code for the phone; no SMS here, so the stand-in prints it. The phone must be nobody's
     * ("new"), somebody's ("known") or the user's own ("own").
     */
    Object sendCode(String phone, String must, Long uid) {
        R owner = findLogin(phone);
        if ("new".equals(must) && owner != null || "known".equals(must) && owner == null
                || "own".equals(must) && (owner == null || uid == null || owner.id() != uid)) {
            throw new Fail("1", "new".equals(must) ? phone + " 已被使用" : "手机号不对");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return null;
    }

    /** SF-User-Status: a user registered by mail is "unactivated" until the mail link or a phone activates it. */
    String userStatus(long uid) {
        R u = find(uid);
        return u == null ? "available" : u.s("status", "available");
    }

    /** The activation mail: no mail here, so the stand-in prints its link (GET /user/activate). */
    Object activationMail(long uid, String mail) {
        R u = user(uid);
        checkFree(uid, null, mail, null);
        u.put("mail", mail);
        String code = UUID.randomUUID().toString().replace("-", "");
        codes.put(mail, code);
        System.out.println("[backend] activation mail to " + mail + ": " + base + "/user/activate?mail=" + mail + "&code=" + code);
        return null;
    }

    /** The code last sent to a phone or mail (null if none). */
    String code(String to) {
        return codes.get(to);
    }

    /** A captcha for the key: its text goes into the image that GET /captcha?key= serves. */
    String captcha(String key) {
        String text = String.format("%04d", random.nextInt(10000));
        codes.put(key, text);
        return text;
    }

    /** Fails unless the captcha typed for the key is the one shown; each shown captcha serves once. */
    void checkCaptcha(String key, String typed) {
        if (key == null || typed == null || !typed.trim().equalsIgnoreCase(codes.remove(key))) {
            throw new Fail("1", "验证码错误");
        }
    }

    /**
     * Social sign-in. The host that would say whose access token this is cannot be asked here, so
     * the token stands for the account on that host. With a session it links that account to the
     * user (the bindings come back); else it logs in the user it is linked to, or fails with 2390004
     * and a sign-up token that the complete-info screens hand back.
     */
    Object oauth(String type, String access, Long uid) {
        String kind = type.startsWith("weixin") || type.equals("wechat") ? "weixin" : type;
        String account = kind + ":" + access;
        if (uid != null) {
            social.put(account, uid);
            return bindings(uid);
        }
        Long owner = social.get(account);
        if (owner != null) {
            return loginData(user(owner));
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        signUps.put(token, account);
        throw new Fail("2390004", m("name", kind + "_" + access.substring(0, Math.min(6, access.length())),
                "token", token, "type", kind, "mail", null));
    }

    /** Links the social account of a sign-up token to the user. */
    R linkSignUp(String token, R user) {
        String account = signUps.remove(token == null ? "" : token);
        if (account == null) {
            throw new Fail("1", "授权已失效，请重新登录");
        }
        social.put(account, user.id());
        return user;
    }

    /** The user's linked social accounts by type: {id, type, url}. */
    Map<String, Object> bindings(long uid) {
        Map<String, Object> bindings = new LinkedHashMap<>();
        social.forEach((account, owner) -> {
            if (owner == uid) {
                String type = account.substring(0, account.indexOf(':'));
                bindings.put(type, m("id", account, "type", type, "url", ""));
            }
        });
        return bindings;
    }

    /** Unlinks one of the user's social accounts. */
    Object unlink(long uid, String id) {
        if (id == null || !Long.valueOf(uid).equals(social.get(id))) {
            throw new Fail("1", "未绑定该账号");
        }
        social.remove(id);
        return null;
    }

    /** The phone of the request, once its code is the one sent. */
    String checkCode(Req r) {
        String phone = r.need("phone");
        if (r.s("code") == null || !r.s("code").trim().equals(codes.get(phone))) {
            throw new Fail("1392303", "验证码错误");
        }
        codes.remove(phone);
        return phone;
    }

    // ---- content

    /** A new record that also goes to the timeline as the action of its author. */
    R post(String kind, long uid, String action, Object... kv) {
        R r = add(kind, uid, kv);
        if (action != null) {
            add("feed", uid, "obj", r.id(), "action", action);
        }
        return r;
    }

    Map<String, Object> added(R r) {
        return m("id", r.id(), "url", url(r), "currentStatus", "available");
    }

    /** A notice for a user's event list, unless the user caused it. */
    void event(long to, String type, long actor, long obj, String verb) {
        if (to != actor) {
            add("event", actor, "to", to, "type", type, "obj", obj, "verb", verb, "viewed", 0);
        }
    }

    int vote(long uid, long id, String verb, boolean on) {
        R r = get(id, null);
        if (on) {
            set(verb, id).add(uid);
            set("like".equals(verb) ? "hate" : "like", id).remove(uid);
            if ("like".equals(verb)) {
                event(r.uid(), "ranked", uid, id, "赞了");
            }
        } else {
            set(verb, id).remove(uid);
        }
        return votes(id);
    }

    int follow(long uid, R r, boolean on) {
        if (on && r.id() == uid) {
            throw new Fail("1", "不能关注自己");
        }
        if (on && set("follow", r.id()).add(uid) && "user".equals(r.kind())) {
            event(r.id(), "followed", uid, r.id(), "关注了你");
        } else if (!on) {
            set("follow", r.id()).remove(uid);
        }
        return n("follow", r.id());
    }

    Map<String, Object> comment(long uid, long obj, String text, long reply) {
        R target = get(obj, null);
        if (text == null || text.trim().isEmpty()) {
            throw new Fail("1", "评论不能为空");
        }
        R parent = reply > 0 ? get(reply, "comment") : null;
        R c = add("comment", uid, "obj", obj, "text", text.trim(), "reply", parent == null ? null : parent.id());
        event("user".equals(target.kind()) ? target.id() : target.uid(), "comment", uid, c.id(), "评论了");
        if (parent != null) {
            event(parent.uid(), "comment", uid, c.id(), "回复了");
        }
        return m("comment", view(c, uid), "total", count("comment", x -> x.l("obj") == obj));
    }

    /** Puts an object into exactly the given lists of the user's (the others of the user's lose it). */
    int file(long uid, long obj, List<Long> archiveIds) {
        get(obj, null);
        for (R a : list("bookmarkArchive", a -> a.uid() == uid)) {
            List<Long> items = a.list("items");
            boolean in = archiveIds.contains(a.id());
            if (in && !items.contains(obj)) {
                items.add(obj);
                set("bookmark", obj).add(a.id());
            } else if (!in) {
                items.remove(obj);
                set("bookmark", obj).remove(a.id());
            }
        }
        return n("bookmark", obj);
    }

    boolean bookmarked(long obj, Long uid) {
        for (long a : set("bookmark", obj)) {
            R archive = find(a);
            if (archive != null && uid != null && archive.uid() == uid) {
                return true;
            }
        }
        return false;
    }

    /** Most liked/followed/bookmarked/joined first, newest first among equals. */
    List<R> hot(List<R> rs) {
        List<R> out = new ArrayList<>(rs);
        out.sort(Comparator.comparingLong(r -> -(votes(r.id()) + n("follow", r.id()) + n("bookmark", r.id())
                + n("join", r.id()) + count("answer", a -> a.l("obj") == r.id()))));
        return out;
    }

    boolean hasTag(R r, String tag) {
        List<Long> tags = r.list("tags");
        for (long t : tags) {
            R tr = find(t);
            if (String.valueOf(t).equals(tag) || tr != null && tr.s("name").equalsIgnoreCase(tag)) {
                return true;
            }
        }
        return false;
    }

    R tagByName(String name) {
        for (R t : list("tag", t -> t.s("name").equalsIgnoreCase(name))) {
            return t;
        }
        throw new Fail("1", "标签 " + name + " 不存在");
    }

    /** The user's history: what the user last opened, newest first. */
    void viewed(R r, Long uid) {
        set("view", r.id()).add(uid == null ? 0 : uid);
        if (uid != null) {
            for (R old : list("history", h -> h.uid() == uid && h.l("obj") == r.id())) {
                all.remove(old.id());
            }
            add("history", uid, "obj", r.id());
        }
    }

    // ---- timeline, events, chat

    private boolean inFeedOf(long uid, R entry) {
        R obj = find(entry.l("obj"));
        if (obj == null || entry.uid() == uid) {
            return false;
        }
        if (has("follow", entry.uid(), uid)) {
            return true;
        }
        R root = "answer".equals(obj.kind()) ? find(obj.l("obj")) : obj;
        if (root == null) {
            return false;
        }
        List<Long> tags = root.list("tags");
        for (long t : tags) {
            if (has("follow", t, uid)) {
                return true;
            }
        }
        return has("follow", root.id(), uid);
    }

    List<R> feed(Long uid, Predicate<R> test) {
        return list("feed", e -> find(e.l("obj")) != null && (uid == null || inFeedOf(uid, e)) && test.test(e));
    }

    /** The Read tab: what the followed users and tags did (after `after` ms), and recommendations (before `before` s). */
    Map<String, Object> timeline(Long uid, long before, long after, int page) {
        List<R> followed = uid == null ? Collections.emptyList() : feed(uid, e -> true);
        List<R> content = first(followed.stream().filter(e -> e.l("time") > after).collect(Collectors.toList()), 20);
        // the followed rows sent as content: these, and the first 20 up to `after` on the call whose updateTime (rounded up) set it
        Set<R> sent = new HashSet<>(content);
        sent.addAll(first(followed.stream().filter(e -> after > 0 && e.l("time") <= after).collect(Collectors.toList()), 20));
        List<R> recommend = feed(null, e -> !sent.contains(e) && (before <= 0 || e.l("time") / 1000 < before));
        List<R> lives = uid == null ? Collections.emptyList()
                : list("live", l -> has("join", l.id(), uid) && status(l) < 1);
        long now = System.currentTimeMillis();
        return m("remind_live", views(lives, uid), "content", views(content, uid),
                "recommend_content", views(recommend.subList(Math.min((page - 1) * 20, recommend.size()), Math.min(page * 20, recommend.size())), uid), "updateTime", (now + 999) / 1000, "recommend_page", page);
    }

    /** Rows paged by `before`, the whole second of the last row shown: a page ends on a whole second, so the next page loses none. */
    Map<String, Object> pageBySecond(List<R> rows, Req r) {
        int to = Math.min(r.size(), rows.size());
        while (to > 0 && to < rows.size() && rows.get(to).l("time") / 1000 == rows.get(to - 1).l("time") / 1000) {
            to++;
        }
        return m("rows", views(rows.subList(0, to), r.uid), "page", m("current", 1, "next", to < rows.size() ? 2 : 0, "total", rows.size(), "size", to));
    }

    /** A record's comments that reply to none, oldest first, as /{type}/{id}/comments pages them. */
    List<R> comments(long obj) {
        List<R> comments = list("comment", c -> c.l("obj") == obj && c.get("reply") == null);
        Collections.reverse(comments);
        return comments;
    }

    static <T> List<T> first(List<T> list, int n) {
        return list.subList(0, Math.min(n, list.size()));
    }

    List<R> events(long uid, String type) {
        return list("event", e -> e.l("to") == uid && find(e.l("obj")) != null && (type == null || type.equals(e.s("type"))));
    }

    List<R> messages(long uid, long other) {
        return list("message", c -> !has("hide", c.id(), uid)
                && (c.uid() == uid && c.l("to") == other || c.uid() == other && c.l("to") == uid));
    }

    /** One row per person the user talks to, newest talk first (ChatBoxModel). */
    List<Map<String, Object>> chatBoxes(long uid) {
        Map<Long, Map<String, Object>> boxes = new LinkedHashMap<>();
        for (R c : list("message", c -> (c.uid() == uid || c.l("to") == uid) && !has("hide", c.id(), uid))) {
            long other = c.uid() == uid ? c.l("to") : c.uid();
            if (!boxes.containsKey(other)) {
                boxes.put(other, m("id", other, "triggerUser", view(find(other), uid), "lastMessage", c.s("text"),
                        "unReadNum", count("message", x -> x.uid() == other && x.l("to") == uid && x.l("read") == 0)));
            }
        }
        return new ArrayList<>(boxes.values());
    }

    R send(long uid, long to, String text) {
        user(to);
        if (has("block", to, uid)) {
            throw new Fail("1", "对方已屏蔽你的私信");
        }
        if (text == null || text.trim().isEmpty()) {
            throw new Fail("1", "消息不能为空");
        }
        R c = add("message", uid, "to", to, "text", text.trim(), "read", 0);
        sockets.toUser(to, "chat", Backend.GSON.toJson(Backend.envelope(0, "", "0", view(c, to))));
        sockets.toUser(uid, "chat", Backend.GSON.toJson(Backend.envelope(0, "", "0", view(c, uid))));
        return c;
    }

    Map<String, Object> notices(long uid) {
        Map<String, Object> m = m();
        int all = 0;
        for (String type : new String[]{"general", "ranked", "comment", "followed"}) {
            int n = count("event", e -> e.l("to") == uid && type.equals(e.s("type")) && e.l("viewed") == 0);
            m.put(type, n);
            all += n;
        }
        int inbox = count("message", c -> c.l("to") == uid && c.l("read") == 0);
        m.put("event", all);
        m.put("inbox", inbox);
        m.put("message", all + inbox);
        return m;
    }

    Object markViewed(long uid, String type) {
        if ("inbox".equals(type)) {
            for (R c : list("message", c -> c.l("to") == uid)) {
                c.put("read", 1);
            }
        }
        for (R e : events(uid, type)) {
            e.put("viewed", 1);
        }
        return null;
    }

    /** The top users by what they wrote of the records that pass the test, and the votes on it. */
    List<Object> rank(Predicate<R> test, Long me) {
        Map<Long, Integer> score = new HashMap<>();
        for (R r : all.values()) {
            if (Arrays.asList("question", "answer", "article", "note", "news").contains(r.kind()) && test.test(r)) {
                score.merge(r.uid(), votes(r.id()) + 1, Integer::sum);
            }
        }
        return score.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(10)
                .map(e -> view(find(e.getKey()), me)).collect(Collectors.toList());
    }

    List<Object> rank(int days, Long me) {
        long since = days == 0 ? 0 : System.currentTimeMillis() - days * 86400000L;
        return rank(r -> r.l("time") >= since, me);
    }

    int status(R live) {
        long now = System.currentTimeMillis();
        long start = live.l("start");
        return now < start ? -1 : now < start + live.l("minutes") * 60000L ? 0 : 1;
    }

    List<Map<String, Object>> banners() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (R r : all.descendingMap().values()) {
            if ("live".equals(r.kind()) && status(r) < 1 || "activity".equals(r.kind()) && r.l("start") > System.currentTimeMillis()) {
                out.add(m("bannerUrl", img(r), "url", url(r), "title", r.s("title", r.s("name"))));
            }
        }
        return out;
    }

    // ---- images

    String img(R r) {
        return base + "/img/" + r.kind() + "-" + r.id() + ".png";
    }

    String upload(String name, byte[] bytes) {
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg";
        String key = "upload-" + (uploads.size() + 1) + ext;
        uploads.put(key, bytes);
        return base + "/img/" + key;
    }

    /** An uploaded image, or a one-colour placeholder: square for people and tags, wide for the rest. */
    byte[] image(String name) throws java.io.IOException {
        if (uploads.containsKey(name)) {
            return uploads.get(name);
        }
        if (!name.matches("[a-zA-Z]+(-\\d+)+\\.png")) {
            return null;
        }
        boolean square = name.startsWith("user-") || name.startsWith("tag-");
        int colour = COLOURS[Math.abs(name.hashCode()) % COLOURS.length];
        return square ? Backend.png(96, 96, colour) : Backend.png(240, 100, colour);
    }

    // ---- views

    static String date(long ms) {
        return DATE.format(Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()));
    }

    static String html(String text) {
        String t = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        return "<p>" + t.replace("\r", "").replace("\n\n", "</p><p>").replace("\n", "<br>") + "</p>";
    }

    static String excerpt(String text) {
        String t = text.replaceAll("\\s+", " ").trim();
        return t.length() > 80 ? t.substring(0, 80) + "…" : t;
    }

    private static final Map<String, Object> PAGES = m("question", "/q/", "article", "/a/", "news", "/p/",
            "note", "/n/", "live", "/l/", "activity", "/e/", "bookmarkArchive", "/bookmark/");

    /** The site path of a record (SchemeActivity opens them); of a comment, answer, notice: of its object. */
    String url(R r) {
        switch (r.kind()) {
            case "user":
                return "/u/" + r.s("slug");
            case "tag":
                return "/t/" + r.s("name");
            case "blog":
                return "/blog/" + r.s("slug");
            case "discussion":
                return "/l/" + r.l("obj") + "/d/" + r.id();
            default:
                R obj = find(r.l("obj"));
                return PAGES.containsKey(r.kind()) ? PAGES.get(r.kind()) + "" + r.id() : obj == null ? "" : url(obj);
        }
    }

    List<Object> views(List<R> rs, Long me) {
        List<Object> out = new ArrayList<>();
        for (R r : rs) {
            out.add(view(r, me));
        }
        return out;
    }

    Map<String, Object> page(List<?> items, Req r, Function<Object, Object> view) {
        int size = r.size();
        int page = r.page();
        int total = items.size();
        int from = Math.min((page - 1) * size, total);
        int to = Math.min(from + size, total);
        List<Object> rows = new ArrayList<>();
        for (Object item : items.subList(from, to)) {
            rows.add(view.apply(item));
        }
        return m("rows", rows, "page", m("current", page, "next", to < total ? page + 1 : 0, "total", total, "size", size));
    }

    Map<String, Object> page(List<R> items, Req r) {
        return page(items, r, x -> view((R) x, r.uid));
    }

    /** A row of a mixed list, with the type it is parsed by. */
    Map<String, Object> typed(R r, Long me) {
        Map<String, Object> v = view(r, me);
        v.put("type", type(r.kind()));
        return v;
    }

    private Map<String, Object> text(Map<String, Object> v, R r) {
        String t = r.s("text", "");
        v.put("originalText", t);
        v.put("parsedText", html(t));
        v.put("excerpt", excerpt(t));
        return v;
    }

    private List<Object> tags(List<Long> ids, Long me) {
        List<Object> out = new ArrayList<>();
        for (long id : ids) {
            R t = find(id);
            if (t != null) {
                out.add(view(t, me));
            }
        }
        return out;
    }

    private Map<String, Object> meta(R r, Long me) {
        long id = r.id();
        return m("votes", "" + votes(id), "bookmarks", "" + n("bookmark", id),
                "comments", "" + count("comment", c -> c.l("obj") == id),
                "followers", "" + n("follow", id), "answers", "" + count("answer", a -> a.l("obj") == id),
                "signs", "" + n("join", id), "isAccepted", count("answer", a -> a.l("obj") == id && "accepted".equals(a.s("type"))) > 0,
                "isFollowed", has("follow", id, me), "isLiked", has("like", id, me), "isBookmarked", bookmarked(id, me));
    }

    private Map<String, Object> brief(R r) {
        return r == null ? null : m("id", r.id(), "title", r.s("title", r.s("name")), "url", url(r), "bannerUrl", img(r),
                "answers", count("answer", a -> a.l("obj") == r.id()));
    }

    /** A record as the app's model of its kind reads it. */
    Map<String, Object> view(R r, Long me) {
        if (r == null) {
            return null;
        }
        long id = r.id();
        Map<String, Object> v = m("id", id, "url", url(r), "createdDate", date(r.l("time")));
        R owner = "user".equals(r.kind()) ? null : find(r.uid());
        switch (r.kind()) {
            case "user": {
                boolean followed = has("follow", id, me);
                List<Map<String, Object>> companies = r.list("companies");
                List<Map<String, Object>> schools = r.list("schools");
                v.putAll(m("name", r.s("name"), "slug", r.s("slug"), "avatarUrl", r.s("avatar", img(r)),
                        "description", r.s("description", ""), "homepage", r.s("homepage", ""), "site", r.s("homepage", ""),
                        "gender", r.l("gender"), "birthday", r.s("birthday", ""), "city", r.s("city", ""),
                        "cityName", r.s("cityName", ""), "rank", rankOf(id), "rankWord", "" + rankOf(id),
                        "lastUpdateNameDays", r.get("nameTime") == null ? -1 : (System.currentTimeMillis() - r.l("nameTime")) / 86400000L,
                        "questions", count("question", x -> x.uid() == id), "answers", count("answer", x -> x.uid() == id),
                        "articles", count("article", x -> x.uid() == id), "notes", count("note", x -> x.uid() == id),
                        "blogs", count("blog", x -> x.uid() == id), "newsCount", count("news", x -> x.uid() == id),
                        "followedUsers", n("follow", id), "followersWord", "" + n("follow", id),
                        "followingUsers", following(id, "user").size(), "isFollowed", followed,
                        "isEachFollowed", followed && has("follow", me, id),
                        "bookmarkCount", count("bookmarkArchive", x -> x.uid() == id), "likedVotes", rankOf(id),
                        "isMute", me != null && has("block", me, id) ? 1 : 0, "badges", 0, "incr", 0,
                        "companies", companies, "schools", schools, "projects", r.list("projects"),
                        "profile", m("companies", companies, "schools", schools, "projects", r.list("projects")),
                        "latestCompany", latest(companies, "role"), "latestSchool", latest(schools, "department"),
                        "bestTags", tags(r.list("tags"), null),
                        "activeTags", tags(following(id, "tag").stream().map(R::id).collect(Collectors.toList()), null),
                        "publicBindings", new ArrayList<>()));
                if (me != null && me == id) {
                    v.put("mail", r.s("mail"));
                    v.put("phone", r.s("phone"));
                }
                return v;
            }
            case "tag":
                v.putAll(m("name", r.s("name"), "excerpt", r.s("text", ""), "iconUrl", img(r), "thumbnailUrl", img(r),
                        "followers", n("follow", id), "isFollowed", has("follow", id, me), "followOrder", 0,
                        "incr", count("question", q -> q.list("tags").contains(id)) + count("article", a -> a.list("tags").contains(id))));
                return v;
            case "question": {
                List<R> answers = list("answer", a -> a.l("obj") == id);
                R mine = null;
                for (R a : answers) {
                    mine = me != null && a.uid() == me ? a : mine;
                }
                v.putAll(m("title", r.s("title"), "user", view(owner, me), "tags", tags(r.list("tags"), me),
                        "votes", votes(id), "answers", answers.size(), "bookmarks", n("bookmark", id),
                        "followers", n("follow", id), "comments", count("comment", c -> c.l("obj") == id),
                        "views", n("view", id), "isLiked", has("like", id, me), "isHated", has("hate", id, me),
                        "isFollowed", has("follow", id, me), "isBookmarked", bookmarked(id, me),
                        "isAccepted", answers.stream().anyMatch(a -> "accepted".equals(a.s("type"))),
                        "hasMyAnswer", mine != null, "myAnswer", mine == null ? null : view(mine, me)));
                return text(v, r);
            }
            case "answer": {
                R question = find(r.l("obj"));
                boolean asker = question != null && me != null && question.uid() == me;
                v.putAll(m("type", r.s("type"), "title", question == null ? "" : question.s("title"),
                        "question", brief(question), "user", view(owner, me), "votes", votes(id),
                        "comments", count("comment", c -> c.l("obj") == id), "isLiked", has("like", id, me),
                        "isHated", has("hate", id, me), "canAccept", asker, "canDelete", me != null && r.uid() == me,
                        "canEdit", me != null && r.uid() == me));
                return text(v, r);
            }
            case "article": {
                List<R> comments = list("comment", c -> c.l("obj") == id && c.get("reply") == null);
                v.putAll(m("title", r.s("title"), "user", view(owner, me), "thumbnailUrl", img(r),
                        "blog", view(find(r.l("blog")), me), "tags", tags(r.list("tags"), me), "votes", votes(id),
                        "bookmarks", n("bookmark", id), "comments", count("comment", c -> c.l("obj") == id),
                        "views", n("view", id), "isLiked", has("like", id, me), "isBookmarked", bookmarked(id, me),
                        "commentDetail", views(first(comments, 3), me)));
                return text(v, r);
            }
            case "blog":
                v.putAll(m("slug", r.s("slug"), "name", r.s("name"), "description", r.s("description", ""),
                        "followers", n("follow", id), "isFollowed", has("follow", id, me),
                        "articles", count("article", a -> a.l("blog") == id),
                        "admins", Collections.singletonList(view(owner, me)), "user", view(owner, me)));
                return v;
            case "bookmarkArchive":
                v.putAll(m("title", r.s("name"), "name", r.s("name"), "description", r.s("description", ""),
                        "bannerUrl", img(r), "num", r.list("items").size(), "followers", n("follow", id),
                        "followersWord", "" + n("follow", id), "isPrivate", r.l("isPrivate"),
                        "isFollowed", has("follow", id, me), "isAuthor", me != null && r.uid() == me,
                        "user", view(owner, me)));
                return v;
            case "comment": {
                R replied = find(r.l("reply"));
                v.putAll(m("user", view(owner, me), "replyUser", replied == null ? null : view(find(replied.uid()), me),
                        "votes", n("like", id), "isLiked", has("like", id, me), "currentStatus", "available",
                        "repliedComments", views(list("comment", c -> c.l("reply") == id), me)));
                return text(v, r);
            }
            case "news": {
                int channel = Math.max(0, Arrays.stream(CHANNEL_IDS).boxed().collect(Collectors.toList()).indexOf(r.l("channel")));
                String link = r.s("link", "");
                v.putAll(m("title", r.s("title"), "newsUrl", link, "description", r.s("text", ""),
                        "user", view(owner, me), "votes", votes(id), "votesWord", "" + votes(id),
                        "comments", count("comment", c -> c.l("obj") == id), "isBookmarked", bookmarked(id, me),
                        "bookmarksWord", "" + n("bookmark", id), "channelId", r.l("channel"),
                        "cateType", CHANNELS[channel], "newsTypes", Collections.singletonList(m("name", CHANNEL_NAMES[channel])),
                        "originPath", link.replaceAll("^[a-z]+://([^/]+).*$", "$1"), "readFirstImg", img(r),
                        "isLiked", has("like", id, me)));
                return v;
            }
            case "note":
                v.putAll(m("title", r.s("title"), "language", r.s("language", ""), "isPrivate", r.l("isPrivate"),
                        "originalAbstract", r.s("text", ""), "user", view(owner, me),
                        "bookmarks", n("bookmark", id), "forks", count("note", x -> x.l("fork") == id)));
                return text(v, r);
            case "tweet": {
                List<String> images = r.list("images");
                // the list shows "content" as plain text; a tweet comes with its comments, as the detail reads them
                v.putAll(m("text", r.s("text"), "content", r.s("text", ""), "mtime", r.l("time") / 1000,
                        "commentList", views(list("comment", c -> c.l("obj") == id), me),
                        "user", view(owner, me), "comments", count("comment", c -> c.l("obj") == id),
                        "favorites", n("like", id), "isLiked", has("like", id, me), "typeName", "tweet",
                        "favoriteUser", set("like", id).stream().map(u -> view(find(u), me)).collect(Collectors.toList()),
                        "thumbnailImage", images, "originalImage", images));
                return v;
            }
            case "live": {
                int status = status(r);
                boolean joined = has("join", id, me) || me != null && r.uid() == me;
                List<R> scores = list("score", s -> s.l("obj") == id);
                R mine = scores.stream().filter(s -> me != null && s.uid() == me).findFirst().orElse(null);
                long start = r.l("start");
                v.putAll(m("shortUrl", url(r), "title", r.s("title"), "description", r.s("text", ""),
                        "parsedText", html(r.s("text", "")), "excerpt", excerpt(r.s("text", "")), "bannerUrl", img(r),
                        "start", start / 1000, "startStr", date(start), "startDate", date(start), "startWord", date(start),
                        "leftTime", "" + Math.max(0, (start - System.currentTimeMillis()) / 1000), "isFinished", status,
                        "statusStr", status < 0 ? "未开始" : status == 0 ? "进行中" : "已结束", "currentStatus", "available",
                        "durationStr", r.l("minutes") + " 分钟", "user", view(owner, me),
                        "userDesc", owner == null ? "" : owner.s("description", ""),
                        "price", String.format(Locale.ROOT, "%.2f", Double.parseDouble(r.s("price", "0"))),
                        "isProduct", false, "isJoin", has("join", id, me), "joinedUsers", "" + n("join", id),
                        "signs", "" + n("join", id), "isAuthor", me != null && r.uid() == me,
                        "canEdit", me != null && r.uid() == me, "votes", "" + votes(id), "views", "" + n("view", id),
                        "bookmarks", n("bookmark", id), "isBookmarked", bookmarked(id, me),
                        "someJoinedUsersList", first(new ArrayList<>(set("join", id)), 5).stream()
                                .map(u -> view(find(u), me)).collect(Collectors.toList()),
                        "authorLives", list("live", l -> l.uid() == r.uid() && l.id() != id).stream()
                                .map(this::brief).collect(Collectors.toList()),
                        "relatedLives", new ArrayList<>(), "isPush", status == 0, "isScore", mine != null, "scores", scores.size(),
                        "averageScore", (float) scores.stream().mapToLong(s -> s.l("score")).average().orElse(0),
                        "lastRating", view(mine, me),
                        "play", joined ? m("flvUrl", base + "/live/" + id + ".flv",
                                "recordUrl", status == 1 ? base + "/live/" + id + ".mp4" : "", "isPush", status == 0,
                                "docImages", IntStream.rangeClosed(1, (int) r.l("slides"))
                                        .mapToObj(n -> base + "/img/live-" + id + "-" + n + ".png").collect(Collectors.toList())) : null));
                return v;
            }
            case "activity": {
                long start = r.l("start");
                v.putAll(m("name", r.s("name"), "slug", "e" + id, "bannerUrl", img(r), "cityName", r.s("city", ""),
                        "startDate", date(start).substring(0, 10),
                        "startWeek", Instant.ofEpochMilli(start).atZone(ZoneId.systemDefault()).getDayOfWeek()
                                .getDisplayName(TextStyle.SHORT, Locale.CHINA),
                        "isSignFinished", start < System.currentTimeMillis() ? 1 : 0, "isJoin", has("join", id, me)));
                return text(v, r);
            }
            case "discussion": {
                List<R> comments = comments(id); // page 1 of them here, page 2 from /comments, as the screen asks
                v.putAll(m("title", r.s("title"), "user", view(owner, me), "comments", "" + comments.size(),
                        "objectComments", views(first(comments, 20), me),
                        "modifiedDate", date(comments.isEmpty() ? r.l("time") : comments.get(comments.size() - 1).l("time"))));
                return text(v, r);
            }
            case "score":
                return m("id", id, "score", r.l("score"), "text", r.s("text", ""), "user", view(owner, me),
                        "createdDate", date(r.l("time")));
            case "message":
            case "livechat":
                return m("id", id, "userId", r.uid(), "user", view(owner, me), "content", r.s("text"),
                        "message", r.s("text"), "created", r.l("time") / 1000, "uniqueId", "" + id);
            case "event": {
                R actor = find(r.uid());
                R obj = find(r.l("obj"));
                String title = obj == null ? "" : obj.s("title", obj.s("name", excerpt(obj.s("text", ""))));
                v.putAll(m("excerpt", title, "viewed", (int) r.l("viewed"), "triggerUser", Collections.singletonList(view(actor, me)),
                        "detail", "<a href=\"" + url(actor) + "\">" + actor.s("name") + "</a> " + r.s("verb")
                                + ("user".equals(obj.kind()) ? ""
                                : " <a href=\"" + url(obj) + "\">" + html(title).replaceAll("</?p>", "") + "</a>"),
                        "lastMessage", m(), "type", r.s("type")));
                return v;
            }
            case "history": {
                R obj = find(r.l("obj"));
                return m("type", type(obj.kind()), "title", obj.s("title", obj.s("name")), "url", url(obj),
                        "user", view(find(obj.uid()), me), "meta", meta(obj, me), "mtime", r.l("time") / 1000);
            }
            case "feed": {
                R obj = find(r.l("obj"));
                R root = "answer".equals(obj.kind()) ? find(obj.l("obj")) : obj;
                R actor = find(r.uid());
                String action = r.s("action");
                String words = action.startsWith("ask") ? "提出了问题" : action.startsWith("answer") ? "回答了问题"
                        : action.startsWith("write") ? "发布了文章" : action.startsWith("share") ? "分享了"
                        : action.startsWith("create_live") ? "发起了讲座" : "发布了";
                String sentence = "<a href=\"" + url(actor) + "\">" + actor.s("name") + "</a> " + words;
                return m("id", "" + id, "rootObjectType", type(root.kind()), "rootObjectId", "" + root.id(),
                        "title", root.s("title", root.s("name")), "url", url(obj), "bannerUrl", img(root),
                        "meta", meta(root, me), "user", view(actor, me), "mtime", r.l("time") / 1000,
                        "actionName", action, "sentence", sentence, "detailSentence", sentence,
                        "excerpt", excerpt(obj.s("text", "")), "date", date(r.l("time")), "object", view(root, me),
                        "trigger", view(actor, me), "triggerType", "user", "triggerImage", actor.s("avatar", img(actor)));
            }
            default:
                v.putAll(r);
                return v;
        }
    }

    /** The last entry of a profile list as the profile tab reads it: its name, then its role or department. */
    private static List<String> latest(List<Map<String, Object>> entries, String second) {
        if (entries.isEmpty()) {
            return new ArrayList<>();
        }
        Map<String, Object> last = entries.get(entries.size() - 1);
        return Arrays.asList("" + last.get("name"), last.get(second) == null ? "" : "" + last.get(second));
    }

    boolean visible(R r, Long me) {
        return r.l("isPrivate") == 0 || me != null && r.uid() == me;
    }

    /** Detail of a record: its view, with the full answer list for a question; counts the view. */
    Map<String, Object> detail(R r, Long me) {
        if (!visible(r, me)) {
            throw new Fail("1", "没有权限");
        }
        if (!"user".equals(r.kind())) {
            viewed(r, me);
        }
        Map<String, Object> v = view(r, me);
        if ("question".equals(r.kind())) {
            List<R> answers = list("answer", a -> a.l("obj") == r.id());
            answers.sort(Comparator.comparingInt((R a) -> "accepted".equals(a.s("type")) ? 0 : "ignored".equals(a.s("type")) ? 2 : 1)
                    .thenComparingInt(a -> -votes(a.id())));
            v.put("answer", views(answers, me));
        }
        return v;
    }

    private int rankOf(long uid) {
        int rank = 0;
        for (R r : all.values()) {
            if (r.uid() == uid && !"user".equals(r.kind()) && !"feed".equals(r.kind())) {
                rank += n("like", r.id());
            }
        }
        return rank;
    }
}
