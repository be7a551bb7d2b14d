package com.garvotro.app.jobs;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;

import com.garvotro.app.JobTest;
import com.garvotro.app.R;
import com.garvotro.app.activity.SchemeActivity;
import com.garvotro.app.activity.TagDetailActivity;
import com.garvotro.app.activity.TagIntroActivity;
import com.garvotro.app.service.TagService;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 26: tags (jobs 30 and 31). */
public class TagJobsTest extends JobTest {

    /** Job 30: a tag link opens the tag; its three tabs load, it is followed, its intro opens. */
    @Test
    public void viewATagAndFollowIt() {
        logIn("alice");
        await(new TagService(app).addTag("Spring Boot", "Java 的应用框架"));
        open(SchemeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("sfclient:///t/Spring Boot"))
                .putExtra("inner", true));
        Intent next = nextStarted();
        assertEquals(TagDetailActivity.class.getName(), next.getComponent().getClassName());
        TagDetailActivity detail = open(TagDetailActivity.class, next);
        idleUntil("the tag shows", () -> withText(detail.getWindow().getDecorView(), "Spring Boot") != null);
        System.out.println("== tag: " + texts(detail));
        ViewPager pager = detail.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        detail.findViewById(R.id.btn_follow).performClick();
        idleUntil("followed", () -> withText(detail.getWindow().getDecorView(), detail.getString(R.string.followed)) != null);
        assertTrue(await(new TagService(app).getFollowingTags()).getRows().stream().anyMatch(t -> "Spring Boot".equals(t.getName())));
        detail.findViewById(R.id.iv_tag_desc_more).performClick();
        assertEquals(TagIntroActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
