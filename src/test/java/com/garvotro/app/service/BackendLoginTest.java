/*
 * Registers a user through UserService, then logs in with the same name and password, then reads
 * the recommended timeline and the newest questions. Each call is blocked on with await. The
 * checks name feed titles and a question title the backend data must contain, and a total of 4
 * questions.
 */
package com.garvotro.app.service;

import com.garvotro.app.JobTest;
import com.garvotro.app.model.persistent.QuestionModel;
import com.garvotro.app.model.persistent.TimelineModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.response.LoginUserData;
import com.garvotro.app.response.TimelineData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The app against the backend stand-in: a user registered through UserService logs in and reads the feed. */
public class BackendLoginTest extends JobTest {
    @Test
    public void registeredUserLogsInAndReadsTheFeed() {
        UserService users = new UserService(app);
        // UserService.register takes the mail first and hands on (name, mail, password)
        LoginUserData registered = await(users.register("erin@example.com", "erin", "erin-secret"));
        assertEquals("erin", registered.user.getName());

        LoginUserData login = await(users.login("erin", "erin-secret"));
        assertEquals(registered.user.getId(), login.user.getId());
        // The same account comes back on login, but with a token different from the one
        // registration returned, so login issues its own token.
        assertNotEquals(registered.token, login.token);

        TimelineData feed = await(new TimelinePresenter(app).getRecommendTimeline(true));
        List<String> feedTitles = new ArrayList<>();
        for (TimelineModel item : feed.getRecommend_content()) {
            feedTitles.add(item.getTitle());
        }
        assertTrue(feedTitles.toString(), feedTitles.contains("Android 冷启动优化实践"));
        assertTrue(feedTitles.toString(), feedTitles.contains("Kotlin 里 lateinit 和 by lazy 该怎么选？"));

        ListData<QuestionModel> newest = await(new QuestionService(app).getQuestions(true, "newest", null));
        // With "newest", the first row is the most recent question; the total is read from the
        // page data that comes with the rows.
        assertEquals("Python 如何逐行读取一个很大的文件？", newest.rows.get(0).getTitle());
        assertEquals(4, newest.page.getTotal());
    }
}
