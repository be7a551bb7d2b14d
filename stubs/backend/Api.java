package backend;

/* The route table of the backend stand-in (see Backend): the endpoints of api/*.java that some code
 * of the app calls, each computed from the Store. Routes are tried in order: literal paths first,
 * then {id} (numbers only), then the {type} templates that would also take them. */

import backend.Store.Fail;
import backend.Store.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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
    // provinces and their cities for the address pickers: {id, name, city id, city, ...}; the ids are the
    // area codes the app's municipality shortcut reads (a municipality 110000 is its one city 110100)
    private static final Object[][] PROVINCES = {
            {110000L, "北京", 110100L, "北京市"},
            {310000L, "上海", 310100L, "上海市"},
            {440000L, "广东", 440100L, "广州", 440300L, "深圳", 440400L, "珠海"},
            {330000L, "浙江", 330100L, "杭州", 330200L, "宁波", 330300L, "温州"},
            {510000L, "四川", 510100L, "成都", 510700L, "绵阳"}};
    private static final List<String> SCHOOLS = Arrays.asList("北京大学", "清华大学", "复旦大学", "浙江大学",
            "上海交通大学", "南京大学", "中山大学", "四川大学", "武汉大学", "哈尔滨工业大学");
    private static final Pattern VCODE = Pattern.compile("VCODE:(\\d+)");

    private Api() {
    }

    static void routes(Backend b, Store st) {
        // ---- sessions
        b.on("POST", "/user/register", r -> {
            R u = st.newUser(r.need("name"), r.need("mail"), null, r.s("password"));
            u.put("status", "unactivated");
            return st.loginData(u);
        });
        b.on("POST", "/user/login", r -> st.loginData(password(st, r.need("username"), r.s("password"))));
        b.on("POST", "/user/bind/exists", r -> st.loginData(st.linkSignUp(r.s("token"), password(st, r.need("mail"), r.s("password")))));
        b.on("POST", "/user/bind/register", r -> st.loginData(st.linkSignUp(r.s("token"), st.newUser(r.need("name"), r.need("mail"), null,
                UUID.randomUUID().toString()))));
        // the access token stands for the account on the sign-in host, which cannot be asked here (Store.oauth)
        b.on("POST", "/user/oauth", r -> st.oauth(r.need("type"),
                r.has("accessToken") ? r.need("accessToken") : r.need("accessToken[access_token]"), r.uid));
        b.on("POST", "/user/bind/cancel", r -> st.unlink(r.me(), r.s("id")));
        for (String path : new String[]{"/settings/oauth/{type}/show", "/settings/oauth/{type}/hide"}) {
            b.on("POST", path, r -> {
                r.me();
                throw new Fail("1", "未绑定 " + r.s("type"));
            });
        }
        b.on("GET", "/settings/binding", r -> {
            r.me();
            return m("weibo", false, "qq", false, "wechat", false, "github", false, "google", false);
        });
        b.on("GET", "/settings/oauth", r -> {
            r.me();
            return m("bindings", st.bindings(r.me()));
        });
        b.on("POST", "/user/forgot", r -> {
            st.checkCaptcha(r.s("key"), r.s("captcha"));
            return st.findLogin(r.need("mail")) == null ? fail("该邮箱未注册") : null;
        });
        b.on("POST", "/user/reactivate", r -> st.activationMail(r.me(), r.need("mail")));
        // the link of the activation mail
        b.on("GET", "/user/activate", r -> {
            R u = st.findLogin(r.need("mail"));
            if (u == null || !r.need("code").equals(st.code(r.s("mail")))) {
                return fail("激活链接无效");
            }
            return set(u, "status", "available");
        });
        b.on("POST", "/user/password/reset", r -> set(st.user(r.me()), "password", r.need("password")));
        String[][] codeRequests = {{"/user/phone/register", "new"}, {"/user/phone/bind", "new"},
                {"/user/phone/new/bind", "new"}, {"/user/phone/bind/register/code", "new"},
                {"/user/phone/forgot", "known"}, {"/user/phone/change", "own"}};
        for (String[] request : codeRequests) {
            b.on("POST", request[0], r -> st.sendCode(r.need("phone"), request[1], r.uid));
        }
        b.on("POST", "/user/phone/register/check", r -> st.loginData(st.newUser(r.need("name"), null, st.checkCode(r), r.s("password"))));
        b.on("POST", "/user/phone/bind/register", r -> st.loginData(st.linkSignUp(r.s("token"), st.newUser(r.need("name"), null,
                st.checkCode(r), UUID.randomUUID().toString()))));
        b.on("POST", "/user/phone/forgot/check", r -> st.loginData(st.findLogin(st.checkCode(r))));
        b.on("POST", "/user/phone/bind/check", r -> {
            R u = st.user(r.me());
            u.put("phone", st.checkCode(r));
            return set(u, "status", "available"); // a checked phone activates the account
        });
        b.on("POST", "/user/phone/change/check", r -> {
            r.me();
            return st.checkCode(r);
        });
        b.on("POST", "/settings/password", r -> {
            R u = st.user(r.me());
            if (!u.s("password").equals(r.s("password"))) {
                throw new Fail("1000201", "当前密码错误");
            }
            if (r.need("newPassword").length() < 6 || !r.s("newPassword").equals(r.s("confirmPassword"))) {
                throw new Fail("1", "新密码至少 6 位，且两次输入须一致");
            }
            return set(u, "password", r.s("newPassword"));
        });
        b.on("POST", "/settings/mail", r -> {
            st.checkFree(r.me(), null, r.need("mail"), null);
            return set(st.user(r.me()), "mail", r.s("mail"));
        });

        // ---- people, profile, notices
        b.on("GET", "/user/list", r -> m("dayTopUsers", st.rank(1, r.uid), "weekTopUsers", st.rank(7, r.uid),
                "monthTopUsers", st.rank(30, r.uid), "quarterTopUsers", st.rank(91, r.uid),
                "yearTopUsers", st.rank(365, r.uid), "topUsers", st.rank(0, r.uid)));
        b.on("GET", "/user/activeUsers", r -> st.views(Store.first(st.hot(st.list("user", u -> true)), 12), r.uid));
        b.on("GET", "/user/activetags", r -> st.views(st.following(r.me(), "tag"), r.uid));
        b.on("GET", "/user/stat", r -> st.view(st.user(r.me()), r.uid));
        b.on("GET", "/u/{slug}", r -> st.view(st.userBySlug(r.s("slug")), r.uid));
        b.on("POST", "/user/profile/edit", r -> {
            R u = st.user(r.me());
            st.checkFree(u.id(), r.s("name"), null, null);
            u.put("nameTime", r.has("name") && !r.s("name").equals(u.s("name")) ? st.now() : u.get("nameTime"));
            for (String key : new String[]{"name", "birthday", "homepage", "description"}) {
                u.put(key, r.has(key) ? r.s(key) : u.get(key));
            }
            u.put("gender", r.has("gender") ? r.l("gender") : u.get("gender"));
            u.put("city", r.l("city") > 0 ? "" + r.l("city") : u.get("city"));
            return set(u, "cityName", r.l("city") > 0 ? city(r.l("city")) : u.get("cityName"));
        });
        b.on("POST", "/user/avatar/upload", r -> {
            R u = st.user(r.me());
            u.put("avatar", uploads(st, r).get(0));
            return u.get("avatar");
        });
        b.on("POST", "/image/upload", r -> uploads(st, r));
        b.on("POST", "/user/profile/tag/set", r -> set(st.user(r.me()), "tags", tags(st, r.ids("tags[]"))));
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
        b.on("POST", "/user/follow", r -> r.ids("ids[]").stream().mapToInt(id -> st.follow(r.me(), st.user(id), true)).sum());
        b.on("POST", "/user/{id}/follow", r -> {
            st.follow(r.me(), st.user(r.l("id")), true);
            return st.view(st.user(r.l("id")), r.uid);
        });
        b.on("POST", "/user/{userId}/block", r -> st.set("block", r.me()).add(st.user(r.l("userId")).id()));
        b.on("POST", "/user/{userId}/block/cancel", r -> st.set("block", r.me()).remove(r.l("userId")));
        b.on("GET", "/user/events/notify", r -> st.notices(r.me()));
        b.on("POST", "/user/events/notify", r -> st.markViewed(r.me(), r.s("type")));
        b.on("GET", "/user/events", r -> "inbox".equals(r.s("type")) ? st.page(st.chatBoxes(r.me()), r, x -> x)
                : st.page(st.events(r.me(), r.s("type")), r));
        b.on("POST", "/user/event/{id}/view", r -> {
            R event = st.get(r.l("id"), "event");
            return event.l("to") == r.me() ? set(event, "viewed", 1) : fail("没有权限");
        });
        b.on("GET", "/settings/notify", r -> settings(st.user(r.me())));
        b.on("POST", "/settings/notify", r -> {
            Map<String, Object> settings = settings(st.user(r.me()));
            for (String key : settings.keySet()) {
                settings.put(key, r.has("allows[" + key + "]") ? (int) r.l("allows[" + key + "]") : settings.get(key));
            }
            return null;
        });

        // ---- timeline and history
        b.on("GET", "/user/timeline/hasNewFeed", r -> m("hasNewFeed", st.feed(r.me(), e -> e.l("time") > r.l("after")).size()));
        b.on("GET", "/user/timeline", r -> r.has("page") || r.has("after") ? st.timeline(r.uid, r.l("before"), r.l("after"), r.page())
                : st.pageBySecond(st.feed(r.me(), e -> before(r, e)), r));
        b.on("GET", "/user/{id}/moment", r -> st.pageBySecond(st.list("feed", e -> e.uid() == r.l("id") && st.find(e.l("obj")) != null
                && before(r, e)), r));
        b.on("GET", "/user/history", r -> st.page(st.list("history", h -> h.uid() == r.me() && st.find(h.l("obj")) != null
                && before(r, h)), r));

        // ---- what a user wrote, joined, follows
        b.on("GET", "/user/{id}/lives", r -> {
            long id = r.l("id");
            return st.page(st.list("live", l -> "involved".equals(r.s("type")) ? st.has("join", l.id(), id)
                    : "bookmarked".equals(r.s("type")) ? st.bookmarked(l.id(), id) : l.uid() == id), r);
        });
        b.on("GET", "/user/{id}/users/following", r -> st.page(st.following(r.l("id"), "user"), r));
        for (String path : new String[]{"/user/{id}/{list}", "/notes/{id}"}) {
            b.on("GET", path, r -> st.page(st.list(Store.kind(r.has("list") ? r.s("list") : "notes"),
                    x -> x.uid() == r.l("id") && st.visible(x, r.uid)), r));
        }
        b.on("GET", "/notes/me", r -> st.page(st.list("note", x -> x.uid() == r.me()), r));
        b.on("GET", "/blogs/{userId}", r -> st.views(st.list("blog", x -> x.uid() == r.l("userId")), r.uid));
        b.on("GET", "/{type}/following", r -> st.page(st.following(r.me(), Store.kind(r.s("type"))), r));
        b.on("GET", "/interest", r -> {
            long me = r.me();
            return st.page(st.hot(st.list(Store.kind(r.need("type")), x -> !st.has("follow", x.id(), me) && x.id() != me
                    && x.uid() != me && x.l("isPrivate") == 0)), r);
        });

        // ---- chat
        b.on("POST", "/message/send", r -> st.view(st.send(r.me(), r.l("receiver"), r.s("message")), r.uid));
        b.on("GET", "/inbox/{uid}", r -> {
            long me = r.me();
            long before = r.l("before") > 0 ? r.l("before") : Long.MAX_VALUE;
            List<R> messages = Store.first(st.messages(me, r.l("uid")).stream().filter(c -> c.l("time") / 1000 < before)
                    .collect(Collectors.toList()), 20);
            messages.stream().filter(c -> c.l("to") == me).forEach(c -> c.put("read", 1));
            return st.views(messages, me);
        });
        b.on("POST", "/inbox/delete/{id}", r -> st.messages(r.me(), r.l("id")).stream()
                .mapToInt(c -> st.set("hide", c.id()).add(r.me()) ? 1 : 0).sum());

        // ---- a bookmark list's content (read by hand by the app), then the details: /{type}/{id} for
        // questions, articles, notes, news, tweets, lives, events (activities) and users
        b.on("GET", "/bookmarkArchive/{id}", r -> {
            R archive = st.get(r.l("id"), "bookmarkArchive");
            if (!st.visible(archive, r.uid)) {
                throw new Fail("1", "收藏夹未公开");
            }
            List<R> items = archive.<Long>list("items").stream().map(st::find).filter(x -> x != null).collect(Collectors.toList());
            Collections.reverse(items);
            Map<String, Object> page = st.page(items, r, x -> st.typed((R) x, r.uid));
            page.put("parent", st.view(archive, r.uid));
            return page;
        });
        b.on("GET", "/{type}/{id}", r -> st.detail(st.get(r.l("id"), Store.kind(r.s("type"))), r.uid));
        b.on("GET", "/discussion/{id}/detail", r -> st.detail(st.get(r.l("id"), "discussion"), r.uid));
        b.on("GET", "/t/{name}", r -> st.detail(st.tagByName(r.s("name")), r.uid));
        b.on("GET", "/blog/slug/{slug}", r -> st.view(blog(st, r.s("slug")), r.uid));

        // ---- questions and answers
        b.on("POST", "/questions/add", r -> st.added(st.post("question", r.me(), "ask_question",
                "title", r.need("title"), "text", r.s("text"), "tags", tags(st, r.ids("tags[]")))));
        b.on("GET", "/question/tagged/{tag}", r -> st.page(st.list("question", q -> st.hasTag(q, r.s("tag"))), r));
        b.on("GET", "/question/invited", r -> st.page(st.list("invite", i -> i.l("to") == r.me() && st.find(i.l("obj")) != null), r,
                x -> {
                    R invite = (R) x;
                    R question = st.find(invite.l("obj"));
                    return m("id", invite.id(), "createdDate", Store.date(invite.l("time")), "triggerUser",
                            st.view(st.find(invite.uid()), r.uid), "question", st.view(question, r.uid), "isAnswered",
                            st.count("answer", a -> a.l("obj") == question.id() && a.uid() == r.uid) > 0);
                }));
        b.on("GET", "/question/{type}", r -> st.page("hottest".equals(r.s("type")) ? st.hot(st.list("question", q -> true))
                : st.list("question", q -> !"unanswered".equals(r.s("type")) || st.count("answer", a -> a.l("obj") == q.id()) == 0), r));
        b.on("POST", "/question/{id}/answers/add", r -> {
            R question = st.get(r.l("id"), "question");
            R answer = st.post("answer", r.me(), "answer_question", "obj", question.id(), "text", r.need("text"), "type", "available");
            st.event(question.uid(), "comment", r.me(), answer.id(), "回答了");
            return st.added(answer);
        });
        b.on("POST", "/question/{id}/invite/user", r -> {
            R question = st.get(r.l("id"), "question");
            R user = st.userBySlug(r.need("slug"));
            st.event(user.id(), "general", r.me(), question.id(), "邀请你回答");
            return st.add("invite", r.me(), "to", user.id(), "obj", question.id()).id();
        });
        b.on("POST", "/answer/{id}/accept", r -> {
            R answer = st.get(r.l("id"), "answer");
            st.own(st.get(answer.l("obj"), "question"), r.me());
            st.list("answer", a -> a.l("obj") == answer.l("obj") && "accepted".equals(a.s("type")))
                    .forEach(a -> a.put("type", "available"));
            st.event(answer.uid(), "general", r.me(), answer.id(), "采纳了你的回答");
            return set(answer, "type", "accepted");
        });
        b.on("POST", "/answer/{id}/edit", r -> set(st.own(st.get(r.l("id"), "answer"), r.me()), "text", r.need("text")));
        for (String kind : new String[]{"answer", "comment", "tweet"}) {
            b.on("POST", "/" + kind + "/{id}/delete", r -> st.remove(st.own(st.get(r.l("id"), kind), r.me())));
        }

        // ---- articles, blogs, notes, news, tweets, tags
        b.on("POST", "/articles/add", r -> {
            long blog = r.l("blogId") > 0 ? st.own(st.get(r.l("blogId"), "blog"), r.me()).id() : 0;
            return st.added(st.post("article", r.me(), "write_article", "title", r.need("title"), "text", r.need("text"),
                    "tags", tags(st, r.ids("tags[]")), "blog", blog > 0 ? blog : null));
        });
        b.on("GET", "/article/tagged/{tagId}", r -> st.page(st.list("article", a -> st.hasTag(a, r.s("tagId"))), r));
        // hottest: by votes and bookmarks; recommendable: those that have some; newest: by time
        b.on("GET", "/article/{type}", r -> st.page("newest".equals(r.s("type")) ? st.list("article", a -> true)
                : st.hot(st.list("article", a -> "hottest".equals(r.s("type")) || st.votes(a.id()) + st.n("bookmark", a.id()) > 0)), r));
        b.on("GET", "/blog/slug/{slug}/articles", r -> st.page(st.list("article", a -> a.l("blog") == blog(st, r.s("slug")).id()), r));
        b.on("GET", "/note/newest", r -> st.page(st.list("note", x -> x.l("isPrivate") == 0), r));
        b.on("POST", "/notes/add", r -> st.view(st.add("note", r.me(), "title", r.need("title"), "language",
                r.s("language"), "isPrivate", r.l("isPrivate"), "text", r.need("text")), r.uid));
        b.on("POST", "/note/{id}/edit", r -> {
            R note = st.own(st.get(r.l("id"), "note"), r.me());
            note.putAll(m("title", r.need("title"), "language", r.s("language"), "isPrivate", r.l("isPrivate"), "text", r.need("text")));
            return st.view(note, r.uid);
        });
        b.on("GET", "/news/spider", r -> {
            // no page is fetched from outside: a page of this site gives its title, another its last path part
            String url = r.need("url");
            Matcher own = Pattern.compile("^(?:" + Pattern.quote(st.base) + ")?/[qapnl]/(\\d+)").matcher(url);
            R page = own.find() ? st.find(Long.parseLong(own.group(1))) : null;
            String path = url.replaceAll("^[a-z]+://", "").replaceAll("[?#].*$", "").replaceAll("/+$", "");
            return m("url", url, "title", page != null ? page.s("title", "") : path.substring(path.lastIndexOf('/') + 1));
        });
        b.on("GET", "/news/{type}", r -> {
            int channel = Arrays.asList(Store.CHANNELS).indexOf(r.s("channel"));
            List<R> news = st.list("news", x -> channel < 0 || x.l("channel") == Store.CHANNEL_IDS[channel]);
            return st.page("newest".equals(r.s("type")) ? news : st.hot(news), r);
        });
        b.on("POST", "/news/add", r -> st.added(st.post("news", r.me(), "share_news", "title", r.need("title"),
                "link", r.need("url"), "channel", Arrays.stream(Store.CHANNEL_IDS).anyMatch(c -> c == r.l("type"))
                        ? r.l("type") : Store.CHANNEL_IDS[0], "text", r.s("description"))));
        b.on("POST", "/tweets/add", r -> st.added(st.post("tweet", r.me(), null, "text", r.need("text"),
                "images", new ArrayList<>(r.all("images[]")))));
        b.on("GET", "/tag/hottest", r -> st.page(st.hot(st.list("tag", t -> true)), r));
        b.on("POST", "/tags/add", r -> st.list("tag", t -> t.s("name").equalsIgnoreCase(r.need("name"))).isEmpty()
                ? st.added(st.add("tag", r.me(), "name", r.need("name"), "text", r.s("text"))) : fail("标签已存在"));
        b.on("GET", "/tag/{id}/topuser", r -> {
            long tag = st.get(r.l("id"), "tag").id();
            return m("top", st.rank(x -> {
                R root = "answer".equals(x.kind()) ? st.find(x.l("obj")) : x;
                return root != null && root.list("tags").contains(tag);
            }, r.uid));
        });
        b.on("POST", "/tag/following/edit", r -> {
            Set<Long> wanted = new LinkedHashSet<>(tags(st, r.ids("tagIds[]")));
            return st.list("tag", t -> true).stream().mapToInt(t -> st.follow(r.me(), t, wanted.contains(t.id()))).sum();
        });

        // ---- bookmark lists
        b.on("POST", "/bookmarkArchives/add", r -> st.added(st.add("bookmarkArchive", r.me(), "name", r.need("name"),
                "description", r.s("description"), "isPrivate", r.l("isPrivate"), "items", new ArrayList<Long>())));
        b.on("GET", "/user/bookmarkArchives", r -> st.page(st.list("bookmarkArchive", a -> a.uid() == r.me()), r, x -> {
            Map<String, Object> v = st.view((R) x, r.uid);
            v.put("isBookmarked", ((R) x).list("items").contains(r.l("objectId")) ? 1 : 0);
            return v;
        }));
        b.on("POST", "/bookmarkArchive/{id}/edit", r -> {
            R archive = st.own(st.get(r.l("id"), "bookmarkArchive"), r.me());
            archive.putAll(m("name", r.need("name"), "description", r.s("description"), "isPrivate", r.l("isPrivate")));
            return archive.id();
        });
        b.on("POST", "/bookmarkArchive/{id}/delete", r -> st.remove(st.own(st.get(r.l("id"), "bookmarkArchive"), r.me())));

        // ---- lives, discussions, events (activities), payment
        b.on("GET", "/live", r -> st.page("hottest".equals(r.s("type")) ? st.hot(st.list("live", l -> true))
                : "nearly".equals(r.s("type")) ? st.list("live", l -> st.status(l) < 1).stream()
                .sorted(Comparator.comparingLong(l -> l.l("start"))).collect(Collectors.toList()) : st.list("live", l -> true), r));
        b.on("GET", "/discover/live", r -> m("banners", st.banners(), "newest_lives",
                st.views(Store.first(st.list("live", l -> true), 4), r.uid),
                "hottest_lives", st.views(Store.first(st.hot(st.list("live", l -> true)), 4), r.uid),
                "recommended_author", st.views(st.list("user", u -> st.count("live", l -> l.uid() == u.id()) > 0), r.uid)));
        b.on("GET", "/live/{id}/discussion", r -> st.page(st.list("discussion", d -> d.l("obj") == r.l("id")), r));
        b.on("GET", "/live/{id}/chat", r -> {
            long time = r.l("timestamp") > 0 ? r.l("timestamp") : Long.MAX_VALUE;
            List<R> chats = st.list("livechat", c -> c.l("obj") == r.l("id") && c.l("time") / 1000 <= time);
            Collections.reverse(chats);
            return st.page(chats, r);
        });
        b.on("POST", "/live/{id}/chat", r -> {
            R live = st.get(r.l("id"), "live");
            if (!st.has("join", live.id(), r.me()) && live.uid() != r.me()) {
                throw new Fail("3430001", "请先报名参加讲座");
            }
            R chat = st.add("livechat", r.me(), "obj", live.id(), "text", r.need("message"));
            st.sockets.toLive(live.id(), "chat", Backend.GSON.toJson(m("status", 0, "data", st.view(chat, null))));
            return chat.id();
        });
        b.on("GET", "/live/{id}/score", r -> st.page(st.list("score", s -> s.l("obj") == r.l("id")), r));
        b.on("POST", "/live/{id}/score/add", r -> {
            R live = st.get(r.l("id"), "live");
            if (!st.has("join", live.id(), r.me())) {
                throw new Fail("3430001", "请先报名参加讲座");
            }
            if (r.l("score") < 1 || r.l("score") > 10) {
                throw new Fail("1", "请选择评分");
            }
            for (R old : st.list("score", s -> s.l("obj") == live.id() && s.uid() == r.me())) {
                st.remove(old);
            }
            return st.view(st.add("score", r.me(), "obj", live.id(), "score", r.l("score"), "text", r.s("text")), r.uid);
        });
        b.on("POST", "/discussion/add", r -> st.view(st.add("discussion", r.me(), "obj", st.get(r.l("id"), "live").id(),
                "title", r.need("title"), "text", r.s("text")), r.uid));
        b.on("POST", "/pay", r -> {
            R target = st.get(r.l("id"), null);
            boolean join = "join".equals(r.s("type"));
            double price = Double.parseDouble(join ? target.s("price", "0") : r.s("amount") == null ? "0" : r.s("amount"));
            if (join && price <= 0) {
                st.set("join", target.id()).add(r.me());
                return "[]";
            }
            // the charge the payment SDK is handed; nothing is paid until the SDK reports it
            return price <= 0 ? fail("金额无效") : Backend.GSON.toJson(m("id", "ch_" + UUID.randomUUID().toString().replace("-", ""),
                    "object", "charge", "amount", Math.round(price * 100), "channel", r.s("paymentMethod"), "currency", "cny",
                    "subject", target.s("title", target.s("name", "")), "order_no", r.s("type") + "-" + target.id() + "-" + r.me(),
                    "paid", false));
        });
        b.on("GET", "/activity/recommendable", r -> st.page(st.hot(st.list("activity", a -> true)), r));
        b.on("GET", "/activity/coming", r -> st.page(st.list("activity", a -> a.l("start") > System.currentTimeMillis())
                .stream().sorted(Comparator.comparingLong(a -> a.l("start"))).collect(Collectors.toList()), r));
        b.on("POST", "/activity/{id}/join", r -> {
            R activity = st.get(r.l("id"), "activity");
            if (activity.l("start") < System.currentTimeMillis()) {
                throw new Fail("1", "报名已结束");
            }
            st.set("join", activity.id()).add(r.me());
            return st.add("signup", r.me(), "obj", activity.id(), "name", r.need("name"), "phone", r.s("phone"),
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
            List<R> found = new ArrayList<>();
            for (String kind : new String[]{"question", "article", "tag", "user"}) {
                if (!r.has("type") || "all".equals(r.s("type")) || kind.equals(r.s("type"))) {
                    found.addAll(st.list(kind, x -> (x.s("title", "") + " " + x.s("name", "") + " " + x.s("text", ""))
                            .toLowerCase().contains(q)));
                }
            }
            return st.page(found, r, x -> st.typed((R) x, r.uid));
        });
        b.on("GET", "/school/search", r -> {
            Set<String> names = new LinkedHashSet<>(SCHOOLS);
            st.list("user", u -> true).forEach(u -> u.<Map<String, Object>>list("schools").forEach(s -> names.add("" + s.get("name"))));
            return names.stream().filter(n -> n.contains(r.s("q") == null ? "" : r.s("q"))).map(n -> m("name", n))
                    .collect(Collectors.toList());
        });
        b.on("GET", "/address/province", r -> Arrays.stream(PROVINCES).map(p -> m("id", p[0], "name", p[1])).collect(Collectors.toList()));
        b.on("GET", "/address/province/{id}", r -> {
            List<Object> out = new ArrayList<>();
            for (Object[] p : PROVINCES) {
                for (int i = 2; p[0].equals(r.l("id")) && i < p.length; i += 2) {
                    out.add(m("id", p[i], "name", p[i + 1]));
                }
            }
            return out;
        });
        b.on("POST", "/report/{id}", r -> st.add("report", r.me(), "obj", st.get(r.l("id"), null).id(), "reason", r.s("reason")).id());
        b.on("POST", "/feedback", r -> st.add("feedback", r.uid, "type", r.l("type"), "text", r.need("content"),
                "platform", r.s("platform"), "remark", r.s("remark")).id());
        // a build published here (POST /config/version) is offered to older ones
        Map<String, Object> published = m("version", "0", "description", "", "fileUrl", "");
        b.on("POST", "/config/version", r -> {
            published.putAll(m("version", r.need("version"), "description", r.s("description"), "fileUrl", r.s("fileUrl")));
            return published;
        });
        b.on("GET", "/config/version", r -> {
            // else the newest build is the one asking
            Matcher code = VCODE.matcher(r.userAgent == null ? "" : r.userAgent);
            String asking = code.find() ? code.group(1) : "0";
            return Long.parseLong((String) published.get("version")) > Long.parseLong(asking) ? published
                    : m("version", asking, "description", "", "fileUrl", "");
        });
        b.on("GET", "/screen", r -> st.banners());
        b.on("GET", "/util/ip/chinese/check", r -> r.loopback ? 0 : 1);
        // a code the site shows for a record (UtilsAPI.encode; the app draws its own user code itself), scanned as "sf:<code>"
        b.on("GET", "/util/qrcode/{id}", r -> m("code", st.add("qrcode", r.uid, "obj", st.get(r.l("id"), null).id(),
                "code", UUID.randomUUID().toString().replace("-", "")).s("code")));
        b.on("GET", "/util/qrcode/get/{code}", r -> {
            for (R code : st.list("qrcode", c -> c.s("code").equals(r.s("code")))) {
                R obj = st.get(code.l("obj"), null);
                return m("id", obj.id(), "url", st.url(obj), "type", obj.kind(), "title", obj.s("title", obj.s("name")));
            }
            throw new Fail("36865", "二维码已过期");
        });

        // ---- comments, votes, follows, bookmarks of any record: the {type}/{id} templates last
        b.on("GET", "/comment/show/{id}", r -> {
            R comment = st.get(r.l("id"), "comment");
            List<R> thread = st.list("comment", c -> c.l("reply") == comment.id());
            thread.add(0, comment);
            return st.page(thread, r);
        });
        b.on("GET", "/comment/{id}/more", r -> st.page(st.list("comment", c -> c.l("reply") == r.l("id")), r));
        b.on("POST", "/comment/post", r -> st.comment(r.me(), r.l("id"), r.s("text"), r.l("reply")));
        b.on("POST", "/comment/{id}/reply", r -> st.comment(r.me(), st.get(r.l("id"), "comment").l("obj"), r.s("text"), r.l("id")));
        b.on("GET", "/{type}/{id}/comments", r -> st.page(st.comments(r.l("id")), r));
        b.on("POST", "/{type}/{id}/comments/add", r -> st.comment(r.me(), r.l("id"), r.s("text"), r.l("reply")));
        for (String verb : new String[]{"like", "hate"}) {
            b.on("POST", "/{type}/{id}/" + verb, r -> st.vote(r.me(), r.l("id"), verb, true));
            b.on("POST", "/{type}/{id}/" + verb + "/cancel", r -> st.vote(r.me(), r.l("id"), verb, false));
        }
        b.on("POST", "/{type}/{id}/follow", r -> st.follow(r.me(), st.get(r.l("id"), Store.kind(r.s("type"))), true));
        b.on("POST", "/{type}/{id}/follow/cancel", r -> st.follow(r.me(), st.get(r.l("id"), Store.kind(r.s("type"))), false));
        b.on("POST", "/{type}/{id}/bookmark", r -> st.file(r.me(), r.l("id"), r.ids("archiveIds[]")));
    }

    /** Sets a field; the reply carries no data. */
    private static Object set(R record, String key, Object value) {
        record.put(key, value);
        return null;
    }

    private static Object fail(String message) {
        throw new Fail("1", message);
    }

    private static R password(Store st, String login, String password) {
        R u = st.findLogin(login);
        if (u == null || !u.s("password").equals(password)) {
            throw new Fail("1", "用户名或密码错误");
        }
        return u;
    }

    private static boolean before(Req r, R record) {
        return r.l("before") <= 0 || record.l("time") / 1000 < r.l("before");
    }

    private static List<String> uploads(Store st, Req r) {
        r.me();
        List<String> urls = new ArrayList<>();
        r.files.forEach((key, bytes) -> urls.add(st.upload(key.substring(key.indexOf('\n') + 1), bytes)));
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
        ids.forEach(id -> st.get(id, "tag"));
        return new ArrayList<>(ids);
    }

    private static R blog(Store st, String slug) {
        return st.list("blog", x -> slug.equals(x.s("slug"))).stream().findFirst()
                .orElseThrow(() -> new Fail("1", "专栏 " + slug + " 不存在"));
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

    @SuppressWarnings("unchecked")
    private static Map<String, Object> settings(R user) {
        return (Map<String, Object>) user.computeIfAbsent("notify", k -> m("api_follow", 1, "api_message", 1,
                "api_invite", 1, "api_mention", 1, "api_comment", 1, "api_vote", 1, "api_answer", 1, "api_live", 1,
                "api_disturb", 0));
    }
}
