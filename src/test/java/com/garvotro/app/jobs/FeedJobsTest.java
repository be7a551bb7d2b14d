package com.garvotro.app.jobs;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvotro.app.JobTest;
import com.garvotro.app.R;
import com.garvotro.app.activity.LiveDetailActivity;
import com.garvotro.app.activity.MainActivity;
import com.garvotro.app.activity.QuestionDetailActivity;
import com.garvotro.app.activity.QuestionListActivity;
import com.garvotro.app.activity.SchemeActivity;
import com.garvotro.app.activity.TimelineActivity;
import com.garvotro.app.service.QuestionService;

import com.garvotro.app.dialog.LoginDialogFragment2;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The Read tab's feed, the Discover tab and the timeline of people followed. */
public class FeedJobsTest extends JobTest {
    /** Job 14: bob follows alice; his feed shows her rows under the header of the live he joined, which opens it. */
    @Test
    public void readTabShowsFollowedRowsAndItsLiveHeaderOpensTheLive() {
        logIn("bob");
        MainActivity main = open(MainActivity.class, new Intent());
        View root = main.getWindow().getDecorView();
        assertNotNull(withText(root, "即将开始：从零写一个 Android 网络层"));
        assertTrue(texts(main).contains("alice 发布了文章"));
        assertEquals("alice's rows are not recommended again", 1,
                Collections.frequency(texts(main), "Android 冷启动优化实践"));

        withText(root, "立即前往").performClick();
        LiveDetailActivity live = open(LiveDetailActivity.class, routed(nextStarted()));
        assertTrue(texts(live).contains("从零写一个 Android 网络层"));

        listRow(root, "Android 冷启动优化实践").performClick();
        assertEquals("com.garvotro.app.activity.ArticleDetailActivity", routed(nextStarted()).getComponent().getClassName());
    }

    /**
     * Job 14, paging: a visitor is recommended 20 rows a page; a follower gets the 20 newest followed rows,
     * then the older ones among the recommended, each once. The list's end, shown at once here, asks for the next.
     */
    @Test
    public void theFeedIsPagedAndShowsEachFollowedRowOnce() {
        logIn("alice");
        ask(23);
        app.getAppComponent().provideRepository().logout();
        MainActivity visitor = open(MainActivity.class, new Intent());
        assertEquals("the 13 seed rows and alice's 23 questions, 20 a page, and the list's end",
                13 + 23 + 1, ((RecyclerView) visitor.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        logIn("bob");
        MainActivity main = open(MainActivity.class, new Intent());
        List<String> rows = rowTexts((RecyclerView) main.findViewById(R.id.recycler_view));
        for (int i = 1; i <= 23; i++) {
            assertEquals("问题 " + i + " in " + rows, 1, Collections.frequency(rows, "问题 " + i));
        }
    }

    /** Job 14, its error path: with the stand-in gone, the feed says it failed to load. */
    @Test
    public void aFeedThatFailsToLoadSaysSo() {
        backend.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil("the failure is shown", () -> texts(main).contains("加载失败，请检查网络"));
    }

    /** Job 15: Discover shows the questions and articles; a question row, the questions' "全部" and the community's "动态" open their screens. */
    @Test
    public void discoverRowsAndLinksOpenTheirScreens() {
        logIn("bob");
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.rb_discover).performClick();
        idle(1);
        View root = main.getWindow().getDecorView();
        assertTrue(texts(main).contains("Android 冷启动优化实践"));

        listRow(root, "Kotlin 里 lateinit 和 by lazy 该怎么选？").performClick();
        assertEquals(QuestionDetailActivity.class.getName(), routed(nextStarted()).getComponent().getClassName());
        withText(root, "问答").performClick();
        Intent newest = nextStarted();
        assertEquals(QuestionListActivity.class.getName(), newest.getComponent().getClassName());
        withText(root, "动态").performClick();
        assertEquals(TimelineActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Job 15, a visitor's "动态" asks to log in and opens no timeline. */
    @Test
    public void aVisitorsTimelineLinkAsksToLogIn() {
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.rb_discover).performClick();
        idle(1);
        while (nextStarted() != null) {
            // the screens the start opened
        }
        withText(main.getWindow().getDecorView(), "动态").performClick();
        idle(1);
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag(LoginDialogFragment2.TAG));
        assertNull(nextStarted());
    }

    /** Job 16: bob's timeline of the people he follows pages by time and loses no row at a page's end. */
    @Test
    public void theTimelineOfPeopleFollowedPagesWithoutLosingRows() {
        logIn("alice");
        ask(24);
        logIn("bob");
        TimelineActivity timeline = open(TimelineActivity.class, new Intent(app, TimelineActivity.class));
        RecyclerView list = (RecyclerView) timeline.findViewById(R.id.recycler_view);
        int first = list.getAdapter().getItemCount();
        scrollToEnd(list);
        scrollToEnd(list);
        assertEquals("alice's 5 earlier rows, her 24 questions and the list's end", 5 + 24 + 1, list.getAdapter().getItemCount());
        assertTrue(texts(timeline).contains("没有更多了"));
    }

    private void ask(int count) {
        QuestionService questions = new QuestionService(app);
        for (int i = 1; i <= count; i++) {
            await(questions.addQuestion("第 " + i + " 个问题的正文", "问题 " + i, Collections.emptyList()));
        }
    }

    /** The screen SchemeActivity routes a started link to. */
    private Intent routed(Intent scheme) {
        assertEquals(SchemeActivity.class.getName(), scheme.getComponent().getClassName());
        open(SchemeActivity.class, scheme);
        return nextStarted();
    }

    /** The texts of every row the list holds: the rows laid out, and each other row bound in turn. */
    @SuppressWarnings("unchecked")
    private static List<String> rowTexts(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row == null) {
                row = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(row, i);
            }
            texts.addAll(texts(row.itemView));
        }
        return texts;
    }

    private static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(2);
    }
}
