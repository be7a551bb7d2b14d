/*
 * Exercises questions and answers on the app's screens under Robolectric: the newest-questions
 * list, a question page rendered in a web view, answering and editing, the per-answer sheet,
 * inviting and asking. The question page is checked through the HTML last loaded into its WebView
 * and driven through the JavaScript interface registered as "sf", making the same calls a tap in
 * the page would. Links from the list pass through SchemeActivity first, which question and routed
 * handle. Multi-step editors are driven through the visible fragment's toolbar and content field
 * with visibleToolbar, type and next.
 */
package com.garvotro.app.jobs;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.garvotro.app.JobTest;
import com.garvotro.app.R;
import com.garvotro.app.activity.AddAnswerActivity;
import com.garvotro.app.activity.AddQuestionActivity;
import com.garvotro.app.activity.AnswerListActivity;
import com.garvotro.app.activity.InviteActivity;
import com.garvotro.app.activity.MainActivity;
import com.garvotro.app.activity.QuestionDetailActivity;
import com.garvotro.app.activity.QuestionListActivity;
import com.garvotro.app.sheetdialog.AnswerBottomSheetDialogFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Question lists, a question with its answers, answering, asking. */
public class QuestionJobsTest extends JobTest {
    /**
     * Several tests find the same seeded question by this title, so it must match the seeded text
     * exactly.
     */
    private static final String RXJAVA = "RxJava 1 里 subscribeOn 和 observeOn 有什么区别？";

    /** Job 17: the newest questions, each row opening its question; and alice's answers, each with its question's answer count. */
    @Test
    public void questionListsAndAUsersAnswers() {
        logIn("alice");
        QuestionListActivity list = open(QuestionListActivity.class,
                new Intent(app, QuestionListActivity.class).putExtra("type", "newest"));
        assertTrue(texts(list).contains("Python 如何逐行读取一个很大的文件？"));
        // The row starts a link; routed passes it through SchemeActivity to find the screen that
        // really opens.
        listRow(list, RXJAVA).performClick();
        assertEquals(QuestionDetailActivity.class.getName(), routed(nextStarted()).getComponent().getClassName());

        AnswerListActivity answers = open(AnswerListActivity.class, new Intent(app, AnswerListActivity.class)
                .putExtra("user", app.getAppComponent().provideRepository().getCurrentUser()));
        assertTrue(texts(answers).contains(RXJAVA));
        // No row shows a zero answer count, since each listed question has at least alice's
        // answer.
        assertFalse(texts(answers).toString(), texts(answers).contains("0 回答"));
    }

    /** Job 18: the question page shows its answers with their text and votes; follow and vote reach the stand-in. */
    @Test
    public void aQuestionShowsItsAnswersAndTakesAVoteAndAFollow() {
        logIn("bob");
        QuestionDetailActivity detail = question(RXJAVA);
        String page = page(detail);
        assertTrue(page, page.contains("subscribeOn 决定订阅"));
        // The answer's vote count is rendered as 1 inside a span.
        assertTrue(page, page.contains("<span>1</span>"));

        // Follow and vote are called on the bridge as the page's buttons would call them.
        bridge(detail).questionAction("follow");
        idle(1);
        bridge(detail).questionAction("vote");
        idle(1);
        // The vote action opens a dialog fragment tagged "vote", and its up button casts the vote.
        dialogView(detail, "vote").findViewById(R.id.btn_vote_up).performClick();
        idle(1);
        // A new page is loaded so both states come from the service: the follow and vote elements
        // carry class "on".
        String again = page(question(RXJAVA));
        assertTrue(again, again.contains("id=\"question-follow\" class=\"on\""));
        assertTrue(again, again.contains("id=\"question-vote\" class=\"on\""));
    }

    /** Job 19: bob answers; alice's answer opens for editing with its text, and an empty edit cannot be published. */
    @Test
    public void answerAQuestionAndEditAnAnswer() {
        logIn("bob");
        QuestionDetailActivity detail = question(RXJAVA);
        bridge(detail).questionAction("answer");
        // For bob the answer action starts the answer editor.
        AddAnswerActivity add = open(AddAnswerActivity.class, nextStarted());
        type(add, "subscribeOn 只看第一次，observeOn 每次都切。");
        // Going next from the content step publishes the answer and closes the editor.
        next(add);
        idle(1);
        assertTrue(add.isFinishing());
        assertTrue(page(question(RXJAVA)).contains("subscribeOn 只看第一次"));

        // As alice, who has an answer, the same action opens her answer with its existing text.
        logIn("alice");
        QuestionDetailActivity mine = question(RXJAVA);
        bridge(mine).questionAction("answer");
        AddAnswerActivity edit = open(AddAnswerActivity.class, nextStarted());
        EditText text = (EditText) edit.findViewById(R.id.edit_content);
        assertTrue(text.getText().toString().startsWith("subscribeOn 决定订阅"));
        type(edit, "");
        // Emptying the text disables next in the editor's toolbar.
        assertFalse(((Toolbar) edit.findViewById(R.id.toolbar)).getMenu().findItem(R.id.next).isEnabled());
    }

    /** Job 19: bob, the asker, accepts carol's answer and reports it from its sheet; carol deletes it from hers. */
    @Test
    public void acceptAndDeleteAnAnswerFromItsSheet() {
        logIn("bob");
        QuestionDetailActivity detail = question("Kotlin 里 lateinit 和 by lazy 该怎么选？");
        String page = page(detail);
        // The leading greedy (?s).* makes the regex keep the digits of the last
        // answerAction('more', ...) in the page, e.g. "12" from answerAction('more', '12', ...; if
        // nothing matches, replaceAll returns the page unchanged.
        String answerId = page.replaceAll("(?s).*answerAction\\('more', '(\\d+)'.*", "$1");
        // The "more" action opens the answer's bottom sheet.
        bridge(detail).answerAction("more", answerId, "");
        idle(1);
        View sheet = sheet(detail);
        // As the asker, bob accepts the answer from the sheet and the page then marks it accepted.
        listRow(sheet, "采纳").performClick();
        idle(1);
        assertTrue(page(detail).contains("已采纳"));

        // The sheet is opened again for the report action.
        bridge(detail).answerAction("more", answerId, "");
        idle(1);
        listRow(sheet(detail), "举报").performClick();
        idle(1);
        // Report reasons show in a dialog tagged "simple2", and choosing one ends in the thanks
        // toast.
        listRow(dialogView(detail, "simple2"), "垃圾广告").performClick();
        idle(1);
        assertEquals(app.getString(R.string.thanks_to_report), ShadowToast.getTextOfLatestToast());

        // Carol, the answer's author, gets a delete entry in her sheet.
        logIn("carol");
        QuestionDetailActivity mine = question("Kotlin 里 lateinit 和 by lazy 该怎么选？");
        bridge(mine).answerAction("more", answerId, "");
        idle(1);
        listRow(sheet(mine), "删除").performClick();
        idle(1);
        // With its only answer deleted, the heading shows zero answers.
        assertTrue(page(mine).contains("<h2>0 个回答</h2>"));
    }

    /** Job 19: bob invites alice, whom he follows, to answer carol's question. */
    @Test
    public void inviteSomeoneToAnswer() {
        logIn("bob");
        QuestionDetailActivity detail = question(RXJAVA);
        bridge(detail).questionAction("invite");
        // The started intent is kept so the invite result can be returned against it.
        Intent started = nextStarted();
        InviteActivity invite = open(InviteActivity.class, started);
        // Alice is listed because bob follows her.
        listRow(invite, "alice").performClick();
        idle(0.5);
        // The invite screen's result is handed back by hand; the detail then sends the invitation
        // and confirms with a toast.
        shadowOf(detail).receiveResult(started, Activity.RESULT_OK, shadowOf(invite).getResultIntent());
        idle(1);
        assertEquals("已邀请", ShadowToast.getTextOfLatestToast());
    }

    /** Job 20: the add menu's "提问" opens the asking screen; a short title is refused, a good one is published with a tag. */
    @Test
    public void askAQuestionFromTheAddMenu() {
        logIn("carol");
        MainActivity main = open(MainActivity.class, new Intent());
        shadowOf(main).clickMenuItem(R.id.add);
        idle(1);
        withText(main.getWindow().getDecorView(), "提问").performClick();
        idle(1);
        Intent started = nextStarted();
        // Other screens may start first, so intents are skipped until the asking screen's; if none
        // is found started ends up null.
        while (started != null && !AddQuestionActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = nextStarted();
        }
        AddQuestionActivity ask = open(AddQuestionActivity.class, started);
        // A one-character title keeps next disabled.
        type(ask, "短");
        assertFalse(visibleToolbar(ask).getMenu().findItem(R.id.next).isEnabled());
        type(ask, "Kotlin 协程和 RxJava 怎么选？");
        // Each next moves to the following step: title, then description, then tag.
        next(ask);
        type(ask, "新项目在纠结用哪一个。");
        next(ask);
        ((EditText) visibleToolbar(ask).getRootView().findViewById(R.id.edit_tag)).setText("Kotlin");
        // The longer idle gives the tag suggestions time to load after typing.
        idle(1.5);
        listRow(visibleToolbar(ask).getRootView().findViewById(R.id.recycler_view), "Kotlin").performClick();
        idle(0.5);
        next(ask);
        // Publishing shows the success toast, and the newest list then includes the question.
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        QuestionListActivity newest = open(QuestionListActivity.class,
                new Intent(app, QuestionListActivity.class).putExtra("type", "newest"));
        assertTrue(texts(newest).contains("Kotlin 协程和 RxJava 怎么选？"));
    }

    /**
     * Opens the newest list, taps the row with this title, routes the link through SchemeActivity
     * and opens the detail, so each call gives a new screen loaded from the current state.
     */
    private QuestionDetailActivity question(String title) {
        QuestionListActivity list = open(QuestionListActivity.class,
                new Intent(app, QuestionListActivity.class).putExtra("type", "newest"));
        listRow(list, title).performClick();
        return open(QuestionDetailActivity.class, routed(nextStarted()));
    }

    /** The screen SchemeActivity routes a started link to. */
    private Intent routed(Intent scheme) {
        // SchemeActivity is opened only so it starts its target; that target's intent is returned.
        open(com.garvotro.app.activity.SchemeActivity.class, scheme);
        return nextStarted();
    }

    private static String page(QuestionDetailActivity detail) {
        // The idle lets the page finish loading before its HTML is read.
        idle(1);
        return shadowOf(web(detail)).getLastLoadDataWithBaseURL().data;
    }

    private static QuestionDetailActivity.QuestionJsBridge bridge(QuestionDetailActivity detail) {
        // The bridge is the object the WebView registered under "sf", cast to the screen's bridge
        // type.
        return (QuestionDetailActivity.QuestionJsBridge) shadowOf(web(detail)).getJavascriptInterface("sf");
    }

    private static WebView web(QuestionDetailActivity detail) {
        // The WebView is the first child of the webview_content container, not the container
        // itself.
        return (WebView) ((android.view.ViewGroup) detail.findViewById(R.id.webview_content)).getChildAt(0);
    }

    /**
     * Finds the dialog fragment by its tag and returns its window's root view for row lookups.
     */
    private static View dialogView(QuestionDetailActivity detail, String tag) {
        return ((android.support.v4.app.DialogFragment) detail.getSupportFragmentManager().findFragmentByTag(tag))
                .getDialog().getWindow().getDecorView();
    }

    private static View sheet(QuestionDetailActivity detail) {
        // The first AnswerBottomSheetDialogFragment found supplies the sheet's view; without one
        // the test fails with an AssertionError.
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AnswerBottomSheetDialogFragment) {
                return ((AnswerBottomSheetDialogFragment) fragment).getDialog().getWindow().getDecorView();
            }
        }
        throw new AssertionError("no answer sheet");
    }

    private static Toolbar visibleToolbar(Activity activity) {
        // The fragment list can hold null entries, hence the check; the first visible fragment is
        // the current step.
        for (Fragment fragment : ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) {
                return (Toolbar) fragment.getView().findViewById(R.id.toolbar);
            }
        }
        throw new AssertionError("no step shown");
    }

    private static void type(Activity activity, String text) {
        // The text goes into the content field of each visible fragment.
        for (Fragment fragment : ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) {
                ((EditText) fragment.getView().findViewById(R.id.edit_content)).setText(text);
            }
        }
        // Idling lets the editor react to the text before assertions read the toolbar.
        idle(0.5);
    }

    private static void next(Activity activity) {
        // The next item is triggered by id on the current step's toolbar menu, then idled so the
        // step can change.
        visibleToolbar(activity).getMenu().performIdentifierAction(R.id.next, 0);
        idle(1);
    }
}
