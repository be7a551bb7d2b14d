/*
 * Drives the bookmark and note screens end to end under Robolectric, using helpers inherited from
 * JobTest, and then checks what the screens show or what the repositories return. Each test calls
 * logIn for a seed user, either directly or through moreTab, and reaches a screen from the More
 * tab or from an intent it builds. It then taps views or menu items. When one screen starts
 * another for a result, the test opens the started screen, completes it and passes its result
 * intent back with receiveResult before asserting. The private helpers at the end chain these
 * steps: moreTab shows the More tab, myBookmarks and myNotes tap its entries, and routed turns a
 * link into the screen SchemeActivity starts for it. The editors are multi-step fragment flows,
 * and each step's toolbar is found by its fragment index.
 */
package com.garvotro.app.jobs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.garvotro.app.JobTest;
import com.garvotro.app.R;
import com.garvotro.app.activity.AddBookmarkActivity;
import com.garvotro.app.activity.AddNoteActivity;
import com.garvotro.app.activity.AddToBookmarkActivity;
import com.garvotro.app.activity.NewsCommentsActivity2;
import com.garvotro.app.activity.ArchiveContentListActivity;
import com.garvotro.app.activity.ArticleDetailActivity;
import com.garvotro.app.activity.BookmarkActivity;
import com.garvotro.app.activity.BookmarkDetailActivity;
import com.garvotro.app.activity.MainActivity;
import com.garvotro.app.activity.NoteDetailActivity;
import com.garvotro.app.activity.NoteListActivity;
import com.garvotro.app.activity.SchemeActivity;
import com.garvotro.app.adapter.FollowingArchiveListAdapter;
import com.garvotro.app.model.persistent.BookmarkModel;
import com.garvotro.app.model.persistent.NewsModel;
import com.garvotro.app.model.persistent.NoteModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.service.BookmarkRepository;
import com.garvotro.app.service.NewsService;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bookmark an item into lists (job 38), the bookmark lists (job 39), notes (job 47). */
public class BookmarkJobsTest extends JobTest {

    /** Job 38: carol files an article of her list into a list she makes from the bookmark sheet. */
    @Test
    public void bookmarkSheetFilesAnArticleIntoANewList() {
        // The list is reached by tapping through the More tab rather than by a built intent, so
        // the detail screen receives the intent a real tap would produce.
        BookmarkDetailActivity list = openFromMore("carol", "Android 好文");
        // The row's tap yields a link, and routed passes it through SchemeActivity. The article
        // screen is opened from whatever intent that starts, so its "article" extra is the parcel
        // whose id the repository check reads below.
        ArticleDetailActivity article = open(ArticleDetailActivity.class, routed(tapToStart(listRow(list, "Android 冷启动优化实践"))));
        shadowOf(article).clickMenuItem(R.id.menu_bookmark);
        // The bookmark menu item shows a dialog fragment tagged "bookmark". Idling first lets that
        // fragment attach before sheet looks it up by its tag.
        idle(1);
        View sheet = sheet(article);
        // The sheet must already list the list the article was opened from.
        assertTrue(texts(sheet).contains("Android 好文"));

        // The create button starts the list editor for a result. The intent is kept so that
        // receiveResult can later be matched against it.
        Intent create = tapToStart(sheet.findViewById(R.id.tv_create));
        AddBookmarkActivity add = open(AddBookmarkActivity.class, create);
        fillAndSubmit(add, "稍后读", "周末再看的文章");
        // Passing the editor's result back to the article screen is how the sheet hears of the new
        // list. Without this call, the row that the next line waits for has no reason to appear.
        shadowOf(article).receiveResult(create, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        // The test polls instead of idling a fixed time because the new row only shows after the
        // sheet reloads.
        idleUntil("new list in the sheet", () -> listRow(sheet, "稍后读") != null);
        listRow(sheet, "稍后读").performClick();
        // The new list is ticked and confirmed with the complete button. The article was already
        // in the list it came from, so afterwards it should be in two lists.
        sheet.findViewById(R.id.btn_complete).performClick();
        idle(2);

        long articleId = ((com.garvotro.app.model.persistent.ArticleModel) article.getIntent().getParcelableExtra("article")).getId();
        // getMyArchiveList is given the article's id, and each returned row carries an
        // isBookmarked flag for that article.
        List<BookmarkModel> mine = await(new BookmarkRepository(app).getMyArchiveList(true, articleId)).rows;
        // Two rows are expected: the original list and the new one.
        assertEquals(2, mine.size());
        for (BookmarkModel bookmark : mine) {
            // The list title is passed as the assertion message, so a failure names the list that
            // was left unflagged.
            assertEquals(bookmark.getTitle(), 1, bookmark.getIsBookmarked());
        }
    }

    /** Job 38: the legacy picker, opened from a news item's comment page, files the news into a list. */
    @Test
    public void legacyPickerFilesANewsItemFromItsCommentPage() {
        logIn("carol");
        // The first news item in "newest" order is used; only its id and parcel matter to the
        // test.
        NewsModel news = await(new NewsService(app).getNews(true, "newest", null)).rows.get(0);
        NewsCommentsActivity2 comments = open(NewsCommentsActivity2.class,
                new Intent(app, NewsCommentsActivity2.class).putExtra("news", news));
        // The archive layout on the comment page starts AddToBookmarkActivity, a picker built on a
        // ListView.
        AddToBookmarkActivity picker = open(AddToBookmarkActivity.class, tapToStart(comments.findViewById(R.id.layout_archive)));
        ListView lists = (ListView) picker.findViewById(android.R.id.list);
        // The test waits until the adapter is set and has at least one row, because before that
        // withText has nothing to find.
        idleUntil("lists", () -> lists.getAdapter() != null && lists.getCount() > 0);
        View row = withText(lists, "Android 好文");
        // performItemClick needs the child view at the row's visible offset. The row's absolute
        // position is therefore turned into a child index by subtracting the first visible
        // position. For example, a row at position 3 with position 0 first visible is child 3.
        int position = lists.getPositionForView(row);
        lists.performItemClick(lists.getChildAt(position - lists.getFirstVisiblePosition()), position, position);
        shadowOf(picker).clickMenuItem(R.id.submit);
        // The picker finishes once the news has been filed, so isFinishing marks the end of the
        // request.
        idleUntil("filed", picker::isFinishing);
        // The first of the caller's lists, checked against the news id, must now be flagged as
        // holding the item.
        assertEquals(1, await(new BookmarkRepository(app).getMyArchiveList(true, news.getId())).rows.get(0).getIsBookmarked());
    }

    /** Job 39: a new private list from "my bookmarks", after the editor refuses an empty name. */
    @Test
    public void createsAListFromMyBookmarksAfterTheEmptyNameCheck() {
        BookmarkActivity lists = open(BookmarkActivity.class, myBookmarks("carol"));
        // The add menu item starts the editor, and nextStarted returns the intent it started.
        shadowOf(lists).clickMenuItem(R.id.add);
        Intent create = nextStarted();
        AddBookmarkActivity add = open(AddBookmarkActivity.class, create);
        ((EditText) add.findViewById(R.id.edit_content)).setText("只有描述");
        // With only the description filled, the next item of step 0 stays disabled, so the name is
        // required before the flow can go on.
        assertFalse(step(add, 0).getMenu().findItem(R.id.next).isEnabled());

        ((EditText) add.findViewById(R.id.edit_title)).setText("Kotlin 收藏");
        // Next moves to the second step. Idling lets that fragment be added so that step(add, 1)
        // can find its toolbar.
        step(add, 0).getMenu().performIdentifierAction(R.id.next, 0);
        idle(1);
        // Privacy is toggled on the second step before saving, so the new list should show as
        // private.
        add.findViewById(R.id.switch_private).performClick();
        step(add, 1).getMenu().performIdentifierAction(R.id.next, 0);
        idleUntil("saved", add::isFinishing);
        // Passing the result back makes the list screen show the new list.
        shadowOf(lists).receiveResult(create, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        idle(1);
        // The new list is expected with zero items and the private marker, next to the existing
        // list with two items. The full text list is used as the message, so a failure shows
        // everything on screen.
        assertTrue(texts(lists).toString(), texts(lists).containsAll(Arrays.asList(
                "Kotlin 收藏", "0 条内容 · 私密", "Android 好文", "2 条内容")));
    }

    /** Job 39: bob opens carol's list from its link, sees its items and follows it. */
    @Test
    public void anotherUserOpensAListFromItsLinkAndFollowsIt() {
        BookmarkActivity lists = open(BookmarkActivity.class, myBookmarks("carol"));
        // On the owner's screen, tapping the row yields an intent whose data is the list's link.
        // The link is kept and the user is switched before the link is opened, so the detail
        // screen renders for the second user.
        Uri link = tapToStart(listRow(lists, "Android 好文")).getData();
        logIn("bob");
        BookmarkDetailActivity list = open(BookmarkDetailActivity.class,
                routed(new Intent(app, SchemeActivity.class).setData(link).putExtra("inner", true)));
        // The screen must show the title, the owner with zero followers, and both items of the
        // list.
        assertTrue(texts(list).containsAll(Arrays.asList("Android 好文", "carol · 0 人关注",
                "RecyclerView 放在 NestedScrollView 里为什么一次加载了全部条目？", "Android 冷启动优化实践")));

        // The follow button is found by its text anywhere in the decor view.
        withText(list.getWindow().getDecorView(), "关注").performClick();
        // Once the follow request completes, the button's text changes to the followed label.
        idleUntil("followed", () -> texts(list).contains("已关注"));
        // A new screen built from the same intent must show a count of one. A change only to the
        // old screen's button would not produce that.
        BookmarkDetailActivity again = open(BookmarkDetailActivity.class, list.getIntent());
        assertTrue(texts(again).contains("carol · 1 人关注"));
    }

    /** Job 39: the owner edits a list from the legacy list screen (opened by its row), then deletes it. */
    @Test
    public void ownerEditsThenDeletesAListOnTheLegacyScreen() {
        Intent mine = myBookmarks("carol");
        // The intent from the More tab carries the user parcel, and its id is used to load that
        // user's lists.
        UserModel carol = mine.getParcelableExtra("user");
        // The adapter is built by hand over a list screen, and position 0 is bound to obtain a row
        // view. Tapping that row opens the legacy ArchiveContentListActivity. Because only
        // position 0 is bound, the seed data must put the list being edited first in
        // getArchiveList's rows.
        FollowingArchiveListAdapter adapter = new FollowingArchiveListAdapter(open(BookmarkActivity.class, mine));
        adapter.setBookmarks(await(new BookmarkRepository(app).getArchiveList(true, carol.getId())).rows);
        FollowingArchiveListAdapter.ViewHolder holder = adapter.createItemViewHolder(new FrameLayout(app), 0);
        adapter.bindItemViewHolder(holder, 0);
        ArchiveContentListActivity list = open(ArchiveContentListActivity.class, tapToStart(holder.itemView));
        // The test waits for an item of the list to show before using the menu.
        idleUntil("loaded", () -> texts(list).contains("Android 冷启动优化实践"));

        // The edit menu item starts the editor for a result. The editor opens prefilled, so its
        // name field must hold the current list name.
        shadowOf(list).clickMenuItem(R.id.edit);
        Intent edit = nextStarted();
        AddBookmarkActivity add = open(AddBookmarkActivity.class, edit);
        assertEquals("Android 好文", ((EditText) add.findViewById(R.id.edit_title)).getText().toString());
        fillAndSubmit(add, "Android 精选", "值得反复看的文章和问答");
        // Passing the result back lets the legacy screen show the new name.
        shadowOf(list).receiveResult(edit, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        idle(1);
        assertTrue(texts(list).contains("Android 精选"));

        // Delete asks for confirmation. The newest dialog is that confirmation, and its positive
        // button confirms it.
        shadowOf(list).clickMenuItem(R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The legacy screen finishes once the list is deleted.
        idleUntil("deleted", list::isFinishing);
        // A new list screen built from the same intent must have no row with the new name. listRow
        // returns null when no row matches, as the assertion relies on.
        BookmarkActivity lists = open(BookmarkActivity.class, mine);
        assertNull(listRow(lists, "Android 精选"));
    }

    /** Job 47: alice's notes from the More tab open their page; bob sees only her public notes. */
    @Test
    public void notesListOpensANoteAndShowsAnotherUsersPublicNotes() {
        NoteListActivity notes = myNotes("alice");
        // Tapping the row yields an intent that carries the note parcel. The parcel is kept, and
        // the note's page is opened below from an intent the test builds.
        NoteModel gradle = tapToStart(listRow(notes, "Gradle 常用命令")).getParcelableExtra("note");
        // A private note is written while still logged in as the owner, so the other user's view
        // can later be checked for its absence.
        writeNote(notes, "RxJava 线程切换小抄", "subscribeOn(Schedulers.io())", true);
        NoteDetailActivity detail = open(NoteDetailActivity.class,
                new Intent(app, NoteDetailActivity.class).putExtra("note", gradle));
        // The note page uses the note's title as its activity title.
        assertEquals("Gradle 常用命令", detail.getTitle().toString());

        // The owner's id is read from the note before switching user, because the list for another
        // user is started by that id.
        long alice = gradle.getUser().getId();
        logIn("bob");
        // start is passed the owner's id and starts the list for that user. nextStarted picks up
        // the resulting intent.
        NoteListActivity.start(notes, alice);
        NoteListActivity hers = open(NoteListActivity.class, nextStarted());
        // The heading for another user's notes and the public note must both show, and the private
        // note must not.
        assertTrue(texts(hers).containsAll(Arrays.asList("TA 的笔记", "Gradle 常用命令")));
        assertNull(listRow(hers, "RxJava 线程切换小抄"));
    }

    /** Job 47: a new note passes the title check; editing a note keeps its whole body. */
    @Test
    public void writesANoteAfterTheTitleCheckAndEditsOneKeepingItsBody() {
        NoteListActivity notes = myNotes("alice");
        // With a body of null, writeNote stops at step 0, so the unsaved editor can be checked. A
        // title of three ASCII letters leaves next disabled.
        AddNoteActivity add = writeNote(notes, "abc", null, false);
        assertFalse(step(add, 0).getMenu().findItem(R.id.next).isEnabled());
        add.finish();
        // The real note has a two-line body. The list is then reopened from its own intent so that
        // the new note shows.
        writeNote(notes, "RxJava 线程切换小抄", "subscribeOn(Schedulers.io())\n.observeOn(mainThread())", false);
        notes = open(NoteListActivity.class, notes.getIntent());
        assertTrue(texts(notes).contains("RxJava 线程切换小抄"));

        NoteModel gradle = tapToStart(listRow(notes, "Gradle 常用命令")).getParcelableExtra("note");
        // For editing, start is called with 2 and the note, whereas writeNote passes 1 and no
        // note.
        AddNoteActivity.start(notes, 2, gradle);
        AddNoteActivity edit = open(AddNoteActivity.class, nextStarted());
        // After moving to step 1, the body field of the second fragment must hold the note's full
        // two-line body.
        step(edit, 0).getMenu().performIdentifierAction(R.id.next, 0);
        idle(1);
        String body = "./gradlew assembleDebug\n./gradlew dependencies --configuration releaseRuntimeClasspath";
        assertEquals(body, ((EditText) edit.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.edit_content)).getText().toString());
        // The remaining steps are passed through without changes, and the last step's next saves
        // the note and finishes the editor.
        step(edit, 1).getMenu().performIdentifierAction(R.id.next, 0);
        idle(1);
        step(edit, 2).getMenu().performIdentifierAction(R.id.next, 0);
        idleUntil("saved", edit::isFinishing);
        // The note is read back through a new list screen and its row's intent. Its original
        // abstract must equal the whole body, so saving an unchanged edit keeps every line.
        NoteModel saved = tapToStart(listRow(open(NoteListActivity.class, notes.getIntent()), "Gradle 常用命令")).getParcelableExtra("note");
        assertEquals(body, saved.getOriginalAbstract());
    }

    /** Opens AddNoteActivity from the notes screen and goes through its steps as far as they let it. */
    private AddNoteActivity writeNote(NoteListActivity notes, String title, String body, boolean isPrivate) {
        // The value 1 with no note starts the editor for a new note; the edit test calls start
        // with 2 and a note.
        AddNoteActivity.start(notes, 1);
        AddNoteActivity add = open(AddNoteActivity.class, nextStarted());
        ((EditText) step(add, 0).getRootView().findViewById(R.id.edit_content)).setText(title);
        // With no body, the helper stops at step 0 and returns the unsaved editor, so the caller
        // can inspect its menu.
        if (body != null) {
            step(add, 0).getMenu().performIdentifierAction(R.id.next, 0);
            idle(1);
            ((EditText) add.getSupportFragmentManager().getFragments().get(1).getView()
                    .findViewById(R.id.edit_content)).setText(body);
            // The body fragment's next leads to the step that holds the privacy switch.
            step(add, 1).getMenu().performIdentifierAction(R.id.next, 0);
            idle(1);
            if (isPrivate) {
                // The switch is clicked only for private notes; otherwise it is left as the editor
                // sets it.
                add.findViewById(R.id.switch_private).performClick();
            }
            // Next on the third step saves the note, and the helper waits until the editor
            // finishes.
            step(add, 2).getMenu().performIdentifierAction(R.id.next, 0);
            idleUntil("note saved", add::isFinishing);
        }
        // The editor is returned whether or not it was saved.
        return add;
    }

    /** The bookmark editor's two steps: name and description, then privacy; submits. */
    private static void fillAndSubmit(AddBookmarkActivity add, String name, String description) {
        ((EditText) add.findViewById(R.id.edit_title)).setText(name);
        ((EditText) add.findViewById(R.id.edit_content)).setText(description);
        // The privacy switch is never touched here, so lists saved through this helper keep the
        // editor's default setting.
        step(add, 0).getMenu().performIdentifierAction(R.id.next, 0);
        idle(1);
        step(add, 1).getMenu().performIdentifierAction(R.id.next, 0);
        idleUntil("bookmark list saved", add::isFinishing);
    }

    /** The toolbar of an editor's step. */
    private static Toolbar step(android.support.v4.app.FragmentActivity editor, int index) {
        // Indexes count fragments in the order the fragment manager lists them, which these tests
        // treat as step order.
        Fragment fragment = editor.getSupportFragmentManager().getFragments().get(index);
        // Every step fragment has its own toolbar with the id toolbar, and the next item lives in
        // that toolbar's menu.
        return fragment.getView().findViewById(R.id.toolbar);
    }

    private MainActivity moreTab(String name) {
        logIn(name);
        // MainActivity is started fresh after logging in, so the More tab reflects the current
        // user.
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        // the tab buttons share ButterKnife's debounce, which a tap left by an earlier test may still hold
        for (int i = 0; i < 3 && !main.getSupportFragmentManager().getFragments().get(4).isVisible(); i++) {
            // The tab is tapped at most three times and stops as soon as the fragment at index 4
            // is visible. If it never shows, the helper returns anyway and the caller's view
            // lookups fail.
            main.findViewById(R.id.rb_more).performClick();
            idle(1);
        }
        return main;
    }

    private Intent myBookmarks(String name) {
        // Tapping the "my bookmarks" entry yields the intent for the list screen. It is returned
        // unopened, so callers can reuse it and read its user extra.
        return tapToStart(moreTab(name).findViewById(R.id.tv_my_bookmark));
    }

    private NoteListActivity myNotes(String name) {
        // Tapping the "my notes" entry starts the notes list, which is opened straight away.
        return open(NoteListActivity.class, tapToStart(moreTab(name).findViewById(R.id.tv_my_note)));
    }

    private BookmarkDetailActivity openFromMore(String name, String list) {
        BookmarkActivity lists = open(BookmarkActivity.class, myBookmarks(name));
        // The list row's link is passed through routed, and the detail screen is opened from the
        // intent SchemeActivity starts.
        return open(BookmarkDetailActivity.class, routed(tapToStart(listRow(lists, list))));
    }

    /** The screen SchemeActivity opens for a link. */
    private Intent routed(Intent link) {
        // SchemeActivity is opened only so that it starts its target, and the intent it started is
        // returned.
        open(SchemeActivity.class, link);
        return nextStarted();
    }

    private static View sheet(Activity screen) {
        // The bookmark sheet is a dialog fragment found by its tag. Its rows live in the dialog's
        // own window, so its decor view is searched instead of the activity's views.
        Fragment sheet = ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("bookmark");
        return ((DialogFragment) sheet).getDialog().getWindow().getDecorView();
    }
}
