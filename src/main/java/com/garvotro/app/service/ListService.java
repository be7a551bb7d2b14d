/*
 * Loads history, following and interest lists and turns their generic rows into typed models.
 * getHistory pages by the mtime of the last row received, getInterests by page number, and
 * getFollowing sends no page. getFollowing and getInterests store the requested type in a field
 * that parseRows reads when the response arrives, so the type of the latest call decides which
 * model class rows become.
 */
package com.garvotro.app.service;

import android.content.Context;
import android.text.TextUtils;

import com.garvotro.app.api.ListAPI;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.Page;
import com.garvotro.app.model.persistent.BlogModel;
import com.garvotro.app.model.persistent.BookmarkModel;
import com.garvotro.app.model.persistent.HistoryModel;
import com.garvotro.app.model.persistent.LiveModel;
import com.garvotro.app.model.persistent.QuestionModel;
import com.garvotro.app.model.persistent.TagModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.response.Response;
import com.garvotro.app.util.json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

import rx.Observable;

public class ListService extends BaseRepository{
    @Inject UserStore tokenProvider;
    @Inject Retrofit retrofit;

    /**
     * Type string of the latest getFollowing or getInterests call, read later by parseRows.
     */
    private String type;
    /**
     * Current page from the latest following or interests response; getInterests asks for the one
     * after it unless reloading.
     */
    private int currentPage = 1;
    /**
     * mtime of the last history row received; a reload sends 0 in its place.
     */
    private long lastMtime = 0;
    private ListAPI listApi;

    public ListService(Context context) {
        super(context);
        getComponent().inject(this);
        listApi = retrofit.create(ListAPI.class);
    }

    public Observable<ListData<HistoryModel>> getHistory(boolean reload) {
        String token = tokenProvider.getToken();
        // Cursor paging: rows ending with mtime 1500 make the next non-reload call send 1500.
        long mtime = reload ? 0 : lastMtime;
        return listApi.getHistory(token,mtime)
                .doOnNext(response -> {
                    ListData<HistoryModel> data = response.data;
                    List<HistoryModel> rows = data.rows;
                    // A null or empty rows list leaves lastMtime unchanged, so the next call
                    // repeats the same cursor.
                    if (rows != null) {
                        int size = rows.size();
                        if (size > 0)
                            lastMtime = rows.get(size-1).getMtime();
                    }
                })
                .map(response -> response.data)
                .compose(getTransformer());
    }

    public Observable<ListData<Object>> getFollowing(String type) {
        String token = tokenProvider.getToken();
        // Stored before the request so that parseRows, which runs later in the response chain,
        // knows which model to build.
        this.type = type;
        Observable<Response<ListData<Object>>> response  = listApi.getFollowing(type, token);
        return execute(response);
    }

    public Observable<ListData<Object>> getInterests(boolean reload, String type) {
        String token = tokenProvider.getToken();
        this.type = type;
        // e.g. after a response with current 2, the next non-reload call asks for page 3.
        int page = reload ? 1 : currentPage + 1;
        Observable<Response<ListData<Object>>> or = this.listApi.getInterests(token,page, type);
        return or
                .doOnNext(res -> {
                    Page resPage = res.data.page;
                    // A missing page object is replaced, so currentPage and the returned ListData
                    // always get a Page.
                    if (resPage == null) resPage = new Page();
                    currentPage = resPage.getCurrent();
                    res.data.page = resPage;
                })
                .map(res -> toListData(res))
                .compose(getTransformer());
    }

    /**
     * isFollow false leaves the followed flag of user and blog models as parsed.
     */
    private ListData<Object> toListData(Response<ListData<Object>> response) {
        return parseRows(response, false);
    }

    /**
     * Same page bookkeeping as getInterests, but rows are parsed with isFollow true, so user and
     * blog models come back marked as followed.
     */
    private Observable<ListData<Object>> execute(Observable<Response<ListData<Object>>> response) {
        return response
                .doOnNext(res -> {
                    Page page = res.data.page;
                    if (page == null) page = new Page();
                    currentPage = page.getCurrent();
                    res.data.page = page;
                })
                .map(res -> parseRows(res, true))
                .compose(getTransformer());
    }

    /**
     * Each raw row is serialized back to JSON and read as the model that matches the type field;
     * rows of any other type are dropped, so the list can shrink, even to empty. The rows are
     * replaced in place and the same ListData is returned.
     */
    private ListData<Object> parseRows(Response<ListData<Object>> response, boolean isFollow) {
        List<Object> rows = response.data.rows;
        List<Object> models = new ArrayList<>();
        for(Object row : rows) {
            String str = JsonUtils.toJson(row);
            // TextUtils.equals accepts null, so a null type matches no branch and every row is
            // dropped.
            if (TextUtils.equals(type, "tag")) {
                models.add(JsonUtils.fromJson(str, TagModel.class));
            } else if (TextUtils.equals(type, "user")
                    || TextUtils.equals(type, "users")) {
                UserModel userModel = JsonUtils.fromJson(str, UserModel.class);
                // Only following lists (isFollow true) force the flag on.
                if (isFollow) userModel.setFollowed(true);
                models.add(userModel);
            } else if (TextUtils.equals(type, "blog")
                    || TextUtils.equals(type, "blogs")) {
                BlogModel blogModel = JsonUtils.fromJson(str, BlogModel.class);
                if (isFollow) blogModel.setFollowed(true);
                models.add(blogModel);
            } else if (TextUtils.equals(type, "live")) {
                models.add(JsonUtils.fromJson(str, LiveModel.class));
            } else if (TextUtils.equals(type, "archive")
                    || TextUtils.equals(type, "bookmarkArchives")) {
                models.add(JsonUtils.fromJson(str, BookmarkModel.class));
            } else if (TextUtils.equals(type, "question")) {
                models.add(JsonUtils.fromJson(str,QuestionModel.class));
            }
        }
        response.data.rows = models;
        return response.data;
    }


}
