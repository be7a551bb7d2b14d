/*
 * Loads the general, moment, recommended and per-user timelines through TimelineAPI and turns each
 * response into typed rows for the UI. Every list method returns an Observable that does nothing
 * until subscribed; on subscribe it raises the shared loading flag, and on terminate or
 * unsubscribe it clears it, so a call made while a request is running gets an empty Observable.
 * The paging cursors lastTime, updateTime and currentPage are shared by all feed methods, are
 * updated from each response, and go back to zero only through resetPaging. resolveTimelineRows
 * re-parses polymorphic trigger and object fields into concrete models.
 */
package com.garvotro.app.service;

import android.content.Context;
import android.text.TextUtils;

import com.garvotro.app.api.TimelineAPI;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.Page;
import com.garvotro.app.model.persistent.ActivityModel;
import com.garvotro.app.model.persistent.ArticleModel;
import com.garvotro.app.model.persistent.BlogModel;
import com.garvotro.app.model.persistent.BookmarkModel;
import com.garvotro.app.model.persistent.LiveModel;
import com.garvotro.app.model.persistent.NewsModel;
import com.garvotro.app.model.persistent.QuestionModel;
import com.garvotro.app.model.persistent.SimpleModel;
import com.garvotro.app.model.persistent.TagModel;
import com.garvotro.app.model.persistent.TimelineModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.response.Response;
import com.garvotro.app.response.TimelineData;
import com.garvotro.app.util.json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

import rx.Observable;

public class TimelinePresenter extends BaseRepository {

    /**
     * Set only while a subscribed request is in flight; each feed method reads it when it builds
     * its Observable, not when that Observable is subscribed.
     */
    private boolean loading;
    /**
     * In milliseconds, converted from the seconds value returned by a refreshed recommended
     * timeline.
     */
    private long updateTime;
    /**
     * Time of the last item seen; sent as the cursor for the next older page by getTimeline,
     * getMoment and getRecommendTimeline.
     */
    private long lastTime;
    /**
     * Zero until the first checkNewFeed call, then the time at which the latest new-feed answer
     * arrived.
     */
    private long newFeedTime;
    /**
     * Starts at 0 by Java default; the page sent is currentPage + 1, or 1 on a user-timeline
     * refresh.
     */
    private int currentPage;
    private TimelineAPI timelineApi;
    @Inject
    UserStore session;
    @Inject
    Retrofit retrofit;

    public TimelinePresenter(Context context) {
        super(context);
        loading = false;
        updateTime = 0;
        lastTime = 0;
        newFeedTime = 0;
        // Injection has to come before the next line, because retrofit stays null until then.
        getComponent().inject(this);
        timelineApi = retrofit.create(TimelineAPI.class);
    }

    public Observable<SimpleModel> checkNewFeed() {
        String token = session.getToken();
        // On the first call there is no earlier check, so the current time is sent; after that,
        // each response moves the mark to the time that response arrived.
        if (0 == newFeedTime) {
            newFeedTime = System.currentTimeMillis();
        }
        return timelineApi.hasNewFeed(newFeedTime, token)
                .doOnNext(response -> newFeedTime = System.currentTimeMillis())
                .map(response -> response.data)
                .compose(this.getTransformer());
    }

    public Observable<TimelineData> getRecommendTimeline(boolean refresh) {
        if (loading) {
            return Observable.empty();
        }
        String token = session.getToken();
        // Sends page currentPage + 1 with both time cursors, so with currentPage 0 the request
        // asks for page 1.
        return timelineApi.getTimeline(token, lastTime, updateTime, currentPage + 1)
                .doOnSubscribe(() -> loading = true)
                .doOnTerminate(() -> loading = false)
                .doOnUnsubscribe(() -> loading = false)
                .doOnNext(response -> {
                    TimelineData timelineData = response.data;
                    // Non-empty content: a refresh stores updateTime as seconds times 1000 (1234
                    // becomes 1234000), while a load-more moves lastTime to the time of the last
                    // recommended item. Empty content advances currentPage instead, so the next
                    // call asks for the following page.
                    if (null != timelineData.getContent() &&
                            timelineData.getContent().size() > 0) {
                        if (refresh) {
                            updateTime = timelineData.getUpdateTime() * 1000L;
                        } else if (null != timelineData.getRecommend_content() &&
                                timelineData.getRecommend_content().size() > 0) {
                            lastTime = timelineData.getRecommend_content()
                                    .get(timelineData.getRecommend_content().size() - 1)
                                    .getTime();
                        }
                    } else {
                        currentPage++;
                    }
                })
                .map(resp -> resp.data)
                .compose(this.getTransformer());
    }

    /**
     * Zeroes the shared cursors; newFeedTime and the loading flag are left as they are.
     */
    public void resetPaging() {
        lastTime = 0;
        updateTime = 0;
        currentPage = 0;
    }

    public Observable<ListData<TimelineModel>> getTimeline(boolean refresh) {
        if (loading) {
            return Observable.empty();
        }
        String token = session.getToken();
        // A refresh sends 0 as the cursor; otherwise the time of the last row from the previous
        // response is sent.
        return timelineApi.getTimeline(token, refresh ? 0 : lastTime)
                .doOnSubscribe(() -> loading = true)
                .doOnTerminate(() -> loading = false)
                .doOnUnsubscribe(() -> loading = false)
                .map(this::resolveTimelineRows)
                .map(data -> {
                    // next is set to 1 on every response, so callers are always told another page
                    // exists; an empty page just leaves lastTime unchanged.
                    Page page = new Page();
                    page.setNext(1);
                    data.page = page;
                    return data;
                })
                .doOnNext(response -> {
                    // Rows are resolved before this cursor update, so grapevine rows are already
                    // gone when the last row's time is taken.
                    List<TimelineModel> timelines = response.rows;
                    if (null != timelines) {
                        int len = timelines.size();
                        if (len > 0) {
                            lastTime = timelines.get(len - 1).getTime();
                        }
                    }
                })
                .compose(this.getTransformer());
    }

    public Observable<ListData<TimelineModel>> getMoment(long id, boolean refresh) {
        if (loading) {
            return Observable.empty();
        }
        String token = session.getToken();
        // Uses the same cursor scheme as getTimeline, but for the moment with this id.
        return timelineApi.getMoment(id, token, refresh ? 0 : lastTime)
                .doOnSubscribe(() -> loading = true)
                .doOnTerminate(() -> loading = false)
                .doOnUnsubscribe(() -> loading = false)
                .map(this::resolveTimelineRows)
                .map(data -> {
                    Page page = new Page();
                    page.setNext(1);
                    data.page = page;
                    return data;
                })
                .doOnNext(response -> {
                    List<TimelineModel> timelines = response.rows;
                    if (null != timelines) {
                        int len = timelines.size();
                        if (len > 0) {
                            lastTime = timelines.get(len - 1).getTime();
                        }
                    }
                })
                .compose(this.getTransformer());
    }

    public Observable<ListData<TimelineModel>> getUserTimeline(long userId, boolean refresh) {
        if (loading) {
            return Observable.empty();
        }
        String token = session.getToken();
        // A refresh restarts at page 1; otherwise the page after the one the server last reported
        // is asked for, so current 3 requests 4.
        int page = refresh ? 1 : currentPage + 1;
        // currentPage follows the server's reported current page, and rows are resolved only after
        // getTransformer has been applied.
        return timelineApi.getUserTimeline(userId, page, token)
                .doOnSubscribe(() -> loading = true)
                .doOnTerminate(() -> loading = false)
                .doOnUnsubscribe(() -> loading = false)
                .doOnNext(response -> currentPage = response.data.page.getCurrent())
                .compose(this.getTransformer())
                .map(this::resolveTimelineRows);
    }

    public Observable<ListData<TimelineModel>> getUserTimelineByName(String name, boolean refresh) {
        if (loading) {
            return Observable.empty();
        }
        String token = session.getToken();
        int page = refresh ? 1 : currentPage + 1;
        // Same paging as getUserTimeline, but the user is looked up by name instead of id.
        return timelineApi.getUserTimeline(name, page, token)
                .doOnSubscribe(() -> loading = true)
                .doOnTerminate(() -> loading = false)
                .doOnUnsubscribe(() -> loading = false)
                .doOnNext(response -> currentPage = response.data.page.getCurrent())
                .compose(this.getTransformer())
                .map(this::resolveTimelineRows);
    }

    /**
     * Re-parses each row's loosely typed trigger and object by serialising them back to JSON and
     * reading them as the model class named by the type string. Rows of type grapevine are
     * dropped. Rows of any other unlisted type are kept with their object as parsed. rows has to
     * be non-null, since the loop iterates it directly.
     */
    private ListData<TimelineModel> resolveTimelineRows(Response<ListData<TimelineModel>> response) {
        List<TimelineModel> timelines = response.data.rows;
        List<TimelineModel> newTimelines = new ArrayList<>();
        String content;
        for (TimelineModel timelineModel : timelines) {
            // Only user and tag triggers are converted; other trigger types keep the value they
            // were parsed with.
            if (null != timelineModel.getTrigger()) {
                content = JsonUtils.toJson(timelineModel.getTrigger());
                if (TextUtils.equals(timelineModel.getTriggerType(), "user")) {
                    timelineModel.setTrigger(JsonUtils.fromJson(content, UserModel.class));
                } else if (TextUtils.equals(timelineModel.getTriggerType(), "tag")) {
                    timelineModel.setTrigger(JsonUtils.fromJson(content, TagModel.class));
                }
            }
            // timeline model from json
            content = JsonUtils.toJson(timelineModel.getObject());
            if (TextUtils.equals(timelineModel.getRootObjectType(), "article")) {
                timelineModel.setObject(JsonUtils.fromJson(content, ArticleModel.class));
            } else if (TextUtils.equals(timelineModel.getRootObjectType(), "question")) {
                timelineModel.setObject(JsonUtils.fromJson(content, QuestionModel.class));
            } else if (TextUtils.equals(timelineModel.getRootObjectType(), "blog")) {
                timelineModel.setObject(JsonUtils.fromJson(content, BlogModel.class));
            } else if (TextUtils.equals(timelineModel.getRootObjectType(), "user")) {
                timelineModel.setObject(JsonUtils.fromJson(content, UserModel.class));
            } else if (TextUtils.equals(timelineModel.getRootObjectType(), "tag")) {
                timelineModel.setObject(JsonUtils.fromJson(content, TagModel.class));
            } else if (TextUtils.equals(timelineModel.getRootObjectType(), "bookmark_archive")) {
                timelineModel.setObject(JsonUtils.fromJson(content, BookmarkModel.class));
            } else if (TextUtils.equals(timelineModel.getRootObjectType(), "share")) {
                timelineModel.setObject(JsonUtils.fromJson(content, NewsModel.class));
            } else if (TextUtils.equals(timelineModel.getRootObjectType(), "live")) {
                timelineModel.setObject(JsonUtils.fromJson(content, LiveModel.class));
            } else if (TextUtils.equals(timelineModel.getRootObjectType(), "activity")) {
                timelineModel.setObject(JsonUtils.fromJson(content, ActivityModel.class));
            } else if (TextUtils.equals(timelineModel.getRootObjectType(), "grapevine")) {
                // grapevine entries are skipped
                continue;
            }
            newTimelines.add(timelineModel);
        }
        // The filtered list replaces rows in place, so the same ListData comes back with fewer
        // rows when grapevine entries were present.
        response.data.rows = newTimelines;
        return response.data;
    }

    public boolean isLoading() {
        return loading;
    }

}
