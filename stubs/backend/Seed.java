package backend;

/* The first data of the backend stand-in (see Backend), made through the same routes as the app's
 * calls: three users (alice, bob, carol; password "garvotro"), tags, questions and answers,
 * articles, comments, a bookmark list, a note, a news share, a tweet, a message; and, as the API
 * has no call that makes them, a blog, a live and an event (activity) put into the Store directly.
 * Dated over the last three days. */

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Seed {
    static final String PASSWORD = "garvotro";

    private final Backend backend;

    private Seed(Backend backend) {
        this.backend = backend;
    }

    static void run(Backend backend) throws Exception {
        Store st = backend.store;
        Seed s = new Seed(backend);
        long now = System.currentTimeMillis();
        st.clock = now - 3 * 86400000L;

        String alice = s.register("alice", "alice@example.com");
        String bob = s.register("bob", "bob@example.com");
        String carol = s.register("carol", "carol@example.com");
        s.call(alice, "POST", "/user/profile/edit", "description", "Android 开发者，写点网络层和性能的东西", "gender", "2");
        s.call(bob, "POST", "/user/profile/edit", "description", "后端工程师，偶尔写 Kotlin", "gender", "1");
        s.call(carol, "POST", "/user/profile/edit", "description", "前端和 Python 都写一点", "gender", "2");
        long aliceId = st.uidOf(alice);

        long android = s.id(s.call(alice, "POST", "/tags/add", "name", "Android", "text", "Google 的移动操作系统及其应用开发"));
        long java = s.id(s.call(alice, "POST", "/tags/add", "name", "Java", "text", "一门面向对象的编程语言"));
        long kotlin = s.id(s.call(bob, "POST", "/tags/add", "name", "Kotlin", "text", "运行在 JVM 上的静态类型语言"));
        long rxjava = s.id(s.call(alice, "POST", "/tags/add", "name", "RxJava", "text", "JVM 上的响应式扩展"));
        long js = s.id(s.call(carol, "POST", "/tags/add", "name", "JavaScript", "text", "网页的脚本语言"));
        long python = s.id(s.call(carol, "POST", "/tags/add", "name", "Python", "text", "简洁易读的通用编程语言"));

        s.call(bob, "POST", "/user/" + aliceId + "/follow");
        s.call(carol, "POST", "/tag/following/edit", "tagIds[]", "" + android, "tagIds[]", "" + js);

        long q1 = s.id(s.call(bob, "POST", "/questions/add", "title", "RecyclerView 放在 NestedScrollView 里为什么一次加载了全部条目？",
                "text", "列表有上千条，放进 NestedScrollView 以后滑动很卡，onBindViewHolder 在打开页面时就被调用了上千次。\n\n有什么办法既保留外层滚动又让列表复用？",
                "tags[]", "" + android));
        long q2 = s.id(s.call(carol, "POST", "/questions/add", "title", "RxJava 1 里 subscribeOn 和 observeOn 有什么区别？",
                "text", "两个都能切线程，写了好几次还是分不清哪个影响上游、哪个影响下游。", "tags[]", "" + rxjava, "tags[]", "" + java));
        long q3 = s.id(s.call(bob, "POST", "/questions/add", "title", "Kotlin 里 lateinit 和 by lazy 该怎么选？",
                "text", "都是延迟初始化，什么场景用哪个？", "tags[]", "" + kotlin));
        long q4 = s.id(s.call(carol, "POST", "/questions/add", "title", "Python 如何逐行读取一个很大的文件？",
                "text", "文件有几个 GB，readlines 直接把内存占满了。", "tags[]", "" + python));

        s.call(alice, "POST", "/question/" + q1 + "/answers/add", "text",
                "NestedScrollView 给子 View 的高度是不受限的，RecyclerView 只好把所有条目都布局出来。\n\n把外层换成 CoordinatorLayout + AppBarLayout，让列表自己滚动，就能复用了。");
        long a2 = s.id(s.call(alice, "POST", "/question/" + q2 + "/answers/add", "text",
                "subscribeOn 决定订阅（也就是上游开始发射）在哪个线程，多次调用只有第一次生效；observeOn 切换它之后的下游在哪个线程，可以调用多次。"));
        s.call(bob, "POST", "/question/" + q4 + "/answers/add", "text", "直接迭代文件对象：for line in open(path): ...，每次只读一行。");
        s.call(carol, "POST", "/question/" + q3 + "/answers/add", "text", "可变属性、由框架注入的用 lateinit；只读、首次访问时计算的用 by lazy。");
        s.call(bob, "POST", "/answer/" + a2 + "/like");
        s.call(carol, "POST", "/answer/" + a2 + "/accept");
        s.call(carol, "POST", "/question/" + q1 + "/like");
        s.call(alice, "POST", "/question/" + q3 + "/follow");

        Store.R blog = st.add("blog", aliceId, "name", "Alice 的 Android 笔记", "slug", "alice-android",
                "description", "Android 开发中的实践与踩坑");
        long article1 = s.id(s.call(alice, "POST", "/articles/add", "title", "Android 冷启动优化实践",
                "text", "冷启动的时间主要花在 Application.onCreate 和第一个 Activity 的布局上。\n\n本文记录了我们把冷启动从 2.1 秒降到 0.9 秒的过程：延迟初始化第三方 SDK、精简首屏布局、把磁盘读取移出主线程。",
                "blogId", "" + blog.id(), "tags[]", "" + android));
        long article2 = s.id(s.call(alice, "POST", "/articles/add", "title", "用 Retrofit 和 RxJava 组织网络层",
                "text", "接口声明、统一的返回包装、错误码处理、线程切换，各放在一个地方。\n\n这篇文章用一个小例子把这几层串起来。",
                "blogId", "" + blog.id(), "tags[]", "" + android, "tags[]", "" + rxjava));
        s.call(carol, "POST", "/articles/add", "title", "JavaScript 事件循环入门",
                "text", "宏任务、微任务和渲染的先后顺序，用几段代码说清楚。", "tags[]", "" + js);
        s.call(bob, "POST", "/article/" + article1 + "/like");
        s.call(carol, "POST", "/article/" + article1 + "/like");
        s.call(carol, "POST", "/article/" + article2 + "/like");
        Map<?, ?> comment = (Map<?, ?>) ((Map<?, ?>) s.call(bob, "POST", "/article/" + article1 + "/comments/add",
                "text", "延迟初始化 SDK 之后，推送的注册会不会晚？")).get("comment");
        s.call(alice, "POST", "/comment/" + s.id(comment) + "/reply", "text", "会晚一点，我们放在首屏显示之后立即注册，影响不大。");

        s.call(carol, "POST", "/bookmarkArchives/add", "name", "Android 好文", "description", "值得反复看的文章和问答", "isPrivate", "0");
        long archive = s.id(((List<?>) ((Map<?, ?>) s.call(carol, "GET", "/user/bookmarkArchives")).get("rows")).get(0));
        s.call(carol, "POST", "/article/" + article1 + "/bookmark", "archiveIds[]", "" + archive);
        s.call(carol, "POST", "/question/" + q1 + "/bookmark", "archiveIds[]", "" + archive);

        s.call(alice, "POST", "/notes/add", "title", "Gradle 常用命令", "language", "bash", "isPrivate", "0",
                "text", "./gradlew assembleDebug\n./gradlew dependencies --configuration releaseRuntimeClasspath");
        s.call(bob, "POST", "/news/add", "title", "Kotlin 协程入门指南", "url", "https://example.org/kotlin/coroutines-guide",
                "type", "" + Store.CHANNEL_IDS[3], "description", "一份从挂起函数讲到结构化并发的入门材料");
        s.call(carol, "POST", "/tweets/add", "text", "今天把一个老项目迁到了 Kotlin，代码少了三分之一。");

        Store.R live = st.post("live", aliceId, "create_live", "title", "从零写一个 Android 网络层",
                "text", "讲 Retrofit 的接口设计、返回包装、错误码和线程切换，最后留 20 分钟答疑。",
                "start", now + 86400000L, "minutes", 90L, "price", "0");
        s.call(bob, "POST", "/pay", "id", "" + live.id(), "type", "join", "amount", "0");
        s.call(bob, "POST", "/discussion/add", "id", "" + live.id(), "title", "会讲 OkHttp 的拦截器吗？", "text", "想了解日志和 gzip 拦截器的写法。");
        s.call(alice, "POST", "/live/" + live.id() + "/chat", "message", "欢迎大家，讲座明晚八点开始。");
        Store.R paid = st.add("live", st.uidOf(bob), "title", "Kotlin 协程实战", "text", "从挂起函数讲到 Flow，边写边讲。",
                "start", now - 1800000L, "minutes", 120L, "price", "19.9", "slides", 2L);
        Store.R past = st.add("live", st.uidOf(carol), "title", "Gradle 构建提速", "text", "构建缓存、并行和配置阶段的优化。",
                "start", now - 3 * 86400000L, "minutes", 60L, "price", "0");
        st.set("join", paid.id()).add(aliceId);
        st.set("join", past.id()).add(aliceId);
        st.add("activity", st.uidOf(bob), "name", "Kotlin 用户组 · 上海", "city", "上海", "start", now + 20 * 86400000L,
                "text", "协程与多平台的实践交流。");
        st.add("activity", aliceId, "name", "Garvotro 开发者沙龙 · 北京", "city", "北京", "start", now + 10 * 86400000L,
                "text", "移动端与后端的工程实践分享，现场交流。");
        s.call(bob, "POST", "/message/send", "receiver", "" + aliceId, "message", "你好，讲座的资料会分享吗？");
        st.clock = 0;
    }

    private String register(String name, String mail) throws Exception {
        Map<?, ?> data = (Map<?, ?>) call(null, "POST", "/user/register", "name", name, "mail", mail, "password", PASSWORD);
        call((String) data.get("token"), "POST", "/user/reactivate", "mail", mail);
        call(null, "GET", "/user/activate", "mail", mail, "code", backend.store.code(mail)); // the seed users are activated
        return (String) data.get("token");
    }

    private Object call(String token, String method, String path, String... kv) throws Exception {
        Map<String, List<String>> params = new LinkedHashMap<>();
        if (token != null) {
            params.computeIfAbsent("token", k -> new ArrayList<>()).add(token);
        }
        for (int i = 0; i < kv.length; i += 2) {
            params.computeIfAbsent(kv[i], k -> new ArrayList<>()).add(kv[i + 1]);
        }
        Object data = backend.call(method, path, params, new LinkedHashMap<>(), null, true);
        if (data == Backend.NO_ROUTE) {
            throw new IllegalStateException("no route " + method + " " + path);
        }
        return data;
    }

    private long id(Object data) {
        return ((Number) ((Map<?, ?>) data).get("id")).longValue();
    }
}
