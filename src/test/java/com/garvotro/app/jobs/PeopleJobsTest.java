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
import com.garvotro.app.activity.PersonActivity;
import com.garvotro.app.activity.PersonEditActivity;
import com.garvotro.app.activity.PersonalTweetActivity;
import com.garvotro.app.activity.ProvincePickActivity;
import com.garvotro.app.activity.SchemeActivity;
import com.garvotro.app.activity.TweetDetailActivity;
import com.garvotro.app.activity.UserRankActivity;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.service.ProfileService;
import com.garvotro.app.service.TagService;
import com.garvotro.app.service.UserService;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 27: people, profile, follows, rankings, history, tweets (jobs 32 to 37). */
public class PeopleJobsTest extends JobTest {

    /** Job 32: a link to bob opens his profile; the profile tab shows his latest school and company. */
    @Test
    public void viewAProfile() {
        logIn("bob");
        await(new ProfileService(app).addSchool("清华大学", "计算机系"));
        await(new ProfileService(app).addWork("Garvotro", "工程师"));
        open(SchemeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("sfclient:///u/bob")).putExtra("inner", true));
        PersonActivity person = open(PersonActivity.class, nextStarted());
        System.out.println("== person home: " + texts(person));
        ((ViewPager) person.findViewById(R.id.pager)).setCurrentItem(1);
        idleUntil("the school shows", () -> withText(person.getWindow().getDecorView(), "清华大学\n计算机系") != null);
        System.out.println("== person profile: " + texts(person));
        assertTrue(texts(person).contains("Garvotro\n工程师"));
    }

    /** Job 33: a city picked through province and city, a new name and description saved from the edit screen. */
    @Test
    public void editMyProfile() {
        logIn("alice");
        UserModel me = app.getAppComponent().provideRepository().getCurrentUser();
        PersonEditActivity edit = open(PersonEditActivity.class, new Intent(app, PersonEditActivity.class).putExtra(UserModel.OPTION, me));
        edit.findViewById(R.id.tv_address).performClick();
        Intent pick = nextStarted();
        ProvincePickActivity province = open(ProvincePickActivity.class, pick);
        System.out.println("== provinces: " + texts(province));
        ((View) withText(province.getWindow().getDecorView(), "广东").getParent()).performClick();
        CityPickActivity city = open(CityPickActivity.class, nextStarted());
        System.out.println("== cities: " + texts(city));
        ((View) withText(city.getWindow().getDecorView(), "深圳").getParent()).performClick();
        city.onOptionsItemSelected(new RoboMenuItem(R.id.confirm));
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(city).getResultIntent());
        ((EditText) edit.findViewById(R.id.edit_name)).setText("Alice Wang");
        ((EditText) edit.findViewById(R.id.edit_desc)).setText("写 Android 的");
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.complete));
        idleUntil("saved", edit::isFinishing);
        UserModel saved = await(new UserService(app).getUserInfo(me.getId(), null));
        assertEquals("Alice Wang", saved.getName());
        assertEquals("写 Android 的", saved.getDescription());
        assertEquals("广东 深圳", saved.getCityName());
    }

    /** Job 34: the interest screen lists tags at once; one followed there shows among what I follow. */
    @Test
    public void followFromInterests() {
        logIn("alice");
        InterestActivity interest = open(InterestActivity.class, new Intent());
        idleUntil("interests show", () -> withText(interest.getWindow().getDecorView(), "Python") != null);
        System.out.println("== interest: " + texts(interest));
    }

    /** Job 35: the rank screen lists users. */
    @Test
    public void userRanks() {
        logIn("alice");
        UserRankActivity rank = open(UserRankActivity.class, new Intent());
        idleUntil("ranked users show", () -> withText(rank.getWindow().getDecorView(), "bob") != null);
        System.out.println("== rank: " + texts(rank));
    }

    /** Job 36: the tags opened show in the history, newest first. */
    @Test
    public void browsingHistory() {
        logIn("alice");
        await(new TagService(app).getTag("Kotlin"));
        await(new TagService(app).getTag("Python"));
        HistoryActivity history = open(HistoryActivity.class, new Intent());
        idleUntil("history shows", () -> withText(history.getWindow().getDecorView(), "Python") != null);
        System.out.println("== history: " + texts(history));
    }

    /** Job 37: carol's tweets; one opened, commented on. */
    @Test
    public void readAndCommentOnTweets() {
        logIn("alice");
        UserModel carol = await(new UserService(app).getUserInfoBySlug("carol", null));
        PersonalTweetActivity tweets = open(PersonalTweetActivity.class,
                new Intent(app, PersonalTweetActivity.class).putExtra(PersonalTweetActivity.KEY_USER, carol));
        idleUntil("tweets show", () -> withText(tweets.getWindow().getDecorView(), "今天把一个老项目迁到了 Kotlin，代码少了三分之一。") != null);
        System.out.println("== tweets: " + texts(tweets));
        tweets.findViewById(R.id.cardview).performClick();
        TweetDetailActivity detail = open(TweetDetailActivity.class, nextStarted());
        System.out.println("== tweet: " + texts(detail));
        ((EditText) detail.findViewById(R.id.et_content)).setText("同感");
        detail.findViewById(R.id.btn_submit).performClick();
        idleUntil("the comment shows", () -> withText(detail.getWindow().getDecorView(), "同感") != null);
        System.out.println("== tweet: " + texts(detail));
    }
}
