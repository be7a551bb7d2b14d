/*
 * Walks through people features on the app's screens under Robolectric: profiles reached by
 * sfclient links, editing a profile with a province and city picker, following a tag, the user
 * rank, browsing history and a user's tweets. Data is usually seeded through services and awaited
 * before a screen opens, and screens that load asynchronously are polled with idleUntil until the
 * expected text shows. Picker results are handed back with receiveResult, and saved state is
 * checked by reading it back through the services. fromMain reaches screens from the main tabs and
 * tapRow taps a row by its text.
 */
package com.garvotro.app.jobs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.garvotro.app.JobTest;
import com.garvotro.app.R;
import com.garvotro.app.activity.CityPickActivity;
import com.garvotro.app.activity.FollowingActivity;
import com.garvotro.app.activity.HistoryActivity;
import com.garvotro.app.activity.InterestActivity;
import com.garvotro.app.activity.MainActivity;
import com.garvotro.app.activity.PersonActivity;
import com.garvotro.app.activity.PersonEditActivity;
import com.garvotro.app.activity.PersonalTweetActivity;
import com.garvotro.app.activity.ProvincePickActivity;
import com.garvotro.app.activity.SchemeActivity;
import com.garvotro.app.activity.TweetDetailActivity;
import com.garvotro.app.activity.UserRankActivity;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.service.ProfileService;
import com.garvotro.app.service.TagService;
import com.garvotro.app.service.UserService;

import com.garvotro.app.activity.ProfileUpdateActivity;
import com.garvotro.app.activity.PropertyEditActivity;
import com.garvotro.app.model.persistent.CityModel;
import com.garvotro.app.model.persistent.TweetModel;
import com.garvotro.app.service.TweetPresenter;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** People, profile, follows, rankings, history, tweets (jobs 32 to 37). */
public class PeopleJobsTest extends JobTest {

    /** Job 32: a link to bob opens his profile; the profile tab shows his latest school and company. */
    @Test
    public void viewAProfile() {
        logIn("bob");
        await(new ProfileService(app).addSchool("北京大学", "软件学院"));
        // The schools are added in order, so the second is the one the test waits for as the
        // latest school.
        await(new ProfileService(app).addSchool("清华大学", "计算机系"));
        await(new ProfileService(app).addWork("Garvotro", "工程师"));
        // SchemeActivity only routes the link; the person screen is then opened from the intent it
        // started.
        open(SchemeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("sfclient:///u/bob")).putExtra("inner", true));
        PersonActivity person = open(PersonActivity.class, nextStarted());
        ((ViewPager) person.findViewById(R.id.pager)).setCurrentItem(1);
        // The school entry joins name and department with a newline in one text, so withText must
        // match that exact string.
        idleUntil("the school shows", () -> withText(person.getWindow().getDecorView(), "清华大学\n计算机系") != null);
        assertTrue(texts(person).contains("Garvotro\n工程师"));
        // Besides the joined entry, each school and department name also appears as its own text.
        assertTrue("the profile tab lists both schools", texts(person).containsAll(Arrays.asList("北京大学", "软件学院", "清华大学", "计算机系")));
    }

    /** Job 32: a link to a user that does not exist says so. */
    @Test
    public void profileOfAnUnknownUser() {
        // Nobody is logged in here; the slug matches no user, and the error arrives later as a
        // toast, so it is polled rather than read at once.
        open(SchemeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("sfclient:///u/nobody")).putExtra("inner", true));
        open(PersonActivity.class, nextStarted());
        idleUntil("the error shows", () -> "用户 nobody 不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Job 33: a city picked through province and city, a new name and description saved from the edit screen. */
    @Test
    public void editMyProfile() {
        logIn("alice");
        UserModel me = app.getAppComponent().provideRepository().getCurrentUser();
        // The current user is passed under UserModel.OPTION, so the edit screen starts from her
        // stored fields.
        PersonEditActivity edit = open(PersonEditActivity.class, new Intent(app, PersonEditActivity.class).putExtra(UserModel.OPTION, me));
        edit.findViewById(R.id.tv_address).performClick();
        // The province pick intent is kept because the city result has to be returned against it,
        // even though the city is chosen on the next screen.
        Intent pick = nextStarted();
        ProvincePickActivity province = open(ProvincePickActivity.class, pick);
        // Tapping a province that has cities starts the city list.
        tapRow(province, "广东");
        CityPickActivity city = open(CityPickActivity.class, nextStarted());
        tapRow(city, "深圳");
        // The confirm item is handed to the city screen directly as a RoboMenuItem, which makes it
        // set its result.
        city.onOptionsItemSelected(new RoboMenuItem(R.id.confirm));
        // The city screen's result goes back to edit under the province pick intent, since that is
        // the request edit started.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(city).getResultIntent());
        ((EditText) edit.findViewById(R.id.edit_name)).setText("Alice Wang");
        ((EditText) edit.findViewById(R.id.edit_desc)).setText("写 Android 的");
        // Saving happens asynchronously; the test waits for the screen to finish before reading
        // the user back.
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.complete));
        idleUntil("saved", edit::isFinishing);
        UserModel saved = await(new UserService(app).getUserInfo(me.getId(), null));
        assertEquals("Alice Wang", saved.getName());
        assertEquals("写 Android 的", saved.getDescription());
        // The stored city name is the province and the city joined by a space.
        assertEquals("广东 深圳", saved.getCityName());
    }

    /** Job 33: a municipality is picked on the province list itself, as its one city. */
    @Test
    public void municipalityNeedsNoCityList() {
        ProvincePickActivity province = open(ProvincePickActivity.class, new Intent());
        tapRow(province, "北京");
        // Tapping a municipality starts no city list; the province row itself is the choice.
        assertNull(nextStarted());
        province.onOptionsItemSelected(new RoboMenuItem(R.id.confirm));
        // The chosen city comes back under "OPTION_CITY", and the asserted id is that of the city
        // rather than a province id.
        CityModel city = shadowOf(province).getResultIntent().getParcelableExtra("OPTION_CITY");
        assertEquals(110100L, city.getId());
    }

    /** Job 33, the older profile screen: the city comes back from the picker; a second rename within 30 days is refused. */
    @Test
    public void olderProfileScreen() {
        logIn("alice");
        ProfileUpdateActivity profile = open(ProfileUpdateActivity.class, new Intent());
        profile.findViewById(R.id.layout_change_nickname).performClick();
        // The first rename is allowed: the tap starts the property editor.
        assertEquals(PropertyEditActivity.class.getName(), nextStarted().getComponent().getClassName());
        CityModel shenzhen = new CityModel();
        shenzhen.setId(440300L);
        shenzhen.setName("深圳");
        profile.findViewById(R.id.layout_change_city).performClick();
        // The city picker is skipped by returning a CityModel with only an id and a name as its
        // result, which the profile screen then saves.
        shadowOf(profile).receiveResult(nextStarted(), Activity.RESULT_OK,
                new Intent().putExtra("OPTION_CITY", shenzhen));
        idle(1);
        // The stored name also carries the province, which was not in the returned CityModel.
        assertEquals("广东 深圳", await(new UserService(app).getUserInfoBySlug("alice", null)).getCityName());

        // A rename through the service sets up the 30-day limit, so the next rename tap is
        // refused.
        await(new UserService(app).updateProfile("Alice Wang", null, null, null, null, null));
        ProfileUpdateActivity again = open(ProfileUpdateActivity.class, new Intent());
        again.findViewById(R.id.layout_change_nickname).performClick();
        // When refused, no screen is started and a dialog explains why.
        assertNull(nextStarted());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("30 天后才能修改名字"));
    }

    /** Job 34: the interest screen lists tags at once; one followed there shows among what I follow. */
    @Test
    public void followFromInterests() {
        logIn("alice");
        InterestActivity interest = open(InterestActivity.class, new Intent());
        View python = withText(interest.getWindow().getDecorView(), "Python");
        // The tag must show straight away, without a pull to refresh.
        assertNotNull("the first page shows without a pull", python);
        ((View) python.getParent().getParent()).findViewById(R.id.btn_follow).performClick();
        idle(1);
        // The following screen is reached from the my-follow entry of the more tab.
        FollowingActivity following = open(FollowingActivity.class, fromMain(R.id.rb_more, R.id.tv_my_follow));
        ((ViewPager) following.findViewById(R.id.pager)).setCurrentItem(1);
        idleUntil("the followed tag shows", () -> withText(following.getWindow().getDecorView(), "Python") != null);
    }

    /** Job 35: the rank screen lists users. */
    @Test
    public void userRanks() {
        logIn("alice");
        // The rank screen is reached from the user rank entry of the discover tab.
        UserRankActivity rank = open(UserRankActivity.class, fromMain(R.id.rb_discover, R.id.layout_user_rank));
        idleUntil("ranked users show", () -> withText(rank.getWindow().getDecorView(), "bob") != null);
        List<String> shown = texts(rank);
        // The three users must appear in the order alice, bob, carol among the visible texts.
        assertTrue(shown.toString(), shown.indexOf("alice") < shown.indexOf("bob") && shown.indexOf("bob") < shown.indexOf("carol"));
    }

    /** Job 36: the tags opened show in the history, newest first. */
    @Test
    public void browsingHistory() {
        logIn("alice");
        // The tags are opened through TagService, Python last, so the history must put Python
        // before Kotlin.
        await(new TagService(app).getTag("Kotlin"));
        await(new TagService(app).getTag("Python"));
        HistoryActivity history = open(HistoryActivity.class, fromMain(R.id.rb_more, R.id.tv_my_browse));
        idleUntil("history shows", () -> withText(history.getWindow().getDecorView(), "Python") != null);
        List<String> shown = texts(history);
        assertTrue(shown.toString(), shown.indexOf("Python") < shown.indexOf("Kotlin"));
    }

    /** Job 37: carol's tweets, their text shown plain; one opened and commented on. */
    @Test
    public void readAndCommentOnTweets() {
        logIn("alice");
        // Carol's user, loaded by slug, supplies the id for the tweet list and the later
        // read-back.
        UserModel carol = await(new UserService(app).getUserInfoBySlug("carol", null));
        PersonalTweetActivity tweets = open(PersonalTweetActivity.class,
                new Intent(app, PersonalTweetActivity.class).putExtra(PersonalTweetActivity.KEY_USER, carol));
        // The tweet's full sentence must match as one plain text.
        idleUntil("tweets show", () -> withText(tweets.getWindow().getDecorView(), "今天把一个老项目迁到了 Kotlin，代码少了三分之一。") != null);
        // Tapping the first card starts the tweet detail.
        tweets.findViewById(R.id.cardview).performClick();
        TweetDetailActivity detail = open(TweetDetailActivity.class, nextStarted());
        ((EditText) detail.findViewById(R.id.et_content)).setText("同感");
        detail.findViewById(R.id.btn_submit).performClick();
        idleUntil("the comment shows", () -> withText(detail.getWindow().getDecorView(), "同感") != null);
        // Reading carol's first tweet back checks the comment was stored: its first comment's
        // original text is the one posted.
        TweetModel tweet = await(new TweetPresenter(app).getUserTweetList(true, carol.getId())).getRows().get(0);
        assertEquals("同感", tweet.getCommentList().get(0).getOriginalText());
    }

    /** Job 37: an empty comment is not sent; the author deletes the tweet. */
    @Test
    public void emptyCommentAndDelete() {
        logIn("carol");
        UserModel carol = app.getAppComponent().provideRepository().getCurrentUser();
        TweetModel tweet = await(new TweetPresenter(app).getUserTweetList(true, carol.getId())).getRows().get(0);
        // Carol's first tweet is opened directly through the "tweet" extra.
        TweetDetailActivity detail = open(TweetDetailActivity.class, new Intent(app, TweetDetailActivity.class).putExtra("tweet", tweet));
        // Submitting with an empty field shows the cannot-be-null toast.
        detail.findViewById(R.id.btn_submit).performClick();
        assertEquals(detail.getString(R.string.public_content_cannot_be_null), ShadowToast.getTextOfLatestToast());
        // The delete is called on the screen directly with the tweet's id, not reached through a
        // menu.
        detail.doDelete(tweet.getId());
        idleUntil("the detail closes", detail::isFinishing);
        // An empty list afterwards means carol's only tweet in the seeded data was this one.
        assertTrue(await(new TweetPresenter(app).getUserTweetList(true, carol.getId())).getRows().isEmpty());
    }

    /** Taps an entry on a tab of the main screen and gives the screen it starts. */
    private Intent fromMain(int tab, int entry) {
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(tab).performClick();
        // The tab's content appears after the click, so the entry is polled for.
        idleUntil("the entry shows", () -> main.findViewById(entry) != null);
        // The started-screen queue is drained until it gives null, so the intent returned below
        // can only come from the entry tap.
        while (nextStarted() != null) {
            // screens the start itself opened
        }
        main.findViewById(entry).performClick();
        return nextStarted();
    }

    /** Taps the row that shows this text, once it shows. */
    private static void tapRow(Activity screen, String text) {
        // withText finds the text view and its parent is tapped as the row, so rows whose text
        // sits deeper than one level are not reached.
        idleUntil(text + " shows", () -> withText(screen.getWindow().getDecorView(), text) != null);
        ((View) withText(screen.getWindow().getDecorView(), text).getParent()).performClick();
    }
}
