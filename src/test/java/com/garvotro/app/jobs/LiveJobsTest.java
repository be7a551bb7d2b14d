/*
 * Drives the live and event screens under Robolectric; each test logs in a named user and follows
 * each started intent into the next screen. Links tapped in lists pass through SchemeActivity, and
 * openLive resolves that hop into a LiveDetailActivity. A result that a screen sets is handed back
 * to its caller with receiveResult, because nothing delivers it automatically here. rowWith forces
 * a RecyclerView to lay out at a fixed size so its rows can be found and tapped. Dialogs and
 * toasts are read through Robolectric's shadows.
 */
package com.garvotro.app.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.RatingBar;

import com.garvotro.app.JobTest;
import com.garvotro.app.R;
import com.garvotro.app.activity.ActivityDetailActivity;
import com.garvotro.app.activity.ActivityListActivity;
import com.garvotro.app.activity.LiveDetailActivity;
import com.garvotro.app.activity.LiveListActivity;
import com.garvotro.app.activity.LivePlayActivity;
import com.garvotro.app.activity.MainActivity;
import com.garvotro.app.activity.ParticipateActivity;
import com.garvotro.app.activity.PeopleLiveListActivity;
import com.garvotro.app.activity.RewardLiveActivity;
import com.garvotro.app.activity.SchemeActivity;
import com.garvotro.app.activity.ScoreListActivity;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Lives (browse, sign up, watch with chat) and events (browse, sign up). */
public class LiveJobsTest extends JobTest {

    /**
     * Checks the Live tab's sections and titles, then follows its all link to the newest list,
     * which must end with its no-more marker. Last, the More tab's link must lead to a list
     * holding the lives alice has joined.
     */
    @Test
    public void liveTabListsLivesAndMyLivesListsThoseIJoined() {
        logIn("alice");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The idle after setup lets the first loads finish before a tab is switched, and the idle
        // after the click lets the Live tab fill in.
        idle(2);
        main.findViewById(R.id.rb_live).performClick();
        idle(2);
        List<String> tab = texts(main);
        // The whole text list is the failure message, so a failure shows what the tab did hold.
        assertTrue(tab.toString(), tab.containsAll(Arrays.asList("最新讲座", "最热讲座", "推荐用户",
                "Gradle 构建提速", "Kotlin 协程实战", "从零写一个 Android 网络层", "bob")));
        main.findViewById(R.id.tv_all).performClick();
        LiveListActivity newest = open(LiveListActivity.class, nextStarted());
        assertTrue(texts(newest).containsAll(Arrays.asList("Kotlin 协程实战", "从零写一个 Android 网络层", "没有更多了")));

        main.findViewById(R.id.rb_more).performClick();
        idle(1);
        main.findViewById(R.id.tv_my_live).performClick();
        PeopleLiveListActivity mine = open(PeopleLiveListActivity.class, nextStarted());
        idle(1);
        List<String> involved = texts(mine);
        assertTrue(involved.toString(), involved.containsAll(Arrays.asList("Gradle 构建提速", "Kotlin 协程实战")));
    }

    /**
     * carol joins a free live, which starts no payment screen and turns the button into the watch
     * label. She then rates it through the score list.
     */
    @Test
    public void aFreeLiveIsJoinedThenRated() {
        logIn("carol");
        LiveDetailActivity detail = openLive("从零写一个 Android 网络层");
        Button join = detail.findViewById(R.id.btn_join);
        assertEquals("报名参加", join.getText().toString());
        join.performClick();
        idle(2);
        assertNull("a free live needs no pay way", nextStarted());
        assertEquals("观看讲座", join.getText().toString());

        // The bridge is an inner class of the detail activity, so it is created on that instance
        // and its rate action is called directly.
        detail.new JsBridge().liveAction("rate");
        Intent rate = nextStarted();
        ScoreListActivity scores = open(ScoreListActivity.class, rate);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The test expects a rating of 4 on the bar to show as 8 in the list and as 8.0 on the
        // detail screen, so the shown score is twice the stars.
        firstOfType(dialog.getWindow().getDecorView(), RatingBar.class).setRating(4);
        firstOfType(dialog.getWindow().getDecorView(), EditText.class).setText("讲得清楚");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(2);
        assertTrue(texts(scores).containsAll(Arrays.asList("carol", "8 分", "讲得清楚")));
        // Robolectric does not deliver a finished activity's result on its own. The score screen's
        // result code and intent are passed back to the detail, which the next assertion expects
        // to show the new score.
        shadowOf(detail).receiveResult(rate, shadowOf(scores).getResultCode(), shadowOf(scores).getResultIntent());
        idle(1);
        assertEquals("8.0 分", ((TextView) detail.findViewById(R.id.tv_score)).getText().toString());
    }

    /**
     * carol has not joined this paid live, so her rating is refused with a toast and no row of
     * hers is added to the list.
     */
    @Test
    public void unratedOrUnjoinedRatingsAreRefused() {
        logIn("carol");
        LiveDetailActivity detail = openLive("Kotlin 协程实战");
        detail.new JsBridge().liveAction("rate");
        ScoreListActivity scores = open(ScoreListActivity.class, nextStarted());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        firstOfType(dialog.getWindow().getDecorView(), RatingBar.class).setRating(5);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(2);
        assertEquals("请先报名参加讲座", ShadowToast.getTextOfLatestToast());
        assertFalse(texts(scores).contains("carol"));
    }

    /**
     * The price of ¥19.90 must reach the charge as an amount of 1990, the price in hundredths. The
     * pay-way screen's result goes back to the detail, which then starts the payment activity.
     * That activity is built without any input, and its result, handed back in turn, must leave
     * the live unjoined.
     */
    @Test
    public void aPaidLiveGoesThroughThePaymentThatAnswersUnpaid() {
        logIn("carol");
        LiveDetailActivity detail = openLive("Kotlin 协程实战");
        assertEquals("¥19.90", ((TextView) detail.findViewById(R.id.tv_final_price)).getText().toString());
        detail.findViewById(R.id.btn_join).performClick();
        Intent payWay = nextStarted();
        RewardLiveActivity reward = open(RewardLiveActivity.class, payWay);
        assertTrue(texts(reward).contains("支付 ¥19.90"));
        // Choosing a pay way sets the reward screen's result; the idle lets that settle before the
        // result is read.
        rowWith(reward, "支付宝").performClick();
        idle(2);
        shadowOf(detail).receiveResult(payWay, shadowOf(reward).getResultCode(), shadowOf(reward).getResultIntent());
        Intent payment = nextStarted();
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertTrue(payment.getStringExtra("charge").contains("\"amount\":1990"));
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, payment).setup().get();
        shadowOf(detail).receiveResult(payment, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        idle(2);
        assertEquals("报名参加", ((Button) detail.findViewById(R.id.btn_join)).getText().toString());
    }

    /**
     * alice has joined this live and it is in progress, so the button offers to watch it. The play
     * screen enables the chat input once the room is joined.
     */
    @Test
    public void aJoinedLiveInProgressPlaysAndItsRoomChats() {
        logIn("alice");
        LiveDetailActivity detail = openLive("Kotlin 协程实战");
        assertEquals("观看讲座", ((Button) detail.findViewById(R.id.btn_join)).getText().toString());
        detail.findViewById(R.id.btn_join).performClick();
        LivePlayActivity play = open(LivePlayActivity.class, nextStarted());
        EditText input = play.findViewById(R.id.et_content);
        idleUntil("the room takes part once joined", input::isEnabled);
        assertEquals("the stream plays over the cover", View.GONE, play.findViewById(R.id.ll_bg).getVisibility());
        input.setText("协程的取消怎么处理？");
        play.findViewById(R.id.btn_submit).performClick();
        idleUntil("the room hands the message on", () -> texts(play).contains("alice: 协程的取消怎么处理？"));
        assertEquals("", input.getText().toString());

        ((ViewPager) play.findViewById(R.id.pager)).setCurrentItem(2);
        idle(1);
        // FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so this
        // tag finds the fragment at position 2, the document page.
        View document = play.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":2").getView();
        ViewPager slides = document.findViewById(R.id.pager);
        assertEquals("the slides show", View.VISIBLE, slides.getVisibility());
        assertEquals("the live's two slides", 2, slides.getAdapter().getCount());
        assertFalse(texts(document).contains("暂无文档"));
        // The play screen is laid out before the slide image is looked up and waited on.
        ArticleJobsTest.layOut(play);
        ImageView first = firstOfType(slides, ImageView.class);
        idleUntil("the first slide loads from the stand-in", () -> first.getDrawable() != null);
    }

    /**
     * A finished live offers a replay and keeps the chat input disabled with an explanatory hint.
     * Tapping its cover hides the cover.
     */
    @Test
    public void aFinishedLiveReplaysItsRecordAndTakesNoChat() {
        logIn("alice");
        LiveDetailActivity detail = openLive("Gradle 构建提速");
        assertEquals("观看回放", ((Button) detail.findViewById(R.id.btn_join)).getText().toString());
        detail.findViewById(R.id.btn_join).performClick();
        LivePlayActivity play = open(LivePlayActivity.class, nextStarted());
        idle(2);
        assertTrue(texts(play).contains("回放"));
        EditText input = play.findViewById(R.id.et_content);
        assertFalse(input.isEnabled());
        assertEquals("讲座已结束，不能发言", input.getHint().toString());
        play.findViewById(R.id.ll_bg).performClick();
        assertEquals(View.GONE, play.findViewById(R.id.ll_bg).getVisibility());
    }

    /**
     * carol reaches the event list from Discover, opens the second event and signs up. The submit
     * item stays disabled until both name and mobile are filled.
     */
    @Test
    public void discoverListsEventsAndOneIsSignedUpForWithNameAndMobile() {
        logIn("carol");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(2);
        main.findViewById(R.id.rb_discover).performClick();
        idle(2);
        ((View) withText(main.getWindow().getDecorView(), "活动").getParent()).findViewById(R.id.tv_all).performClick();
        ActivityListActivity list = open(ActivityListActivity.class, nextStarted());
        assertTrue(texts(list).containsAll(Arrays.asList("Garvotro 开发者沙龙 · 北京", "Kotlin 用户组 · 上海")));
        // Position 1 is the second event, the one whose name and city are checked next.
        firstOfType(list.getWindow().getDecorView(), ListView.class).performItemClick(null, 1, 0);
        ActivityDetailActivity detail = open(ActivityDetailActivity.class, nextStarted());
        assertEquals("Kotlin 用户组 · 上海", ((TextView) detail.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tv_info)).getText().toString().startsWith("上海  "));
        detail.findViewById(R.id.btn_join).performClick();
        Intent form = nextStarted();
        ParticipateActivity participate = open(ParticipateActivity.class, form);
        ((EditText) participate.findViewById(R.id.edit_name)).setText("Carol");
        // The short idle lets the form react to the text change before the menu item is read, and
        // the item is fetched again after each change.
        idle(0.2);
        MenuItem submit = ((Toolbar) participate.findViewById(R.id.toolbar)).getMenu().findItem(R.id.submit);
        assertFalse("no mobile, no sign-up", submit.isEnabled());
        ((EditText) participate.findViewById(R.id.edit_mobile)).setText("13800000000");
        idle(0.2);
        submit = ((Toolbar) participate.findViewById(R.id.toolbar)).getMenu().findItem(R.id.submit);
        assertTrue(submit.isEnabled());
        // The selection handler is called directly with the item; a successful sign-up shows a
        // toast and finishes the form.
        participate.onOptionsItemSelected(submit);
        idle(2);
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        assertTrue(participate.isFinishing());
    }

    /**
     * Opens the newest-lives list, taps the row holding the title and follows its link through
     * SchemeActivity, which must route to LiveDetailActivity. Returns that detail screen, opened.
     */
    private LiveDetailActivity openLive(String title) {
        LiveListActivity list = open(LiveListActivity.class, new Intent(app, LiveListActivity.class).putExtra("type", "newest"));
        rowWith(list, title).performClick();
        Intent link = nextStarted();
        assertEquals(SchemeActivity.class.getName(), link.getComponent().getClassName());
        // Building SchemeActivity is enough for it to start the screen the link names; the
        // instance itself is not kept.
        Robolectric.buildActivity(SchemeActivity.class, link).setup();
        Intent live = nextStarted();
        assertEquals(LiveDetailActivity.class.getName(), live.getComponent().getClassName());
        return open(LiveDetailActivity.class, live);
    }

    private static View rowWith(Activity activity, String text) {
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        // The list is measured and laid out at a fixed 1080 by 4000 pixels so its rows exist as
        // children. Only rows that fit in that height are searched, and the first child holding
        // the text is returned.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (withText(rows.getChildAt(i), text) != null) {
                return rows.getChildAt(i);
            }
        }
        // A missing row fails with the texts the list did show.
        throw new AssertionError(text + " not in " + texts(rows));
    }
}
