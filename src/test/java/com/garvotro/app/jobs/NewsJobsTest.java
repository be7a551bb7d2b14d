/*
 * Drives three news flows through Robolectric screens: opening the news bob shared and commenting
 * on it from its text detail, checking, posting and voting on the comments page, and sharing a
 * link through the three-step add screen. Each test logs a user in and opens each screen from the
 * intent the previous one started. It then checks visible texts, toasts, toolbar state or the last
 * script sent to a web view. Several view helpers are imported statically from ArticleJobsTest,
 * and newsId and userWithId build the news and user inputs the later tests need.
 */
package com.garvotro.app.jobs;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.garvotro.app.JobTest;
import com.garvotro.app.R;
import com.garvotro.app.activity.AddNewsActivity;
import com.garvotro.app.activity.MainActivity;
import com.garvotro.app.activity.NewsCommentPostActivity;
import com.garvotro.app.activity.NewsCommentsActivity;
import com.garvotro.app.activity.NewsDetailActivity;
import com.garvotro.app.activity.NewsTextDetailActivity;
import com.garvotro.app.activity.PersonActivity;
import com.garvotro.app.activity.ShareListActivity;
import com.garvotro.app.model.persistent.NewsModel;
import com.garvotro.app.model.persistent.UserModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.garvotro.app.jobs.ArticleJobsTest.bar;
import static com.garvotro.app.jobs.ArticleJobsTest.followLink;
import static com.garvotro.app.jobs.ArticleJobsTest.lastScript;
import static com.garvotro.app.jobs.ArticleJobsTest.layOut;
import static com.garvotro.app.jobs.ArticleJobsTest.link;
import static com.garvotro.app.jobs.ArticleJobsTest.next;
import static com.garvotro.app.jobs.ArticleJobsTest.row;
import static com.garvotro.app.jobs.ArticleJobsTest.tapRow;
import static com.garvotro.app.jobs.ArticleJobsTest.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 28-29: news read, commented and listed; a link shared as news. */
public class NewsJobsTest extends JobTest {

    @Test
    public void aUsersSharesOpenTheNewsAndItsTextDetailTakesAComment() {
        logIn("alice");
        // Alice opens bob's profile from a link, so the share list reached from it is bob's, not
        // hers.
        PersonActivity bob = open(PersonActivity.class, link("/u/bob"));
        layOut(bob);
        bob.findViewById(R.id.layout_share).performClick();
        // The share list is opened from the intent the share tap started, so it carries whatever
        // extras the profile screen put there.
        ShareListActivity shares = open(ShareListActivity.class, nextStarted());
        layOut(shares);
        assertTrue(texts(shares).containsAll(Arrays.asList("Kotlin 协程入门指南", "bob · 0 赞")));
        // Tapping the first row starts a link intent; followLink turns it into the detail intent
        // whose "news" extra is reused further down.
        row(shares, R.id.recycler_view, 0).performClick();
        Intent detail = followLink(nextStarted());
        assertEquals("https://example.org/kotlin/coroutines-guide", shadowOf(web(open(NewsDetailActivity.class, detail))).getLastLoadedUrl());

        NewsModel news = detail.getParcelableExtra("news");
        // A new text-detail screen is built from the same parcelled news, so its title, summary
        // and comments come from loading rather than from the web detail screen.
        NewsTextDetailActivity text = open(NewsTextDetailActivity.class, new Intent(app, NewsTextDetailActivity.class).putExtra("news", news));
        layOut(text);
        // Before anything is posted, the empty-comments placeholder shows beside the title and
        // summary.
        assertTrue(texts(text).containsAll(Arrays.asList("Kotlin 协程入门指南", "一份从挂起函数讲到结构化并发的入门材料", "暂无评论")));
        text.findViewById(R.id.layout_bottom).performClick();
        // The comment screen is started for a result; this IntentForResult is kept so its request
        // intent can be handed back through receiveResult below.
        IntentForResult write = shadowOf(text).getNextStartedActivityForResult();
        NewsCommentPostActivity post = open(NewsCommentPostActivity.class, write.intent);
        ((EditText) post.findViewById(R.id.et_content)).setText("协程那章写得清楚");
        shadowOf(post).clickMenuItem(R.id.submit);
        // Submitting is asynchronous; idling lets the post complete so the screen has finished and
        // set its result before it is read.
        idle(1);
        assertTrue(post.isFinishing());
        // Robolectric does not deliver the result on its own; passing post's result code and
        // intent back to text is what makes it show the new comment.
        shadowOf(text).receiveResult(write.intent, shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        layOut(text);
        assertTrue(texts(text).contains("协程那章写得清楚"));
        assertFalse(texts(text).contains("暂无评论"));

        // A second screen for the same news shows the comment was stored, not only added to the
        // first screen's list.
        NewsTextDetailActivity again = open(NewsTextDetailActivity.class, new Intent(app, NewsTextDetailActivity.class).putExtra("news", news));
        layOut(again);
        List<String> shown = texts(again);
        // The count is read as the text right after the "评论 " label, so the label and its number
        // must stay adjacent in texts order; with one comment posted it must be "1".
        assertTrue(shown.toString(), shown.contains("协程那章写得清楚") && shown.get(shown.indexOf("评论 ") + 1).equals("1"));
    }

    @Test
    public void newsCommentsPageChecksEmptyTextThenPostsAndLikes() {
        logIn("carol");
        // newsId finds a news id from user 2's shares, and link turns the "/p/<id>" path into an
        // intent whose "news" extra carries that news.
        NewsModel news = (link("/p/" + newsId())).getParcelableExtra("news");
        NewsCommentsActivity comments = open(NewsCommentsActivity.class, new Intent(app, NewsCommentsActivity.class).putExtra("news", news));
        // With the field empty the comment button is refused with a toast and nothing is posted.
        withText(comments.getWindow().getDecorView(), "评论").performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        idle(0.5); // the button takes one tap per frame

        ((EditText) comments.findViewById(R.id.et_content)).setText("收藏了");
        withText(comments.getWindow().getDecorView(), "评论").performClick();
        idle(1);
        // After a successful post, the last script the page ran is expected to be the
        // renderComment call for the new comment.
        String rendered = lastScript(comments);
        // The pattern takes the comment id from the start of the JSON handed to renderComment; for
        // renderComment({"id":42,... group(1) is "42".
        Matcher id = Pattern.compile("^renderComment\\(\\{\"id\":(\\d+),").matcher(rendered);
        assertTrue(rendered, id.find() && rendered.contains("收藏了"));
        // The bridge is called directly as the page would call it, using the new id both as the
        // comment id and inside the event name, so the expected reply can be built from the same
        // id.
        comments.new JavascriptBridge().vote("-1", id.group(1), "vote-" + id.group(1) + "-" + id.group(1));
        idle(1);
        // The page is answered with triggerEvent on that event name; for id 42 the script is
        // triggerEvent('vote-42-42', 1, true).
        assertEquals("triggerEvent('vote-" + id.group(1) + "-" + id.group(1) + "', 1, true)", lastScript(comments));
    }

    @Test
    public void shareALinkFromTheAddOverlayWithItsChecks() {
        logIn("alice");
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        // The add menu item shows an overlay on the main screen holding the add-news button, hence
        // the idle before tapping it.
        shadowOf(main).clickMenuItem(R.id.add);
        idle(1);
        main.findViewById(R.id.btn_add_news).performClick();
        idle(1);
        AddNewsActivity add = open(AddNewsActivity.class, nextStarted());
        // The add screen holds its steps as fragments: index 0 the link, 1 the title and text, 2
        // the tag; the list is read once and indexed below.
        List<Fragment> steps = add.getSupportFragmentManager().getFragments();

        EditText url = steps.get(0).getView().findViewById(R.id.edit_content);
        url.setText("不是链接");
        // An invalid link puts its error in the step's toolbar title and disables next; both are
        // checked before a valid URL replaces it.
        assertEquals("链接格式不正确", bar(steps.get(0)).getTitle().toString());
        assertFalse(bar(steps.get(0)).getMenu().findItem(R.id.next).isEnabled());
        url.setText("https://example.org/android/jetpack-compose");
        next(steps.get(0));
        idle(1);
        EditText title = steps.get(1).getView().findViewById(R.id.edit_title);
        // The title is prefilled from the URL's last path segment, "jetpack-compose" for
        // .../android/jetpack-compose.
        assertEquals("jetpack-compose", title.getText().toString());
        title.setText("短标题");
        // A three-character title brings up the length error and keeps next disabled until a
        // longer one is typed.
        assertEquals("至少 6 个字", bar(steps.get(1)).getTitle().toString());
        assertFalse(bar(steps.get(1)).getMenu().findItem(R.id.next).isEnabled());
        title.setText("Jetpack Compose 入门分享");
        ((EditText) steps.get(1).getView().findViewById(R.id.edit_content)).setText("一篇很好的入门文章");
        next(steps.get(1));
        // Laying out the add screen lets the tag step's rows exist before the disabled next is
        // checked and a row is tapped.
        layOut(add);
        // No tag is chosen yet, so the last step cannot be finished.
        assertFalse(bar(steps.get(2)).getMenu().findItem(R.id.next).isEnabled());
        tapRow(add, "Android");
        next(steps.get(2));
        idle(1);
        assertTrue(add.isFinishing());

        // The new share is looked for in the list of user id 1, the account the test logged in as.
        ShareListActivity shares = open(ShareListActivity.class, new Intent(app, ShareListActivity.class).putExtra("user", userWithId(1)));
        layOut(shares);
        assertTrue(texts(shares).toString(), texts(shares).contains("Jetpack Compose 入门分享"));
    }

    /**
     * Opens user 2's share list, taps the first row and returns the number at the end of the
     * started link's data; a link ending in "/p/17" gives 17, and a non-numeric segment makes
     * parseLong throw.
     */
    private long newsId() {
        ShareListActivity shares = open(ShareListActivity.class, new Intent(app, ShareListActivity.class)
                .putExtra("user", userWithId(2)));
        layOut(shares);
        row(shares, R.id.recycler_view, 0).performClick();
        return Long.parseLong(nextStarted().getData().getLastPathSegment());
    }

    /**
     * Builds a UserModel whose only set field is its id, which is all the share-list extras here
     * are given.
     */
    private static UserModel userWithId(long id) {
        UserModel user = new UserModel();
        user.setId(id);
        return user;
    }
}
