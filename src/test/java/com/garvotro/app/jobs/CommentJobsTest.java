/*
 * Checks reading, writing and replying to comments on articles and on live discussions, and
 * starting a discussion from a live. Tests reach a comment list either by launching screens or by
 * calling a screen's inner JsBridge methods directly, as the page script would. They then read the
 * rendered HTML, the last script the screen ran, or its texts. Writing always goes through
 * publish: it opens the editor a screen started for a result, types the text, moves to the next
 * step and passes the result back to the starting screen. Several view helpers are borrowed as
 * statics from ArticleJobsTest. Repository calls seed or read data directly, so assertions can
 * compare the screens with what was stored.
 */
package com.garvotro.app.jobs;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.garvotro.app.JobTest;
import com.garvotro.app.R;
import com.garvotro.app.activity.AddCommentActivity;
import com.garvotro.app.activity.AddDiscussActivity;
import com.garvotro.app.activity.ArticleDetailActivity;
import com.garvotro.app.activity.CommentListActivity;
import com.garvotro.app.activity.DiscussionDetailActivity;
import com.garvotro.app.activity.LiveDetailActivity;
import com.garvotro.app.activity.LivePlayActivity;
import com.garvotro.app.activity.ReplyListActivity;
import com.garvotro.app.model.persistent.CommentModel;
import com.garvotro.app.model.persistent.DiscussionModel;
import com.garvotro.app.model.persistent.LiveModel;
import com.garvotro.app.service.ArticleService;
import com.garvotro.app.service.CommentRepository;
import com.garvotro.app.service.LiveService;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.garvotro.app.jobs.ArticleJobsTest.bar;
import static com.garvotro.app.jobs.ArticleJobsTest.html;
import static com.garvotro.app.jobs.ArticleJobsTest.lastScript;
import static com.garvotro.app.jobs.ArticleJobsTest.layOut;
import static com.garvotro.app.jobs.ArticleJobsTest.next;
import static com.garvotro.app.jobs.ArticleJobsTest.tapRow;
import static com.garvotro.app.jobs.ArticleJobsTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 26-27: comments and reply threads; live discussions. */
public class CommentJobsTest extends JobTest {

    @Test
    public void readWriteAndReplyToAnArticlesComments() {
        logIn("carol");
        // Only the id of the first hot article is kept. articleWithId wraps it in a bare parcel,
        // which is all the detail screen is given.
        long article = await(new ArticleService(app).getArticlesByType(true, ArticleService.TYPE_HOT, null, 0)).rows.get(0).getId();
        ArticleDetailActivity detail = open(ArticleDetailActivity.class,
                new Intent(app, ArticleDetailActivity.class).putExtra("article", articleWithId(article)));
        // JsBridge is an inner class, so it is created on the detail screen itself. The "comment"
        // action starts the comment list.
        detail.new JsBridge().articleAction("comment");
        CommentListActivity list = open(CommentListActivity.class, nextStarted());
        // layOut is called before each read of this screen's texts.
        layOut(list);
        assertTrue(texts(list).contains("bob：延迟初始化 SDK 之后，推送的注册会不会晚？"));

        shadowOf(list).clickMenuItem(R.id.add);
        IntentForResult write = shadowOf(list).getNextStartedActivityForResult();
        // publish returns an empty string for a plain comment, because the editor's heading is
        // then the default one.
        String posted = publish(list, write, "carol 在测试里写的评论");
        assertTrue(posted.isEmpty());
        layOut(list);
        assertTrue(texts(list).contains("carol：carol 在测试里写的评论"));

        // Tapping another user's comment starts a reply editor, and its heading names the user
        // being replied to.
        tapRow(list, "bob：延迟初始化 SDK 之后，推送的注册会不会晚？");
        IntentForResult reply = shadowOf(list).getNextStartedActivityForResult();
        assertEquals("回复 bob", publish(list, reply, "同问"));
        // The scan keeps the id of the last comment by that author. It stays 0 if there is none.
        long bobs = 0;
        for (CommentModel comment : await(new CommentRepository(app).getCommentList(true, "article", article)).rows) {
            bobs = "bob".equals(comment.getUser().getName()) ? comment.getId() : bobs;
        }
        // The reply thread's parsed texts are joined, and the mention of the replied-to user must
        // appear right before the reply text.
        List<CommentModel> thread = await(new CommentRepository(app).getMoreComments(true, bobs)).rows;
        StringBuilder replies = new StringBuilder();
        for (CommentModel r : thread) {
            replies.append(r.getParsedText());
        }
        assertTrue(replies.toString(), replies.toString().contains("@bob(bob) 同问"));
    }

    @Test
    public void anEmptyCommentCannotBePublished() {
        logIn("carol");
        AddCommentActivity add = open(AddCommentActivity.class, new Intent(app, AddCommentActivity.class)
                .putExtra("KEY_ID", 1L).putExtra("KEY_TYPE", "article"));
        Fragment editor = add.getSupportFragmentManager().getFragments().get(0);
        // An empty editor has next disabled, and typing any text enables it.
        assertFalse(bar(editor).getMenu().findItem(R.id.next).isEnabled());
        ((EditText) editor.getView().findViewById(R.id.edit_content)).setText("有字了");
        assertTrue(bar(editor).getMenu().findItem(R.id.next).isEnabled());
    }

    @Test
    public void startADiscussionInALiveAndCommentOnIt() {
        logIn("bob");
        // The live parcel carries only the id of the seed live found by networkLive.
        LiveModel live = new LiveModel();
        live.setId(networkLive());
        LiveDetailActivity liveDetail = open(LiveDetailActivity.class, new Intent(app, LiveDetailActivity.class).putExtra("live", live));
        liveDetail.findViewById(R.id.btn_join).performClick();
        // Join starts the play screen for a result, and the intent it started is opened directly.
        LivePlayActivity play = open(LivePlayActivity.class, shadowOf(liveDetail).getNextStartedActivityForResult().intent);
        layOut(play);
        assertTrue(texts(play).contains("会讲 OkHttp 的拦截器吗？"));

        play.findViewById(R.id.tv_join_discuss).performClick();
        IntentForResult start = shadowOf(play).getNextStartedActivityForResult();
        AddDiscussActivity add = open(AddDiscussActivity.class, start.intent);
        ((EditText) add.findViewById(R.id.tv_content)).setText("想听听 Retrofit 的 CallAdapter 怎么写。");
        // Publishing with a body but no title shows a toast, and the editor stays open.
        shadowOf(add).clickMenuItem(R.id.publish);
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_title)).setText("CallAdapter 会讲吗？");
        shadowOf(add).clickMenuItem(R.id.publish);
        // After a successful publish, the editor starts the new discussion's detail page.
        idle(1);
        DiscussionDetailActivity discussion = open(DiscussionDetailActivity.class, nextStarted());
        // The page HTML is converted to plain text so that the title and body can be matched
        // without markup.
        String page = android.text.Html.fromHtml(html(discussion)).toString();
        assertTrue(page, page.contains("CallAdapter 会讲吗？") && page.contains("想听听 Retrofit 的 CallAdapter 怎么写。"));
        // The editor's result is passed back to the play screen. After relayout, the new
        // discussion must be listed above the older seed one.
        shadowOf(play).receiveResult(start.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        layOut(play);
        List<String> shown = texts(play);
        assertTrue(shown.toString(), shown.indexOf("CallAdapter 会讲吗？") < shown.indexOf("会讲 OkHttp 的拦截器吗？"));

        shadowOf(discussion).clickMenuItem(R.id.action);
        IntentForResult comment = shadowOf(discussion).getNextStartedActivityForResult();
        // The action menu item starts the comment editor. Once published, the page must show the
        // comment and a count of one.
        publish(discussion, comment, "我也想听");
        page = html(discussion);
        assertTrue(page, page.contains("我也想听") && page.contains("1 条评论"));
        // The first comment of this discussion is read from the repository to get its id.
        long id = await(new CommentRepository(app).getCommentList(true, "discussion", discussionId(discussion))).rows.get(0).getId();
        // commentLike is given the id and the event name the page script would use. The last
        // script run must be the triggerCommentEvent call for that event.
        discussion.new JsBridge().commentLike("like", "" + id, "comment-like-" + id);
        idle(1);
        assertEquals("triggerCommentEvent(\"comment-like-" + id + "\", '1', true, false)", lastScript(discussion));
    }

    @Test
    public void aCommentsReplyThreadShowsItsRepliesAndTakesANewOne() {
        logIn("alice");
        LiveService lives = new LiveService(app);
        long live = networkLive();
        // The test takes the first discussion of the seed live, adds one top comment with one
        // reply, and then adds comments 2 to 25. That makes 25 top-level comments, and the page's
        // count must leave the reply out.
        long discussionId = await(lives.getDiscussions(true, live)).rows.get(0).getId();
        CommentRepository comments = new CommentRepository(app);
        long top = await(comments.addComment("discussion", discussionId, "拦截器会讲的")).getId();
        await(comments.replyComment(top, "日志拦截器放在最后"));
        for (int i = 2; i <= 25; i++) {
            await(comments.addComment("discussion", discussionId, String.format("第 %02d 条评论", i)));
        }

        DiscussionDetailActivity discussion = open(DiscussionDetailActivity.class,
                new Intent(app, DiscussionDetailActivity.class).putExtra("discussion", discussionWithId(discussionId)));
        assertTrue("a reply is no top-level comment", html(discussion).contains("25 条评论"));
        // commentMore loads the next page of comments into the page through a script.
        discussion.new JsBridge().commentAction("commentMore");
        idle(1);
        // The HTML and the last script are joined so that both pages of comments are searched
        // together.
        String shown = html(discussion) + lastScript(discussion);
        for (int i = 2; i <= 25; i++) {
            String text = String.format("第 %02d 条评论", i);
            // indexOf equals lastIndexOf only if a text occurs at most once, which would also hold
            // for an absent text (both are -1). The contains check on the next line is what rules
            // that case out.
            assertEquals(text, shown.indexOf(text), shown.lastIndexOf(text));
            assertTrue(text, shown.contains(text));
        }
        // The script that loads the second page must end with two false arguments.
        assertTrue("no more after page 2", lastScript(discussion).endsWith("false, false)"));
        // viewMore is given the top comment's id and starts the reply list for it.
        discussion.new JsBridge().commentAction("viewMore", "" + top);
        ReplyListActivity replies = open(ReplyListActivity.class, nextStarted());
        assertTrue(html(replies).contains("日志拦截器放在最后"));
        // The title counts the single reply added above.
        assertEquals("1 条回复", title(replies));

        // replyAction starts a reply editor. After publishing, the title must count two replies,
        // and the last script must be a loadReplies_A call holding the new text.
        replies.new JsBridge().replyAction("reply", "", "alice", "alice");
        IntentForResult reply = shadowOf(replies).getNextStartedActivityForResult();
        publish(replies, reply, "gzip 也会讲");
        assertEquals("2 条回复", title(replies));
        assertTrue(lastScript(replies), lastScript(replies).startsWith("loadReplies_A(") && lastScript(replies).contains("gzip 也会讲"));
    }

    /** Opens the comment editor the screen started, types, publishes and hands its result back. */
    private String publish(android.app.Activity from, IntentForResult started, String text) {
        AddCommentActivity add = open(AddCommentActivity.class, started.intent);
        Fragment editor = add.getSupportFragmentManager().getFragments().get(0);
        // The heading is read before typing. It is the default heading for a new comment, or a
        // reply heading such as the one naming bob.
        String heading = bar(editor).getTitle().toString();
        ((EditText) editor.getView().findViewById(R.id.edit_content)).setText(text);
        next(editor);
        idle(1);
        // The editor must finish right after next, otherwise the publish did not go through.
        assertTrue(add.isFinishing());
        // The result code and intent are passed back under the started intent, so the starting
        // screen reloads as a real return would make it.
        shadowOf(from).receiveResult(started.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        idle(1);
        // For example, a reply to bob returns "回复 bob", while the default heading returns an empty
        // string.
        return heading.equals("写评论") ? "" : heading;
    }

    private static com.garvotro.app.model.persistent.ArticleModel articleWithId(long id) {
        com.garvotro.app.model.persistent.ArticleModel article = new com.garvotro.app.model.persistent.ArticleModel();
        article.setId(id);
        return article;
    }

    private static DiscussionModel discussionWithId(long id) {
        DiscussionModel discussion = new DiscussionModel();
        discussion.setId(id);
        return discussion;
    }

    private static long discussionId(DiscussionDetailActivity screen) {
        return ((DiscussionModel) screen.getIntent().getParcelableExtra("discussion")).getId();
    }

    /** The seed live whose discussion the tests read (other seed lives are newer). */
    private long networkLive() {
        // Lives are scanned in "newest" order and matched by title. If the seed live is absent, an
        // AssertionError ends the test with a clear message.
        for (LiveModel live : await(new LiveService(app).getLives(true, "newest", null)).rows) {
            if ("从零写一个 Android 网络层".equals(live.getTitle())) {
                return live.getId();
            }
        }
        throw new AssertionError("no seed live");
    }
}
