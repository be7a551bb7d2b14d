package backend;

/* The route table of the backend stand-in (see Backend): the endpoints of api/*.java that some code
 * of the app calls, each computed from the Store. Routes are tried in order, so literal paths come
 * before the {type} templates that would also take them. */

import backend.Store.Fail;
import backend.Store.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static backend.Store.m;

final class Api {
    // provinces and their cities for the address pickers: {id, name, city id, city, ...}
    private static final Object[][] PROVINCES = {
            {1L, "北京", 101L, "东城区", 102L, "西城区", 103L, "海淀区", 104L, "朝阳区"},
            {2L, "上海", 201L, "黄浦区", 202L, "徐汇区", 203L, "浦东新区"},
            {3L, "广东", 301L, "广州", 302L, "深圳", 303L, "珠海"},
            {4L, "浙江", 401L, "杭州", 402L, "宁波", 403L, "温州"},
            {5L, "四川", 501L, "成都", 502L, "绵阳"}};
    private static final List<String> SCHOOLS = Arrays.asList("北京大学", "清华大学", "复旦大学", "浙江大学",
            "上海交通大学", "南京大学", "中山大学", "四川大学", "武汉大学", "哈尔滨工业大学");
    private static final Pattern VCODE = Pattern.compile("VCODE:(\\d+)");

    private Api() {
    }

    static void routes(Backend b, Store st) {
        // ---- generic lists that literal paths of the typed routes below share
        b.on("GET", "/{type}/following", r -> st.page(st.following(r.me(), Store.kind(r.s("type"))), r));
        b.on("GET", "/interest", r -> {
            long me = r.me();
            String kind = Store.kind(r.need("type"));
            return st.page(st.hot(st.list(kind, x -> !st.has("follow", x.id(), me) && x.id() != me && x.uid() != me
                    && (!"bookmarkArchive".equals(kind) || x.l("isPrivate") == 0))), r);
        });

        // ---- users and sessions
        b.on("POST", "/user/register", r -> st.loginData(st.newUser(r.need("name"), r.need("mail"), null, r.s("password"))));
        b.on("POST", "/user/login", r -> {
            R u = st.findLogin(r.need("username"));
            if (u == null || !u.s("password").equals(r.s("password"))) {
                throw new Fail("1", "用户名或密码错误");
            }
            return st.loginData(u);
        });
        b.on("POST", "/user/oauth", r -> {
            throw new Fail("1", "无法验证 " + r.s("type") + " 的授权");
        });
        b.on("POST", "/user/bind/exists", r -> {
            R u = st.findLogin(r.need("mail"));
            if (u == null || !u.s("password").equals(r.s("password"))) {
                throw new Fail("1", "邮箱或密码错误");
            }
            return st.loginData(u);
        });
        b.on("POST", "/user/bind/register", r -> st.loginData(st.newUser(r.need("name"), r.need("mail"), null,
                UUID.randomUUID().toString())));
        b.on("POST", "/user/bind/cancel", r -> st.user(r.me()).list("bindings").remove(r.s("type")));
        b.on("POST", "/user/forgot", r -> {
            if (st.findLogin(r.need("mail")) == null) {
                throw new Fail("1", "该邮箱未注册");
            }
            return null;
        });
        b.on("POST", "/user/reactivate", r -> st.user(r.me()).get("mail"));
        b.on("POST", "/user/password/reset", r -> st.user(r.me()).put("password", r.need("password")));
        b.on("POST", "/user/phone/register", r -> {
            st.checkFree(null, r.need("name"), null, r.need("phone"));
            st.sendCode(r.s("phone"));
            return null;
        });
        b.on("POST", "/user/phone/register/check", r -> {
            st.checkCode(r.need("phone"), r.s("code"));
            return st.loginData(st.newUser(r.need("name"), null, r.s("phone"), r.s("password")));
        });
        b.on("POST", "/user/phone/forgot", r -> {
            if (st.findLogin(r.need("phone")) == null) {
                throw new Fail("1", "该手机号未注册");
            }
            st.sendCode(r.s("phone"));
            return null;
        });
        b.on("POST", "/user/phone/forgot/check", r -> {
            st.checkCode(r.need("phone"), r.s("code"));
            return st.loginData(st.findLogin(r.s("phone")));
        });
        for (String path : new String[]{"/user/phone/bind", "/user/phone/new/bind"}) {
            b.on("POST", path, r -> {
                st.checkFree(r.me(), null, null, r.need("phone"));
                st.sendCode(r.s("phone"));
                return null;
            });
        }
        b.on("POST", "/user/phone/bind/check", r -> {
            long me = r.me();
            st.checkCode(r.need("phone"), r.s("code"));
            return st.user(me).put("phone", r.s("phone"));
        });
        b.on("POST", "/user/phone/change", r -> {
            if (!r.need("phone").equals(st.user(r.me()).s("phone"))) {
                throw new Fail("1", "不是当前绑定的手机号");
            }
            st.sendCode(r.s("phone"));
            return null;
        });
        b.on("POST", "/user/phone/change/check", r -> {
            r.me();
            st.checkCode(r.need("phone"), r.s("code"));
            return null;
        });
        b.on("POST", "/user/phone/bind/register/code", r -> {
            st.checkFree(null, null, null, r.need("phone"));
            st.sendCode(r.s("phone"));
            return null;
        });
        b.on("POST", "/user/phone/bind/register", r -> {
            st.checkCode(r.need("phone"), r.s("code"));
            return st.loginData(st.newUser(r.need("name"), null, r.s("phone"), UUID.randomUUID().toString()));
        });

        // ---- people
        b.on("GET", "/user/list", r -> m("dayTopUsers", st.rank(1, r.uid), "weekTopUsers", st.rank(7, r.uid),
                "monthTopUsers", st.rank(30, r.uid), "quarterTopUsers", st.rank(91, r.uid),
                "yearTopUsers", st.rank(365, r.uid), "topUsers", st.rank(0, r.uid)));
        b.on("GET", "/user/activeUsers", r -> st.views(Store.first(st.hot(st.list("user", u -> true)), 12), r.uid));
        b.on("GET", "/user/activetags", r -> st.views(st.following(r.me(), "tag"), r.uid));
        b.on("GET", "/user/stat", r -> {
            Map<String, Object> v = st.view(st.user(r.me()), r.uid);
            return m("questions", v.get("questions"), "answers", v.get("answers"), "articles", v.get("articles"),
                    "followers", v.get("followedUsers"), "following", v.get("followingUsers"));
        });
        b.on("GET", "/user/{id}", r -> st.view(st.user(r.l("id")), r.uid));
        b.on("GET", "/u/{slug}", r -> st.view(st.userBySlug(r.s("slug")), r.uid));
        b.on("POST", "/user/profile/edit", r -> {
            R u = st.user(r.me());
            if (r.has("name")) {
                st.checkFree(u.id(), r.need("name"), null, null);
            }
            for (String key : new String[]{"name", "birthday", "homepage", "description"}) {
                if (r.has(key)) {
                    u.put(key, r.s(key));
                }
            }
            if (r.has("gender")) {
                u.put("gender", r.l("gender"));
            }
            if (r.l("city") > 0) {
                u.put("city", "" + r.l("city"));
                u.put("cityName", city(r.l("city")));
            }
            return null;
        });
        b.on("POST", "/user/avatar/upload", r -> {
            R u = st.user(r.me());
            String url = uploads(st, r).get(0);
            u.put("avatar", url);
            return url;
        });
        b.on("POST", "/image/upload", r -> {
            r.me();
            return uploads(st, r);
        });
        b.on("POST", "/user/profile/tag/set", r -> st.user(r.me()).put("tags", r.ids("tags[]")));
        String[][] profileLists = {{"company", "companies", "name", "role"}, {"school", "schools", "name", "department"},
                {"project", "projects", "name", "description"}};
        for (String[] p : profileLists) {
            b.on("POST", "/user/profile/" + p[0] + "/add", r -> {
                List<Object> list = st.user(r.me()).list(p[1]);
                list.add(m(p[2], r.need(p[2]), p[3], r.s(p[3])));
                return list;
            });
            b.on("POST", "/user/profile/" + p[0] + "/set", r -> {
                List<Object> list = st.user(r.me()).list(p[1]);
                list.set(index(list, r.l("sort")), m(p[2], r.need(p[2]), p[3], r.s(p[3])));
                return list;
            });
            b.on("POST", "/user/profile/" + p[0] + "/remove", r -> {
                List<Object> list = st.user(r.me()).list(p[1]);
                return list.remove(index(list, r.l("sort")));
            });
        }
        b.on("POST", "/user/follow", r -> {
            long me = r.me();
            for (long id : r.ids("ids[]")) {
                st.follow(me, st.user(id), true);
            }
            return null;
        });
        b.on("POST", "/user/{id}/follow", r -> {
            R u = st.user(r.l("id"));
            st.follow(r.me(), u, true);
            return st.view(u, r.uid);
        });
        b.on("POST", "/user/{userId}/block", r -> st.set("block", r.me()).add(st.user(r.l("userId")).id()));
        b.on("POST", "/user/{userId}/block/cancel", r -> st.set("block", r.me()).remove(r.l("userId")));
        b.on("GET", "/user/{id}/users/following", r -> st.page(st.following(r.l("id"), "user"), r));
        b.on("GET", "/user/{id}/answers", r -> st.page(st.list("answer", a -> a.uid() == r.l("id")), r));
        b.on("GET", "/user/{id}/questions", r -> st.page(st.list("question", q -> q.uid() == r.l("id")), r));
        b.on("GET", "/user/{uid}/articles", r -> st.page(st.list("article", a -> a.uid() == r.l("uid")), r));
        b.on("GET", "/user/{id}/news", r -> st.page(st.list("news", x -> x.uid() == r.l("id")), r));
        b.on("GET", "/user/{id}/tweets", r -> st.page(st.list("tweet", x -> x.uid() == r.l("id")), r));
        b.on("GET", "/user/{id}/bookmarkArchives", r -> st.page(st.list("bookmarkArchive",
                a -> a.uid() == r.l("id") && (a.l("isPrivate") == 0 || r.uid != null && a.uid() == r.uid)), r));
        for (String path : new String[]{"/user/{id}/notes", "/notes/{id}"}) {
            b.on("GET", path, r -> st.page(st.list("note", x -> x.uid() == r.l("id")
                    && (x.l("isPrivate") == 0 || r.uid != null && x.uid() == r.uid)), r));
        }
        b.on("GET", "/user/{id}/lives", r -> {
            long id = r.l("id");
            String type = r.s("type") == null ? "started" : r.s("type");
            return st.page(st.list("live", l -> "involved".equals(type) ? st.has("join", l.id(), id)
                    : "bookmarked".equals(type) ? st.bookmarked(l.id(), id) : l.uid() == id), r);
        });

        // ---- notices and settings
        b.on("GET", "/user/events/notify", r -> st.notices(r.me()));
        b.on("POST", "/user/events/notify", r -> {
            st.markViewed(r.me(), r.s("type"));
            return null;
        });
        b.on("GET", "/user/events", r -> {
            long me = r.me();
            if ("inbox".equals(r.s("type"))) {
                return st.page(st.chatBoxes(me), r, x -> x);
            }
            return st.page(st.events(me, r.s("type")), r);
        });
        b.on("POST", "/user/event/{id}/view", r -> {
            R event = st.get(r.l("id"), "event");
            if (event.l("to") != r.me()) {
                throw new Fail("1", "没有权限");
            }
            return event.put("viewed", 1);
        });
        b.on("GET", "/settings/notify", r -> {
            Map<String, Object> settings = settings(st.user(r.me()));
            return settings;
        });
        b.on("POST", "/settings/notify", r -> {
            Map<String, Object> settings = settings(st.user(r.me()));
            for (String key : new ArrayList<>(settings.keySet())) {
                if (r.has("allows[" + key + "]")) {
                    settings.put(key, (int) r.l("allows[" + key + "]"));
                }
            }
            return null;
        });
        b.on("GET", "/settings/binding", r -> {
            List<String> bound = st.user(r.me()).list("bindings");
            Map<String, Object> out = m();
            for (String type : new String[]{"weibo", "qq", "wechat", "github", "google"}) {
                out.put(type, bound.contains(type));
            }
            return out;
        });
        b.on("GET", "/settings/oauth", r -> {
            List<String> bound = st.user(r.me()).list("bindings");
            Map<String, Object> bindings = m();
            for (String type : bound) {
                bindings.put(type, m("id", type, "type", type, "url", ""));
            }
            return m("bindings", bindings);
        });
        for (String action : new String[]{"show", "hide"}) {
            b.on("POST", "/settings/oauth/{type}/" + action, r -> {
                R u = st.user(r.me());
                if (!u.list("bindings").contains(r.s("type"))) {
                    throw new Fail("1", "未绑定 " + r.s("type"));
                }
                List<String> shown = u.list("shown");
                return "show".equals(action) ? shown.add(r.s("type")) : shown.remove(r.s("type"));
            });
        }
        b.on("POST", "/settings/password", r -> {
            R u = st.user(r.me());
            if (!u.s("password").equals(r.s("password"))) {
                throw new Fail("1000201", "当前密码错误");
            }
            if (r.need("newPassword").length() < 6 || !r.s("newPassword").equals(r.s("confirmPassword"))) {
                throw new Fail("1", "新密码至少 6 位，且两次输入须一致");
            }
            return u.put("password", r.s("newPassword"));
        });
        b.on("POST", "/settings/mail", r -> {
            R u = st.user(r.me());
            st.checkFree(u.id(), null, r.need("mail"), null);
            return u.put("mail", r.s("mail"));
        });

        // ---- timeline
        b.on("GET", "/user/timeline/hasNewFeed", r -> m("hasNewFeed",
                st.feed(r.me(), e -> e.l("time") > r.l("after")).size()));
        b.on("GET", "/user/timeline", r -> {
            if (r.has("page") || r.has("after")) {
                return st.timeline(r.uid, r.l("before"), r.l("after"), r.page());
            }
            return st.page(st.feed(r.me(), e -> r.l("before") <= 0 || e.l("time") / 1000 < r.l("before")), r);
        });
        b.on("GET", "/user/{id}/moment", r -> st.page(st.list("feed", e -> e.uid() == r.l("id")
                && st.find(e.l("obj")) != null && (r.l("before") <= 0 || e.l("time") / 1000 < r.l("before"))), r));
        b.on("GET", "/user/history", r -> {
            long me = r.me();
            return st.page(st.list("history", h -> h.uid() == me && st.find(h.l("obj")) != null
                    && (r.l("before") <= 0 || h.l("time") / 1000 < r.l("before"))), r);
        });

        // ---- questions and answers
        b.on("POST", "/questions/add", r -> st.added(st.post("question", r.me(), "ask_question",
                "title", r.need("title"), "text", r.s("text"), "tags", tags(st, r.ids("tags[]")))));
        b.on("GET", "/question/{id}", r -> st.detail(st.get(r.l("id"), "question"), r.uid));
        b.on("GET", "/question/tagged/{tag}", r -> st.page(st.list("question", q -> st.hasTag(q, r.s("tag"))), r));
        b.on("GET", "/question/invited", r -> {
            long me = r.me();
            return st.page(st.list("invite", i -> i.l("to") == me && st.find(i.l("obj")) != null), r, x -> {
                R invite = (R) x;
                R question = st.find(invite.l("obj"));
                return m("id", invite.id(), "createdDate", Store.date(invite.l("time")), "triggerUser",
                        st.view(st.find(invite.uid()), me), "question", st.view(question, me), "isAnswered",
                        st.count("answer", a -> a.l("obj") == question.id() && a.uid() == me) > 0);
            });
        });
        b.on("GET", "/question/{type}", r -> {
            List<R> questions = st.list("question", q -> true);
            switch (r.s("type")) {
                case "hottest":
                    return st.page(st.hot(questions), r);
                case "unanswered":
                    return st.page(st.list("question", q -> st.count("answer", a -> a.l("obj") == q.id()) == 0), r);
                default:
                    return st.page(questions, r);
            }
        });
        b.on("POST", "/question/{id}/answers/add", r -> {
            long me = r.me();
            R question = st.get(r.l("id"), "question");
            R answer = st.post("answer", me, "answer_question", "obj", question.id(), "text", r.need("text"), "type", "available");
            st.event(question.uid(), "comment", me, answer.id(), "回答了");
            return st.added(answer);
        });
        b.on("POST", "/question/{id}/invite/user", r -> {
            long me = r.me();
            R question = st.get(r.l("id"), "question");
            R user = st.userBySlug(r.need("slug"));
            st.add("invite", me, "to", user.id(), "obj", question.id());
            st.event(user.id(), "general", me, question.id(), "邀请你回答");
            return null;
        });
        b.on("POST", "/answer/{id}/accept", r -> {
            long me = r.me();
            R answer = st.get(r.l("id"), "answer");
            st.own(st.get(answer.l("obj"), "question"), me);
            for (R other : st.list("answer", a -> a.l("obj") == answer.l("obj") && "accepted".equals(a.s("type")))) {
                other.put("type", "available");
            }
            answer.put("type", "accepted");
            st.event(answer.uid(), "general", me, answer.id(), "采纳了你的回答");
            return null;
        });
        b.on("POST", "/answer/{id}/edit", r -> st.own(st.get(r.l("id"), "answer"), r.me()).put("text", r.need("text")));
        for (String kind : new String[]{"answer", "comment", "tweet"}) {
            b.on("POST", "/" + kind + "/{id}/delete", r -> {
                st.remove(st.own(st.get(r.l("id"), kind), r.me()));
                return null;
            });
        }

        // ---- articles, blogs, notes, news, tweets
        b.on("POST", "/articles/add", r -> {
            long me = r.me();
            long blog = r.l("blogId");
            if (blog > 0) {
                st.own(st.get(blog, "blog"), me);
            }
            return st.added(st.post("article", me, "write_article", "title", r.need("title"), "text", r.need("text"),
                    "tags", tags(st, r.ids("tags[]")), "blog", blog > 0 ? blog : null));
        });
        b.on("GET", "/article/{id}", r -> st.detail(st.get(r.l("id"), "article"), r.uid));
        b.on("GET", "/article/tagged/{tagId}", r -> st.page(st.list("article", a -> st.hasTag(a, r.s("tagId"))), r));
        b.on("GET", "/article/{type}", r -> {
            List<R> articles = st.list("article", a -> true);
            if ("hottest".equals(r.s("type"))) {
                return st.page(st.hot(articles), r);
            } else if ("recommendable".equals(r.s("type"))) {
                articles = st.hot(articles.stream().filter(a -> st.votes(a.id()) > 0 || st.n("bookmark", a.id()) > 0)
                        .collect(Collectors.toList()));
            }
            return st.page(articles, r);
        });
        b.on("GET", "/blogs/{userId}", r -> st.views(st.list("blog", x -> x.uid() == r.l("userId")), r.uid));
        b.on("GET", "/blog/slug/{slug}", r -> st.view(blog(st, r.s("slug")), r.uid));
        b.on("GET", "/blog/slug/{slug}/articles", r -> {
            long id = blog(st, r.s("slug")).id();
            return st.page(st.list("article", a -> a.l("blog") == id), r);
        });
        b.on("GET", "/note/newest", r -> st.page(st.list("note", x -> x.l("isPrivate") == 0), r));
        b.on("GET", "/notes/me", r -> {
            long me = r.me();
            return st.page(st.list("note", x -> x.uid() == me), r);
        });
        b.on("GET", "/note/{id}", r -> {
            R note = st.get(r.l("id"), "note");
            if (note.l("isPrivate") != 0) {
                st.own(note, r.me());
            }
            return st.detail(note, r.uid);
        });
        b.on("POST", "/notes/add", r -> st.view(st.add("note", r.me(), "title", r.need("title"), "language",
                r.s("language"), "isPrivate", r.l("isPrivate"), "text", r.need("text")), r.uid));
        b.on("POST", "/note/{id}/edit", r -> {
            R note = st.own(st.get(r.l("id"), "note"), r.me());
            note.putAll(m("title", r.need("title"), "language", r.s("language"), "isPrivate", r.l("isPrivate"),
                    "text", r.need("text")));
            return st.view(note, r.uid);
        });
        b.on("GET", "/news/spider", r -> {
            // no pages are fetched from outside: a page of this site gives its title, another its last path part
            String url = r.need("url");
            Matcher own = Pattern.compile("^(?:" + Pattern.quote(st.base) + ")?/[qapnl]/(\\d+)").matcher(url);
            R page = own.find() ? st.find(Long.parseLong(own.group(1))) : null;
            String path = url.replaceAll("^[a-z]+://", "").replaceAll("[?#].*$", "").replaceAll("/+$", "");
            return m("url", url, "title", page != null ? page.s("title", "") : path.substring(path.lastIndexOf('/') + 1));
        });
        b.on("GET", "/news/{id}", r -> st.detail(st.get(r.l("id"), "news"), r.uid));
        b.on("GET", "/news/{type}", r -> {
            int channel = Arrays.asList(Store.CHANNELS).indexOf(r.s("channel"));
            List<R> news = st.list("news", x -> channel < 0 || x.l("channel") == Store.CHANNEL_IDS[channel]);
            return st.page("newest".equals(r.s("type")) ? news : st.hot(news), r);
        });
        b.on("POST", "/news/add", r -> {
            long channel = r.l("type");
            return st.added(st.post("news", r.me(), "share_news", "title", r.need("title"), "link", r.need("url"),
                    "channel", Arrays.stream(Store.CHANNEL_IDS).anyMatch(c -> c == channel) ? channel : Store.CHANNEL_IDS[0],
                    "text", r.s("description")));
        });
        b.on("POST", "/tweets/add", r -> st.added(st.post("tweet", r.me(), null, "text", r.need("text"),
                "images", new ArrayList<>(r.all("images[]")))));
        b.on("GET", "/tweet/{id}", r -> st.detail(st.get(r.l("id"), "tweet"), r.uid));

        // ---- tags
        b.on("GET", "/t/{name}", r -> st.detail(st.tagByName(r.s("name")), r.uid));
        b.on("GET", "/tag/hottest", r -> st.page(st.hot(st.list("tag", t -> true)), r));
        b.on("POST", "/tags/add", r -> {
            long me = r.me();
            String name = r.need("name");
            if (!st.list("tag", t -> t.s("name").equalsIgnoreCase(name)).isEmpty()) {
                throw new Fail("1", "标签 " + name + " 已存在");
            }
            return st.added(st.add("tag", me, "name", name, "text", r.s("text")));
        });
        b.on("GET", "/tag/{id}/topuser", r -> {
            long tag = st.get(r.l("id"), "tag").id();
            Map<Long, Integer> score = new java.util.HashMap<>();
            for (String kind : new String[]{"question", "article"}) {
                for (R x : st.list(kind, x -> x.list("tags").contains(tag))) {
                    score.merge(x.uid(), 1 + st.votes(x.id()), Integer::sum);
                    for (R a : st.list("answer", a -> a.l("obj") == x.id())) {
                        score.merge(a.uid(), 1 + st.votes(a.id()), Integer::sum);
                    }
                }
            }
            return m("top", score.entrySet().stream().sorted((x, y) -> y.getValue() - x.getValue()).limit(10)
                    .map(e -> st.view(st.find(e.getKey()), r.uid)).collect(Collectors.toList()));
        });
        b.on("POST", "/tag/following/edit", r -> {
            long me = r.me();
            Set<Long> wanted = new LinkedHashSet<>(tags(st, r.ids("tagIds[]")));
            for (R t : st.list("tag", t -> true)) {
                st.follow(me, t, wanted.contains(t.id()));
            }
            return null;
        });

        // ---- bookmark lists
        b.on("POST", "/bookmarkArchives/add", r -> st.added(st.add("bookmarkArchive", r.me(), "name", r.need("name"),
                "description", r.s("description"), "isPrivate", r.l("isPrivate"), "items", new ArrayList<Long>())));
        b.on("GET", "/user/bookmarkArchives", r -> {
            long me = r.me();
            long obj = r.l("objectId");
            return st.page(st.list("bookmarkArchive", a -> a.uid() == me), r, x -> {
                Map<String, Object> v = st.view((R) x, me);
                v.put("isBookmarked", ((R) x).list("items").contains(obj) ? 1 : 0);
                return v;
            });
        });
        b.on("GET", "/bookmarkArchive/{id}", r -> {
            R archive = st.find(r.l("id"));
            if (archive == null || !"bookmarkArchive".equals(archive.kind())
                    || archive.l("isPrivate") != 0 && (r.uid == null || archive.uid() != r.uid)) {
                throw new Fail("1", "收藏夹不存在或未公开");
            }
            List<Long> ids = archive.list("items");
            List<R> items = new ArrayList<>();
            for (int i = ids.size() - 1; i >= 0; i--) {
                if (st.find(ids.get(i)) != null) {
                    items.add(st.find(ids.get(i)));
                }
            }
            Map<String, Object> page = st.page(items, r, x -> st.typed((R) x, r.uid));
            page.put("parent", st.view(archive, r.uid));
            return page;
        });
        b.on("POST", "/bookmarkArchive/{id}/edit", r -> st.own(st.get(r.l("id"), "bookmarkArchive"), r.me())
                .putAll(m("name", r.need("name"), "description", r.s("description"), "isPrivate", r.l("isPrivate"))));
        b.on("POST", "/bookmarkArchive/{id}/delete", r -> {
            R archive = st.own(st.get(r.l("id"), "bookmarkArchive"), r.me());
            for (long item : archive.<Long>list("items")) {
                st.set("bookmark", item).remove(archive.id());
            }
            st.remove(archive);
            return null;
        });

        // ---- chat
        b.on("POST", "/message/send", r -> st.view(st.send(r.me(), r.l("receiver"), r.s("message")), r.uid));
        b.on("GET", "/inbox/{uid}", r -> {
            long me = r.me();
            long other = r.l("uid");
            long before = r.l("before") > 0 ? r.l("before") : Long.MAX_VALUE;
            List<R> messages = Store.first(st.messages(me, other).stream()
                    .filter(c -> c.l("time") / 1000 < before).collect(Collectors.toList()), 20);
            for (R c : messages) {
                if (c.l("to") == me) {
                    c.put("read", 1);
                }
            }
            return st.views(messages, me);
        });
        b.on("POST", "/inbox/delete/{id}", r -> {
            long me = r.me();
            for (R c : st.messages(me, r.l("id"))) {
                st.set("hide", c.id()).add(me);
            }
            return null;
        });

        // ---- lives, discussions, events (activities)
        b.on("GET", "/live", r -> {
            List<R> lives = st.list("live", l -> true);
            if ("hottest".equals(r.s("type"))) {
                lives = st.hot(lives);
            } else if ("nearly".equals(r.s("type"))) {
                lives = lives.stream().filter(l -> st.status(l) < 1).sorted(Comparator.comparingLong(l -> l.l("start")))
                        .collect(Collectors.toList());
            }
            return st.page(lives, r);
        });
        b.on("GET", "/discover/live", r -> m("banners", st.banners(), "newest_lives",
                st.views(Store.first(st.list("live", l -> true), 4), r.uid),
                "hottest_lives", st.views(Store.first(st.hot(st.list("live", l -> true)), 4), r.uid),
                "recommended_author", st.views(st.list("user", u -> st.count("live", l -> l.uid() == u.id()) > 0), r.uid)));
        b.on("GET", "/live/{id}", r -> st.detail(st.get(r.l("id"), "live"), r.uid));
        b.on("GET", "/live/{id}/discussion", r -> st.page(st.list("discussion", d -> d.l("obj") == r.l("id")), r));
        b.on("GET", "/live/{id}/chat", r -> {
            long time = r.l("timestamp") > 0 ? r.l("timestamp") : Long.MAX_VALUE;
            List<R> chats = st.list("livechat", c -> c.l("obj") == r.l("id") && c.l("time") / 1000 <= time);
            java.util.Collections.reverse(chats);
            return st.page(chats, r);
        });
        b.on("POST", "/live/{id}/chat", r -> {
            long me = r.me();
            R live = st.get(r.l("id"), "live");
            if (!st.has("join", live.id(), me) && live.uid() != me) {
                throw new Fail("3430001", "请先报名参加讲座");
            }
            R chat = st.add("livechat", me, "obj", live.id(), "text", r.need("message"));
            st.sockets.toLive(live.id(), "chat", Backend.GSON.toJson(m("status", 0, "data", st.view(chat, null))));
            return null;
        });
        b.on("GET", "/discussion/{id}/detail", r -> st.detail(st.get(r.l("id"), "discussion"), r.uid));
        b.on("POST", "/discussion/add", r -> st.view(st.add("discussion", r.me(), "obj", st.get(r.l("id"), "live").id(),
                "title", r.need("title"), "text", r.s("text")), r.uid));
        b.on("POST", "/pay", r -> {
            long me = r.me();
            R target = st.get(r.l("id"), null);
            double price = "join".equals(r.s("type")) ? Double.parseDouble(target.s("price", "0")) : parse(r.s("amount"));
            if (price <= 0 && "join".equals(r.s("type"))) {
                st.set("join", target.id()).add(me);
                return "[]";
            }
            if (price <= 0) {
                throw new Fail("1", "金额无效");
            }
            // the charge the payment SDK is handed; the payment is only made when the SDK reports it
            return Backend.GSON.toJson(m("id", "ch_" + UUID.randomUUID().toString().replace("-", ""), "object", "charge",
                    "amount", Math.round(price * 100), "channel", r.s("paymentMethod"), "currency", "cny",
                    "subject", target.s("title", target.s("name", "")), "order_no", r.s("type") + "-" + target.id() + "-" + me,
                    "paid", false));
        });
        b.on("GET", "/activity/recommendable", r -> st.page(st.hot(st.list("activity", a -> true)), r));
        b.on("GET", "/activity/coming", r -> st.page(st.list("activity", a -> a.l("start") > System.currentTimeMillis())
                .stream().sorted(Comparator.comparingLong(a -> a.l("start"))).collect(Collectors.toList()), r));
        b.on("GET", "/activity/{id}", r -> st.detail(st.get(r.l("id"), "activity"), r.uid));
        b.on("POST", "/activity/{id}/join", r -> {
            long me = r.me();
            R activity = st.get(r.l("id"), "activity");
            if (activity.l("start") < System.currentTimeMillis()) {
                throw new Fail("1", "报名已结束");
            }
            st.set("join", activity.id()).add(me);
            return st.add("signup", me, "obj", activity.id(), "name", r.need("name"), "phone", r.s("phone"),
                    "mail", r.s("mail"), "sns", r.s("sns"), "description", r.s("description")).id();
        });

        // ---- discover, search, little things
        b.on("GET", "/discover", r -> m("banners", st.banners(),
                "topics", st.views(Store.first(st.hot(st.list("bookmarkArchive", a -> a.l("isPrivate") == 0)), 4), r.uid),
                "activities", st.views(Store.first(st.list("activity", a -> a.l("start") > System.currentTimeMillis()), 3), r.uid),
                "articles", st.views(Store.first(st.hot(st.list("article", a -> true)), 3), r.uid),
                "questions", st.views(Store.first(st.hot(st.list("question", q -> true)), 3), r.uid)));
        b.on("GET", "/search", r -> {
            String q = r.need("q").toLowerCase();
            String type = r.s("type") == null ? "all" : r.s("type");
            List<R> found = new ArrayList<>();
            for (String kind : new String[]{"question", "article", "tag", "user"}) {
                if ("all".equals(type) || kind.equals(type)) {
                    found.addAll(st.list(kind, x -> (x.s("title", "") + " " + x.s("name", "") + " " + x.s("text", ""))
                            .toLowerCase().contains(q)));
                }
            }
            return st.page(found, r, x -> st.typed((R) x, r.uid));
        });
        b.on("GET", "/school/search", r -> {
            Set<String> names = new LinkedHashSet<>(SCHOOLS);
            for (R u : st.list("user", u -> true)) {
                for (Map<String, Object> school : u.<Map<String, Object>>list("schools")) {
                    names.add(String.valueOf(school.get("name")));
                }
            }
            String q = r.s("q") == null ? "" : r.s("q");
            return names.stream().filter(n -> n.contains(q)).map(n -> m("name", n)).collect(Collectors.toList());
        });
        b.on("GET", "/address/province", r -> {
            List<Object> out = new ArrayList<>();
            for (Object[] p : PROVINCES) {
                out.add(m("id", p[0], "name", p[1]));
            }
            return out;
        });
        b.on("GET", "/address/province/{id}", r -> {
            List<Object> out = new ArrayList<>();
            for (Object[] p : PROVINCES) {
                for (int i = 2; p[0].equals(r.l("id")) && i < p.length; i += 2) {
                    out.add(m("id", p[i], "name", p[i + 1]));
                }
            }
            return out;
        });
        b.on("POST", "/report/{id}", r -> st.add("report", r.me(), "obj", st.get(r.l("id"), null).id(),
                "reason", r.s("reason")).id());
        b.on("POST", "/feedback", r -> st.add("feedback", r.uid, "type", r.l("type"), "text", r.need("content"),
                "platform", r.s("platform"), "remark", r.s("remark")).id());
        b.on("GET", "/config/version", r -> {
            // the newest build is the one asking: the stand-in has no other to offer
            Matcher code = VCODE.matcher(r.userAgent == null ? "" : r.userAgent);
            return m("version", code.find() ? code.group(1) : "0", "description", "", "fileUrl", "");
        });
        b.on("GET", "/screen", r -> st.banners());
        b.on("GET", "/util/ip/chinese/check", r -> r.loopback ? 0 : 1);
        b.on("GET", "/util/qrcode/get/{code}", r -> {
            // no code is ever issued here (the app draws its QR codes itself)
            throw new Fail("36865", "二维码已过期");
        });

        // ---- the {type}/{id} templates, after every typed route of the same shape
        b.on("GET", "/comment/show/{id}", r -> {
            R comment = st.get(r.l("id"), "comment");
            List<R> thread = new ArrayList<>();
            thread.add(comment);
            thread.addAll(st.list("comment", c -> c.l("reply") == comment.id()));
            return st.page(thread, r);
        });
        b.on("GET", "/comment/{id}/more", r -> st.page(st.list("comment", c -> c.l("reply") == r.l("id")), r));
        b.on("POST", "/comment/post", r -> st.comment(r.me(), r.l("id"), r.s("text"), r.l("reply")));
        b.on("POST", "/comment/{id}/reply", r -> {
            R comment = st.get(r.l("id"), "comment");
            return st.comment(r.me(), comment.l("obj"), r.s("text"), comment.id());
        });
        b.on("GET", "/{type}/{id}/comments", r -> {
            List<R> comments = st.list("comment", c -> c.l("obj") == r.l("id") && c.get("reply") == null);
            java.util.Collections.reverse(comments);
            return st.page(comments, r);
        });
        b.on("POST", "/{type}/{id}/comments/add", r -> st.comment(r.me(), r.l("id"), r.s("text"), r.l("reply")));
        for (String verb : new String[]{"like", "hate"}) {
            b.on("POST", "/{type}/{id}/" + verb, r -> st.vote(r.me(), r.l("id"), verb, true));
            b.on("POST", "/{type}/{id}/" + verb + "/cancel", r -> st.vote(r.me(), r.l("id"), verb, false));
        }
        b.on("POST", "/{type}/{id}/follow", r -> st.follow(r.me(), st.get(r.l("id"), Store.kind(r.s("type"))), true));
        b.on("POST", "/{type}/{id}/follow/cancel", r -> st.follow(r.me(), st.get(r.l("id"), Store.kind(r.s("type"))), false));
        b.on("POST", "/{type}/{id}/bookmark", r -> {
            st.file(r.me(), r.l("id"), r.ids("archiveIds[]"));
            return st.n("bookmark", r.l("id"));
        });
    }

    private static List<String> uploads(Store st, Req r) {
        List<String> urls = new ArrayList<>();
        for (Map.Entry<String, byte[]> file : r.files.entrySet()) {
            urls.add(st.upload(file.getKey().substring(file.getKey().indexOf('\n') + 1), file.getValue()));
        }
        if (urls.isEmpty()) {
            throw new Fail("28673", "上传失败");
        }
        return urls;
    }

    private static int index(List<?> list, long sort) {
        if (sort < 0 || sort >= list.size()) {
            throw new Fail("1", "没有这一项");
        }
        return (int) sort;
    }

    private static List<Long> tags(Store st, List<Long> ids) {
        for (long id : ids) {
            st.get(id, "tag");
        }
        return new ArrayList<>(ids);
    }

    private static R blog(Store st, String slug) {
        for (R blog : st.list("blog", x -> slug.equals(x.s("slug")))) {
            return blog;
        }
        throw new Fail("1", "专栏 " + slug + " 不存在");
    }

    private static String city(long id) {
        for (Object[] p : PROVINCES) {
            for (int i = 2; i < p.length; i += 2) {
                if (p[i].equals(id)) {
                    return p[1] + " " + p[i + 1];
                }
            }
        }
        return "";
    }

    private static double parse(String amount) {
        try {
            return amount == null ? 0 : Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> settings(R user) {
        return (Map<String, Object>) user.computeIfAbsent("notify", k -> m("api_follow", 1, "api_message", 1,
                "api_invite", 1, "api_mention", 1, "api_comment", 1, "api_vote", 1, "api_answer", 1, "api_live", 1,
                "api_disturb", 0));
    }
}
