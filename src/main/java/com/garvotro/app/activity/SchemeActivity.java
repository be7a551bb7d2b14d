/*
 * onCreate turns the intent's data URI into a target intent with route(), starts it, and always
 * finishes. route() sorts a link by scheme and host. Links with no scheme, sfclient links and
 * trusted-host links go to the path table. An allowed scheme on an untrusted host goes to
 * BrowserActivity. Any other scheme goes to the system as ACTION_VIEW. detail() maps the first
 * path segment to a screen and the second to an id, slug or name. A path it cannot map falls back
 * to the in-app browser with openInApp=1.
 */
package com.garvotro.app.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.garvotro.app.model.persistent.ActivityModel;
import com.garvotro.app.model.persistent.ArticleModel;
import com.garvotro.app.model.persistent.BlogModel;
import com.garvotro.app.model.persistent.BookmarkModel;
import com.garvotro.app.model.persistent.DiscussionModel;
import com.garvotro.app.model.persistent.LiveModel;
import com.garvotro.app.model.persistent.NewsModel;
import com.garvotro.app.model.persistent.NoteModel;
import com.garvotro.app.model.persistent.QuestionModel;
import com.garvotro.app.model.persistent.TagModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.util.ActivityStarter;
import com.garvotro.app.util.UrlUtils;

/*
 * The in-app router: opens the screen for a site link (the intent's data) and closes. Site links
 * come absolute (trusted hosts), site-relative ("/q/1") or as sfclient:// links; the routing table
 * is the one of BrowserActivity.handleInnerScheme, other site pages and outside web pages open in
 * BrowserActivity. Without the "inner" extra the link came from outside the app (launcher banner,
 * push, a link in another app), so the main screen is put under the opened one.
 */
public class SchemeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        // With no data URI there is no target, and the activity only finishes.
        Intent target = uri == null ? null : route(this, uri);
        // With "inner" set the caller is already inside the app, so only the target is started,
        // through startActivitySafely.
        if (target != null && getIntent().getBooleanExtra("inner", false)) {
            ActivityStarter.startActivitySafely(this, target, null);
        } else if (target != null) {
            // CLEAR_TOP with SINGLE_TOP reuses an existing main screen instead of stacking another
            // one, and startActivities places the target above it.
            Intent main = new Intent(this, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            try {
                startActivities(new Intent[]{main, target});
            } catch (ActivityNotFoundException e) {
                startActivity(main);
            }
        }
        finish();
    }

    /** The intent that opens the link, or null when there is nothing to open. */
    public static Intent route(Context context, Uri uri) {
        // A site-relative link such as "/q/1" has a null scheme and skips both branches below.
        String scheme = uri.getScheme();
        String path = uri.getPath();
        if ("sfclient".equals(scheme)) {
            // "sfclient://" + "/q/1" has an empty host; "sfclient://" + "q/1" puts "q" in the host
            path = (TextUtils.isEmpty(uri.getHost()) ? "" : "/" + uri.getHost()) + (path == null ? "" : path);
        } else if (scheme != null && !(UrlUtils.ALLOWED_SCHEMES.contains(scheme)
                && UrlUtils.TRUSTED_HOSTS.contains(uri.getHost()))) {
            // Reached only for a non-null scheme that is either not allowed or on an untrusted
            // host.
            if (!UrlUtils.ALLOWED_SCHEMES.contains(scheme)) {
                return new Intent(Intent.ACTION_VIEW, uri);
            }
            // An allowed scheme on an untrusted host opens the full URL in the in-app browser.
            return browser(context, uri.toString());
        }
        // The leading slash is dropped, so "/q/1" splits into ["q", "1"]; a trailing slash adds no
        // segment.
        path = path == null ? "" : path.startsWith("/") ? path.substring(1) : path;
        String[] parts = path.split("/");
        // A single segment, as for "/q" or the empty path, cannot name a detail and goes straight
        // to the browser fallback.
        Intent intent = parts.length >= 2 ? detail(context, uri, parts) : null;
        if (intent != null) {
            return intent;
        }
        // any other site page opens in the browser, in the site's in-app form
        String page = UrlUtils.normalizeUrl("/" + path);
        // The original encoded query is carried over and openInApp=1 is appended. For example,
        // "/tags?x=1" becomes normalizeUrl("/tags") with query "x=1&openInApp=1".
        Uri.Builder builder = Uri.parse(page).buildUpon().encodedQuery(uri.getEncodedQuery());
        return browser(context, builder.appendQueryParameter("openInApp", "1").build().toString());
    }

    /**
     * parts[0] picks the screen and parts[1] is the value. A non-numeric id makes the whole lookup
     * return null, so route opens the browser instead.
     */
    private static Intent detail(Context context, Uri uri, String[] parts) {
        String value = parts[1];
        Intent intent = new Intent();
        try {
            switch (parts[0]) {
                case "a":
                    ArticleModel article = new ArticleModel();
                    article.setId(Long.parseLong(value));
                    return intent.setClass(context, ArticleDetailActivity.class).putExtra("article", article);
                case "u":
                    // Users, blogs and tags are keyed by slug or name, so their values are not
                    // parsed and cannot fail.
                    UserModel user = new UserModel();
                    user.setSlug(value);
                    return intent.setClass(context, PersonActivity.class).putExtra("user", user);
                case "l":
                    // This needs four segments. For example, "l/5/d/9" opens discussion 9, and
                    // parts[1] is not read on this path.
                    if (parts.length >= 4 && TextUtils.equals(parts[2], "d")) {
                        DiscussionModel discussion = new DiscussionModel();
                        discussion.setId(Long.parseLong(parts[3]));
                        return intent.setClass(context, DiscussionDetailActivity.class).putExtra("discussion", discussion);
                    }
                    LiveModel live = new LiveModel();
                    live.setId(Long.parseLong(value));
                    intent.setClass(context, LiveDetailActivity.class).putExtra("live", live);
                    // The "r" and "c" query values are copied only when present. The hierarchical
                    // check guards getQueryParameter, which throws on opaque URIs.
                    for (String key : new String[]{"r", "c"}) {
                        if (uri.isHierarchical() && uri.getQueryParameter(key) != null) {
                            intent.putExtra(key, uri.getQueryParameter(key));
                        }
                    }
                    return intent;
                case "p":
                    NewsModel news = new NewsModel();
                    news.setId(Long.parseLong(value));
                    return intent.setClass(context, NewsDetailActivity.class).putExtra("news", news);
                case "q":
                    QuestionModel question = new QuestionModel();
                    question.setId(Long.parseLong(value));
                    return intent.setClass(context, QuestionDetailActivity.class).putExtra("question", question);
                case "n":
                    NoteModel note = new NoteModel();
                    note.setId(Long.parseLong(value));
                    return intent.setClass(context, NoteDetailActivity.class).putExtra("note", note);
                case "blog":
                    BlogModel blog = new BlogModel();
                    blog.setSlug(value);
                    return intent.setClass(context, BlogDetailActivity.class).putExtra("blog", blog);
                case "e":
                    ActivityModel activity = new ActivityModel();
                    activity.setId(Long.parseLong(value));
                    return intent.setClass(context, ActivityDetailActivity.class).putExtra("activity", activity);
                // Both segments share a BookmarkModel and differ only in the target screen.
                case "bookmark":
                case "special":
                    BookmarkModel bookmark = new BookmarkModel();
                    bookmark.setId(Long.parseLong(value));
                    return intent.setClass(context, "special".equals(parts[0])
                            ? SpecialDetailActivity.class : BookmarkDetailActivity.class).putExtra("bookmark", bookmark);
                case "t":
                    TagModel tag = new TagModel();
                    tag.setName(value);
                    return intent.setClass(context, TagDetailActivity.class).putExtra("tag", tag);
                // An unknown first segment gives null, and route then opens the page in the
                // browser.
                default:
                    return null;
            }
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Intent browser(Context context, String url) {
        // Both browser fallbacks in route build their intent here, with the URL under
        // BrowserActivity.KEY_URL.
        return new Intent(context, BrowserActivity.class).putExtra(BrowserActivity.KEY_URL, url);
    }
}
