/*
 * Runs the tag screens end to end under Robolectric, each test logging in a named user first. A
 * screen is opened through JobTest helpers, or built with Robolectric.buildActivity, and the test
 * waits with idle or idleUntil until the expected text shows. It then checks the screen, and for
 * follows and new tags also the server's data, read back through TagService calls that await
 * blocks on. createDialog finds the dialog the picker opened, and followedTags reads the user's
 * followed tag names in the order the server returns them.
 */
package com.garvotro.app.jobs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.garvotro.app.JobTest;
import com.garvotro.app.R;
import com.garvotro.app.activity.SchemeActivity;
import com.garvotro.app.activity.TagDetailActivity;
import com.garvotro.app.activity.TagIntroActivity;
import com.garvotro.app.service.TagService;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.garvotro.app.activity.SelectTagActivity;
import com.garvotro.app.activity.TagManageActivity;
import com.garvotro.app.activity.TagRankActivity;
import com.garvotro.app.dialog.CreateTagDialogFragment;
import com.garvotro.app.model.persistent.TagModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Tags (jobs 30 and 31). */
public class TagJobsTest extends JobTest {

    /** Job 30: a tag link opens the tag; its three tabs load, it is followed, its intro opens. */
    @Test
    public void viewATagAndFollowIt() {
        logIn("alice");
        // The tag is created and awaited before the link is opened, so the detail screen reached
        // from the link has a tag by that name to load.
        await(new TagService(app).addTag("Spring Boot", "Java 的应用框架"));
        // Only the routing is checked here: the Intent that SchemeActivity started is read with
        // nextStarted and opened by hand on the next lines, so routing and the detail screen are
        // tested separately.
        open(SchemeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("sfclient:///t/Spring Boot"))
                .putExtra("inner", true));
        Intent next = nextStarted();
        assertEquals(TagDetailActivity.class.getName(), next.getComponent().getClassName());
        TagDetailActivity detail = open(TagDetailActivity.class, next);
        idleUntil("the tag shows", () -> withText(detail.getWindow().getDecorView(), "Spring Boot") != null);
        ViewPager pager = detail.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        detail.findViewById(R.id.btn_follow).performClick();
        // The follow is checked twice: the button text must turn into R.string.followed, and the
        // next line reads the following list back from the service, so a change only on screen
        // would still fail.
        idleUntil("followed", () -> withText(detail.getWindow().getDecorView(), detail.getString(R.string.followed)) != null);
        assertTrue(await(new TagService(app).getFollowingTags()).getRows().stream().anyMatch(t -> "Spring Boot".equals(t.getName())));
        detail.findViewById(R.id.iv_tag_desc_more).performClick();
        assertEquals(TagIntroActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** Job 31: a hot tag followed on the manage screen lands in the followed tab and, on leaving, on the server. */
    @Test
    public void manageFollowedTags() {
        logIn("bob");
        ActivityController<TagManageActivity> controller = Robolectric.buildActivity(TagManageActivity.class).setup();
        TagManageActivity manage = controller.get();
        View root = manage.getWindow().getDecorView();
        ((ViewPager) manage.findViewById(R.id.pager)).setCurrentItem(1);
        idleUntil("hot tags show", () -> withText(root, "Python") != null);
        ((View) withText(root, "Python").getParent()).performClick();
        ((View) withText(root, "Java").getParent()).performClick();
        idle(0.5);
        ((ViewPager) manage.findViewById(R.id.pager)).setCurrentItem(0);
        idle(0.5);
        // Pause, stop and destroy run the screen's leaving steps. The follow list is only read
        // from the server after these steps and a further idle.
        controller.pause().stop().destroy();
        idle(1);
        // The comparison is on the list's string form, so both the names and their order must
        // match.
        assertEquals("[Python, Java]", followedTags().toString());
    }

    /** Job 31: in the tag picker, Kotlin is picked, then "Rust" is typed and created; Kotlin is refused as a new tag. */
    @Test
    public void pickATagAndCreateOne() {
        logIn("alice");
        SelectTagActivity select = open(SelectTagActivity.class, new Intent());
        EditText field = (EditText) select.findViewById(R.id.tv_tag);
        field.append("Kot");
        idle(2); // the picker searches 400 ms after the last key
        // Position 0 is the first row the search produced. The view arguments are null, so this
        // relies on onItemClick reading only the position.
        select.onItemClick(null, null, 0, 0);
        assertEquals("Kotlin", field.getText().toString());
        field.append("Rust");
        idle(2);
        // This pick must open CreateTagDialogFragment, which createDialog then looks up in the
        // fragment manager.
        select.onItemClick(null, null, 0, 0);
        CreateTagDialogFragment create = createDialog(select);
        create.getView().findViewById(R.id.btn_submit).performClick();
        idle(1);
        assertEquals(select.getString(R.string.create_success), ShadowToast.getTextOfLatestToast());
        assertEquals("Rust", await(new TagService(app).getTag("Rust")).getName());


        // A second dialog is built by hand with "Kotlin", a tag that already exists, as its "name"
        // argument. Submitting it must fail.
        CreateTagDialogFragment again = new CreateTagDialogFragment();
        Bundle args = new Bundle();
        args.putString("name", "Kotlin");
        again.setArguments(args);
        again.show(select.getSupportFragmentManager(), null);
        // The wait lets the dialog's view be created; getView is used right after.
        idle(0.5);
        again.getView().findViewById(R.id.btn_submit).performClick();
        idle(1);
        // The expected toast is a literal text, not a string resource, so the dialog must show the
        // failure message it receives.
        assertEquals("标签已存在", ShadowToast.getTextOfLatestToast());
    }

    /** Job 31: the tag rank lists the tags the user follows and is active in. */
    @Test
    public void tagRank() {
        logIn("carol");
        TagRankActivity rank = open(TagRankActivity.class, new Intent());
        idleUntil("ranked tags show", () -> withText(rank.getWindow().getDecorView(), "Android") != null);
        List<String> shown = texts(rank);
        // The shown list is passed as the failure message, so a failing run prints what the screen
        // held.
        assertTrue(shown.toString(), shown.contains("JavaScript"));
    }

    /**
     * Waits half a unit for the dialog to be added, then returns the first CreateTagDialogFragment
     * in the activity's fragment manager. If there is none it throws AssertionError, so the test
     * fails with a clear reason instead of a null dereference.
     */
    private CreateTagDialogFragment createDialog(SelectTagActivity select) {
        idle(0.5);
        for (Fragment fragment : select.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CreateTagDialogFragment) {
                return (CreateTagDialogFragment) fragment;
            }
        }
        throw new AssertionError("no create dialog");
    }

    private List<String> followedTags() {
        return await(new TagService(app).getFollowingTags()).getRows().stream().map(TagModel::getName).collect(Collectors.toList());
    }
}
