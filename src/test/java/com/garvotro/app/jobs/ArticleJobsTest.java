/*
 * Drives the article and blog screens under Robolectric: tests open lists from Discover or from
 * intents, lay them out at 1080x1920 so RecyclerView rows exist, and read their texts. Site links
 * go through SchemeActivity, and the detail page's JsBridge is called the way the page script
 * would call it, with the script evaluated back in the WebView checked. Publishing walks
 * AddArticleActivity's step fragments through their toolbar "next" item. Results between
 * activities are passed by hand with receiveResult. The helpers depend on order: a screen has to
 * be laid out before rows are read, and followLink consumes the next started activity.
 */
package com.garvotro.app.jobs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.garvotro.app.JobTest;
import com.garvotro.app.R;
import com.garvotro.app.activity.AddArticleActivity;
import com.garvotro.app.activity.ArticleDetailActivity;
import com.garvotro.app.activity.ArticleListActivity;
import com.garvotro.app.activity.BlogDetailActivity;
import com.garvotro.app.activity.BlogListActivity;
import com.garvotro.app.activity.MainActivity;
import com.garvotro.app.activity.RewardActivity;
import com.garvotro.app.activity.SchemeActivity;
import com.garvotro.app.activity.SimpleListActivity;
import com.garvotro.app.dialog.LoginDialogFragment2;
import com.garvotro.app.model.persistent.ArticleModel;
import com.garvotro.app.model.persistent.BlogModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.service.ArticleService;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 21-25: browse, read, write and reward articles; blogs. */
public class ArticleJobsTest extends JobTest {

    @Test
    public void browseArticlesFromDiscoverAndOpenOne() {
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.rb_discover).performClick();
        idle(1);
        // The article card starts ArticleListActivity; nextStarted takes that intent.
        main.findViewById(R.id.layout_article).performClick();
        ArticleListActivity list = open(ArticleListActivity.class, nextStarted());
        // RecyclerView creates its child rows only during measure and layout, so texts would miss
        // them without this.
        layOut(list);
        List<String> shown = texts(list);
        assertEquals("推荐文章", title(list));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Android 冷启动优化实践", "用 Retrofit 和 RxJava 组织网络层")));
        // The article seen in the newest list must not appear here, which tells the default list
        // apart from the newest one.
        assertFalse("not recommended yet", shown.contains("JavaScript 事件循环入门"));

        row(list, R.id.recycler_view, 0).performClick();
        // A row click starts SchemeActivity with a link; followLink runs it and returns the intent
        // for the screen it names.
        Intent detail = followLink(nextStarted());
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(html(open(ArticleDetailActivity.class, detail)).contains("冷启动的时间主要花在"));
    }

    @Test
    public void articleListsByNameTypeAndUser() {
        ArticleListActivity newest = open(ArticleListActivity.class,
                new Intent(app, ArticleListActivity.class).putExtra("type", "newest"));
        layOut(newest);
        assertEquals("最新文章", title(newest));
        assertTrue(texts(newest).containsAll(Arrays.asList("JavaScript 事件循环入门", "Android 冷启动优化实践")));

        // a profile's "articles" row: type 2 with the user's id
        ArticleListActivity carols = open(ArticleListActivity.class, new Intent(app, ArticleListActivity.class)
                .putExtra("type", ArticleService.TYPE_USER).putExtra("userId", 3L));
        layOut(carols);
        List<String> shown = texts(carols);
        assertEquals("TA 的文章", title(carols));
        assertTrue(shown.toString(), shown.contains("JavaScript 事件循环入门"));
        assertFalse(shown.contains("Android 冷启动优化实践"));
    }

    @Test
    public void readAnArticleAndLikeItAndAComment() {
        logIn("alice");
        ArticleDetailActivity detail = open(ArticleDetailActivity.class, link("/a/" + firstArticleId()));
        String page = html(detail);
        // Both the comment text and a vote count of 2 are checked in the rendered HTML before
        // anything is liked.
        assertTrue(page, page.contains("延迟初始化 SDK 之后，推送的注册会不会晚？") && page.contains("article-votes\">2<"));

        // JsBridge is an inner class, so it is made from the activity with detail.new; calling
        // articleAction is what the page's script does.
        detail.new JsBridge().articleAction("likeArticle");
        idle(1);
        // After the reply, the activity calls the page's triggerArticleLike with the new count, 2
        // + 1 = 3, and liked set to true.
        assertEquals("triggerArticleLike(3, true)", lastScript(detail));
        // The comment id is parsed out of the page's commentLike('like', '<id>' call, so the test
        // needs no fixed id.
        long commentId = commentIdIn(page);
        detail.new JsBridge().commentLike("like", "" + commentId, "comment-" + commentId);
        idle(1);
        assertEquals("triggerCommentEvent('comment-" + commentId + "', '1', true, false)", lastScript(detail));
        // Fetching the detail again confirms that the backend stored the like.
        ArticleModel held = await(new ArticleService(app).getArticleDetail(firstArticleId()));
        assertTrue(held.isLiked());
    }

    @Test
    public void loggedOutLikeAsksToLogInAndSendsNothing() {
        ArticleDetailActivity detail = open(ArticleDetailActivity.class, link("/a/" + firstArticleId()));
        detail.new JsBridge().articleAction("likeArticle");
        idle(1);
        assertNotNull(detail.getSupportFragmentManager().findFragmentByTag(LoginDialogFragment2.TAG));
        assertTrue(html(detail).contains("article-votes\">2<"));
        logIn("bob");
        // After bob logs in, a fresh load still shows 2 votes, which proves that the logged-out
        // tap sent nothing.
        assertTrue(html(open(ArticleDetailActivity.class, link("/a/" + firstArticleId()))).contains("article-votes\">2<"));
    }

    @Test
    public void writeAndPublishAnArticleFromTheAddOverlay() {
        logIn("alice");
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        // The add menu item opens the overlay, whose article button starts AddArticleActivity.
        shadowOf(main).clickMenuItem(R.id.add);
        idle(1);
        main.findViewById(R.id.btn_add_article).performClick();
        idle(1);
        AddArticleActivity add = open(AddArticleActivity.class, nextStarted());
        // The step fragments are taken by index: 0 title, 1 body, 2 tags, 3 blog; each next call
        // moves one step on.
        List<Fragment> steps = add.getSupportFragmentManager().getFragments();

        EditText title = steps.get(0).getView().findViewById(R.id.edit_content);
        title.setText("太短");
        // A title shorter than six characters sets the toolbar hint and disables next.
        assertEquals("至少 6 个字", bar(steps.get(0)).getTitle().toString());
        assertFalse(bar(steps.get(0)).getMenu().findItem(R.id.next).isEnabled());
        title.setText("在测试里写的第一篇文章");
        next(steps.get(0));
        ((EditText) steps.get(1).getView().findViewById(R.id.edit_content)).setText("正文：从添加菜单写到发布。");
        next(steps.get(1));
        ((EditText) steps.get(2).getView().findViewById(R.id.edit_tag)).setText("Andr");
        // The longer idle lets the tag suggestions for "Andr" load before layout creates their
        // rows.
        idle(1.5);
        layOut(add);
        row(steps.get(2).getView(), R.id.recycler_view, 0).performClick();
        next(steps.get(2));

        steps.get(3).getView().findViewById(R.id.tv_blog).performClick();
        // The blog picker is started for a result; the test runs it and then hands its result back
        // with receiveResult, because Robolectric does not deliver it on its own.
        IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        SimpleListActivity blogs = open(SimpleListActivity.class, pick.intent);
        layOut(blogs);
        assertTrue(texts(blogs).containsAll(Arrays.asList("alice 的个人专栏", "Alice 的 Android 笔记")));
        tapRow(blogs, "Alice 的 Android 笔记");
        assertTrue(blogs.isFinishing());
        idle(0.5);
        shadowOf(add).receiveResult(pick.intent, shadowOf(blogs).getResultCode(), shadowOf(blogs).getResultIntent());
        assertTrue(texts(steps.get(3).getView()).contains("Alice 的 Android 笔记"));
        // The last step's next publishes the article and finishes the activity.
        next(steps.get(3));
        idle(1);

        assertTrue(add.isFinishing());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The first row of the newest list's first page is the new article; its detail is fetched
        // to read its blog and tags.
        ArticleModel held = await(new ArticleService(app).getArticlesByType(true, ArticleService.TYPE_NEWEST, null, 0)).rows.get(0);
        held = await(new ArticleService(app).getArticleDetail(held.getId()));
        assertEquals("在测试里写的第一篇文章", held.getTitle());
        assertEquals("Alice 的 Android 笔记", held.getBlog().getName());
        assertEquals("Android", held.getTags().get(0).getName());
    }

    @Test
    public void rewardHandsTheChargeToPingppAndTakesTheUnpaidAnswer() {
        logIn("bob");
        ArticleDetailActivity detail = open(ArticleDetailActivity.class, link("/a/" + firstArticleId()));
        detail.new JsBridge().articleAction("reward");
        // The reward action starts RewardActivity for a result; started keeps the intent so the
        // result can be matched to it.
        IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        RewardActivity reward = open(RewardActivity.class, started.intent);
        layOut(reward);
        assertTrue(texts(reward).containsAll(Arrays.asList("打赏 alice", "¥2", "¥100", "支付方式：微信支付")));

        // the pay-way row opens the second step; choosing Alipay comes back to the prices
        tapRow(reward, "支付方式：微信支付");
        idle(0.5);
        layOut(reward);
        tapRow(reward, "支付宝");
        idle(0.5);
        layOut(reward);
        tapRow(reward, "¥5");
        idle(1);
        assertTrue(reward.isFinishing());

        shadowOf(detail).receiveResult(started.intent, shadowOf(reward).getResultCode(), shadowOf(reward).getResultIntent());
        Intent payment = nextStarted();
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        String charge = payment.getStringExtra("charge");
        // The amount is in hundredths of a yuan: the ¥5 row gives 5 x 100 = 500.
        assertTrue(charge, charge.contains("\"amount\":500") && charge.contains("\"channel\":\"alipay\"")
                && charge.contains("\"paid\":false"));

        PaymentActivity pingpp = Robolectric.buildActivity(PaymentActivity.class, payment).setup().get();
        // Toasts are reset just before the payment result is delivered, so the count below covers
        // only that result.
        ShadowToast.reset();
        shadowOf(detail).receiveResult(payment, shadowOf(pingpp).getResultCode(), shadowOf(pingpp).getResultIntent());
        idle(0.5);
        // Built as it is here, PaymentActivity returns "cancel" as its pay_result.
        assertEquals("cancel", shadowOf(pingpp).getResultIntent().getStringExtra("pay_result"));
        assertEquals("no error shown for a cancelled payment", 0, ShadowToast.shownToastCount());
        assertTrue(withText(detail.getWindow().getDecorView(), "支付成功") == null);
    }

    @Test
    public void viewABlogFollowItAndListAUsersBlogs() {
        logIn("bob");
        BlogDetailActivity blog = open(BlogDetailActivity.class, link("/blog/alice-android"));
        layOut(blog);
        assertTrue(texts(blog).containsAll(Arrays.asList("Alice 的 Android 笔记", "0 人关注", "关注",
                "用 Retrofit 和 RxJava 组织网络层", "Android 冷启动优化实践")));
        blog.findViewById(R.id.btn_follow).performClick();
        idle(1);
        assertTrue(texts(blog).contains("已关注"));
        BlogDetailActivity again = open(BlogDetailActivity.class, link("/blog/alice-android"));
        // A new load shows the follow stored on the backend: one follower.
        assertTrue(texts(again).containsAll(Arrays.asList("1 人关注", "已关注")));

        UserModel alice = new UserModel();
        alice.setId(1);
        alice.setName("alice");
        // A UserModel with id 1 and name alice is enough for BlogListActivity.start to open that
        // user's blog list.
        BlogListActivity.start(again, alice);
        BlogListActivity list = open(BlogListActivity.class, nextStarted());
        layOut(list);
        assertTrue(texts(list).containsAll(Arrays.asList("Alice 的 Android 笔记", "Android 开发中的实践与踩坑")));
        row(list, R.id.recycler_view, 0).performClick();
        Intent opened = followLink(nextStarted());
        assertEquals("alice-android", ((BlogModel) opened.getParcelableExtra("blog")).getSlug());
    }

    @Test
    public void loggedOutFollowAsksToLogIn() {
        BlogDetailActivity blog = open(BlogDetailActivity.class, link("/blog/alice-android"));
        blog.findViewById(R.id.btn_follow).performClick();
        idle(1);
        assertNotNull(blog.getSupportFragmentManager().findFragmentByTag(LoginDialogFragment2.TAG));
        // The follow button and count stay unchanged when the follow is refused for a logged-out
        // user.
        assertTrue(texts(blog).containsAll(Arrays.asList("0 人关注", "关注")));
    }

    @Test
    public void articleAndNewsListsShowTheirCachedRowsWhenTheBackendIsGone() {
        ArticleListActivity host = open(ArticleListActivity.class, new Intent(app, ArticleListActivity.class));
        // Showing both lists once while the backend runs lets them save their rows; a null channel
        // asks the news list for all channels.
        showIn(host, new com.garvotro.app.fragment.ArticleListFragment(), new android.os.Bundle());
        android.os.Bundle all = new android.os.Bundle();
        all.putString("channel", null);
        showIn(host, new com.garvotro.app.fragment.ToutiaoListFragment(), all);
        idle(1); // the rows are saved on another thread
        // With the backend stopped, the second screen can show only rows saved before.
        backend.stop();

        ArticleListActivity offline = open(ArticleListActivity.class, new Intent(app, ArticleListActivity.class));
        View articles = showIn(offline, new com.garvotro.app.fragment.ArticleListFragment(), new android.os.Bundle());
        View news = showIn(offline, new com.garvotro.app.fragment.ToutiaoListFragment(), all);
        assertTrue(texts(articles).toString(), texts(articles).contains("Android 冷启动优化实践"));
        assertTrue(texts(news).toString(), texts(news).contains("Kotlin 协程入门指南"));
    }

    /** Puts a list fragment over the screen, as the (unhosted) tab containers would. */
    private static View showIn(ArticleListActivity host, Fragment list, android.os.Bundle args) {
        list.setArguments(args);
        // commitNow adds the fragment synchronously; the two-second idle lets its load finish
        // before layout.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        idle(2);
        layOut(host);
        return list.getView();
    }

    // ---- helpers

    private long firstArticleId() {
        // Uses the first row of the hot list's first page as a known article.
        return await(new ArticleService(app).getArticlesByType(true, ArticleService.TYPE_HOT, null, 0)).rows.get(0).getId();
    }

    /** A site link as the app's rows open it: through SchemeActivity to the screen it names. */
    static Intent link(String path) {
        // Only a path is given, so SchemeActivity resolves it inside the app; the "inner" extra is
        // set as the app's rows set it.
        return followLink(new Intent(RuntimeEnvironment.getApplication(), SchemeActivity.class)
                .setData(Uri.parse(path)).putExtra("inner", true));
    }

    static Intent followLink(Intent toScheme) {
        // setup runs the activity through create, start and resume; getNextStartedActivity then
        // removes the forwarded intent from the queue.
        Robolectric.buildActivity(SchemeActivity.class, toScheme).setup();
        idle(0.5);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static long commentIdIn(String page) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("commentLike\\('like', '(\\d+)'").matcher(page);
        assertTrue(page, m.find());
        return Long.parseLong(m.group(1));
    }

    static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Exact 1080x1920 specs give every view a definite size, so lists bind their visible rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    static String title(Activity activity) {
        return ((android.support.design.widget.CollapsingToolbarLayout) activity.findViewById(R.id.layout_collapsing_toolbar))
                .getTitle().toString();
    }

    /** Taps the list row that shows this text. */
    static void tapRow(Activity activity, String text) {
        View view = withText(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        // Climbs from the text view to the direct child of the RecyclerView, the row that holds
        // the click listener.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(0.5);
    }

    static View row(Activity activity, int list, int index) {
        return row(activity.getWindow().getDecorView(), list, index);
    }

    static View row(View root, int list, int index) {
        // getChildAt counts laid-out children, not adapter positions, and returns null past the
        // last laid-out row.
        return ((RecyclerView) root.findViewById(list)).getChildAt(index);
    }

    static Toolbar bar(Fragment step) {
        return step.getView().findViewById(R.id.toolbar);
    }

    static void next(Fragment step) {
        // performIdentifierAction runs the next menu item as if it were tapped, even though no
        // menu view is shown.
        bar(step).getMenu().performIdentifierAction(R.id.next, 0);
        idle(0.5);
    }

    static WebView web(Activity activity) {
        View view = activity.findViewById(R.id.webview_content);
        // The content id names either the WebView itself or a container whose first child is the
        // WebView.
        return (WebView) (view instanceof WebView ? view : ((ViewGroup) view).getChildAt(0));
    }

    static String html(Activity activity) {
        // Returns the data of the last loadDataWithBaseURL call, which is how the detail page
        // renders its HTML.
        return shadowOf(web(activity)).getLastLoadDataWithBaseURL().data;
    }

    static String lastScript(Activity activity) {
        // Returns the last script passed to evaluateJavascript, the JsBridge's answer back to the
        // page.
        return shadowOf(web(activity)).getLastEvaluatedJavascript();
    }
}
