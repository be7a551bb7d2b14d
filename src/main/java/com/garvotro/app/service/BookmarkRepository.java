/*
 * Sends bookmark requests through the Retrofit-created BookmarkAPI with the token from UserStore:
 * discover, archive and following lists, folder details, and add, edit, delete and follow calls.
 * The four paged lists share one page counter and one loading flag. While a request is in flight,
 * each of them returns an empty Observable, so a repeated scroll or refresh completes at once
 * without emitting. Detail lists arrive as a raw JSON string and are parsed here into a
 * BookmarkDetailData whose rows mix question, article, share, note and live models. Every result
 * passes through the base transformer.
 */
package com.garvotro.app.service;

import android.content.Context;

import com.garvotro.app.api.BookmarkAPI;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.exception.ErrorCodes;
import com.garvotro.app.model.Page;
import com.garvotro.app.model.persistent.ArticleModel;
import com.garvotro.app.model.persistent.BookmarkModel;
import com.garvotro.app.model.persistent.LiveModel;
import com.garvotro.app.model.persistent.NewsModel;
import com.garvotro.app.model.persistent.NoteModel;
import com.garvotro.app.model.persistent.QuestionModel;
import com.garvotro.app.response.BookmarkDetailData;
import com.garvotro.app.response.ListData;
import com.garvotro.app.response.Response;
import com.garvotro.app.util.json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Retrofit;

import rx.Observable;

public class BookmarkRepository extends BaseRepository {
    @Inject
    Retrofit retrofit;
    @Inject
    UserStore sessionStore;

    private BookmarkAPI api;
    /**
     * Set on subscribe and cleared on terminate or unsubscribe; while true, the paged list methods
     * skip the request entirely.
     */
    private boolean loading = false;
    /**
     * Last page the server reported for whichever paged list loaded most recently.
     */
    private int page = 1;

    public BookmarkRepository(Context context) {
        super(context);
        getComponent().inject(this);

        api = retrofit.create(BookmarkAPI.class);
    }

    /**
     * Unpaged and tokenless; the cast to a list happens before the transformer.
     */
    public Observable<List<BookmarkModel>> getDiscoverBookmarks() {
        return api.getDiscoverBookmark()
                  .map(response -> (List<BookmarkModel>)response.data)
                  .compose(getTransformer());
    }

    /**
     * Emits the whole Response rather than its data; ids is passed through as given.
     */
    public Observable<Response> archiveBookmark(String type, Long id, List<Long> ids) {
        String token = sessionStore.getToken();

        return api.archive(type, id, token, ids)
                .compose(getTransformer());
    }

    public Observable<ListData<BookmarkModel>> getMyArchiveList(boolean isRefresh, Long id) {
        int pageNumber = 1;
        Observable<ListData<BookmarkModel>> result;

        // A second call while a request is subscribed gets Observable.empty(): it completes with
        // no items and leaves page unchanged.
        if (loading) {
            result = Observable.empty();
        } else {
            String token = sessionStore.getToken();

            // With page at 2, a non-refresh call asks for page 3 and a refresh asks for page 1.
            if (!isRefresh) {
                pageNumber = page + 1;
            }

            // updatePage runs before the transformer, so the counter changes before observeOn
            // moves delivery to the main thread.
            result = api.myArchiveList(token, id, pageNumber)
                    .map(response -> (ListData<BookmarkModel>)response.data)
                    .doOnSubscribe(() -> loading = true)
                    .doOnNext(this::updatePage)
                    .doOnTerminate(() -> loading = false)
                    .doOnUnsubscribe(() -> loading = false)
                    .compose(getTransformer());
        }

        return result;
    }

    /**
     * Shares the loading guard and the page counter with the other lists, so paging here after
     * loading another list continues from that list's page.
     */
    public Observable<ListData<BookmarkModel>> getArchiveList(boolean isRefresh, long id) {
        int pageNumber = 1;
        Observable<ListData<BookmarkModel>> result;

        if (loading) {
            result = Observable.empty();
        } else {
            String token = sessionStore.getToken();

            if (!isRefresh) {
                pageNumber = page + 1;
            }

            result = api.archiveList(id, token, pageNumber)
                        .map(response -> (ListData<BookmarkModel>)response.data)
                        .doOnSubscribe(() -> loading = true)
                        .doOnNext(this::updatePage)
                        .doOnTerminate(() -> loading = false)
                        .doOnUnsubscribe(() -> loading = false)
                        .compose(getTransformer());
        }

        return result;
    }

    public Observable<ListData<BookmarkModel>> getFollowingList(boolean isRefresh) {
        int pageNumber = 1;
        Observable<ListData<BookmarkModel>> result;

        if (loading) {
            result = Observable.empty();
        } else {
            String token = sessionStore.getToken();

            if (!isRefresh) {
                pageNumber = page + 1;
            }

            result = api.followingList(token, pageNumber)
                        .map(response -> (ListData<BookmarkModel>)response.data)
                        .doOnSubscribe(() -> loading = true)
                        .doOnNext(this::updatePage)
                        .doOnTerminate(() -> loading = false)
                        .doOnUnsubscribe(() -> loading = false)
                        .compose(getTransformer());
        }

        return result;
    }

    /**
     * Same guard and paging as the other lists, but the response is a JSON string parsed here
     * rather than a typed Response.
     */
    public Observable<BookmarkDetailData> getBookmarkDetailList(boolean isRefresh, Long id) {
        int pageNumber = 1;
        Observable<BookmarkDetailData> result;

        if (loading) {
            result = Observable.empty();
        } else {
            String token = sessionStore.getToken();

            if (!isRefresh) {
                pageNumber = page + 1;
            }

            result = api.detailList(id, token, pageNumber)
                        .doOnSubscribe(() -> loading = true)
                        .map(json -> {
                            try {
                                JSONObject response = new JSONObject(json);
                                // getInt and getString throw when the key is missing, and the
                                // generic catch below turns that into CODE_65534.
                                int status = response.getInt("status");
                                String msg = response.getString("message");

                                // Status 1 is treated as failure, and the server's message becomes
                                // the exception detail.
                                if (status == 1) {
                                    throw new APIException(ErrorCodes.CODE_2230000, msg);
                                } else {
                                    // opt lookups return null when a key is absent, so a missing
                                    // data, page, parent or rows object ends in a
                                    // NullPointerException and therefore CODE_65534.
                                    JSONObject data = response.optJSONObject("data");
                                    JSONObject parent = data.optJSONObject("parent");
                                    // This local shadows the page field; the field itself is
                                    // updated only later, in doOnNext.
                                    JSONObject page = data.optJSONObject("page");
                                    // optInt yields 0 for a missing or non-numeric field, so an
                                    // absent next reads as 0.
                                    int current = page.optInt("current");
                                    int nextPage = page.optInt("next");
                                    int total = page.optInt("total");
                                    int size = page.optInt("size");
                                    Page pageResult = new Page();

                                    pageResult.setCurrent(current);
                                    pageResult.setNext(nextPage);
                                    pageResult.setTotal(total);
                                    pageResult.setSize(size);

                                    BookmarkModel bookmark = (BookmarkModel) JsonUtils.fromJson(parent.toString(),
                                            BookmarkModel.class);
                                    JSONArray rows = data.optJSONArray("rows");
                                    List<Object> list = new ArrayList<>();

                                    for (int i = 0, length = rows.length(); i < length; i++) {
                                        JSONObject row = rows.optJSONObject(i);
                                        // Rows whose type matches none of the five cases,
                                        // including rows with no type, are dropped, so rows can be
                                        // shorter than the server's list.
                                        String type = row.optString("type");

                                        if (type.equals("question")) {
                                            list.add(JsonUtils.fromJson(row.toString(), QuestionModel.class));
                                        } else if (type.equals("article")) {
                                            list.add(JsonUtils.fromJson(row.toString(), ArticleModel.class));
                                        } else if (type.equals("share")) {
                                            list.add(JsonUtils.fromJson(row.toString(), NewsModel.class));
                                        } else if (type.equals("note")) {
                                            list.add(JsonUtils.fromJson(row.toString(), NoteModel.class));
                                        } else if (type.equals("live")) {
                                            list.add(JsonUtils.fromJson(row.toString(), LiveModel.class));
                                        }
                                    }

                                    BookmarkDetailData detailData = new BookmarkDetailData();

                                    detailData.rows = list;
                                    detailData.parent = bookmark;
                                    detailData.page = pageResult;

                                    return detailData;
                                }
                            } catch (APIException e) {
                                throw e;
                            } catch (Exception e) {
                                throw new APIException(ErrorCodes.CODE_65534);
                            }
                        })
                        .doOnNext(data -> page = data.page.getCurrent())
                        .doOnTerminate(() -> loading = false)
                        .doOnUnsubscribe(() -> loading = false)
                        .compose(getTransformer());
        }

        return result;
    }

    /**
     * addBookmark and editBookmark emit only the response's data, while deleteBookmark emits the
     * whole response.
     */
    public Observable<Object> addBookmark(String name, String description, int type) {
        String token = sessionStore.getToken();

        return api.add(token, name, description, type)
                  .compose(getTransformer())
                  .map(response -> (Object)response.data);
    }

    public Observable<Object> editBookmark(Long id, String name, String description, int type) {
        String token = sessionStore.getToken();

        return api.edit(id, token, name, description, type)
                  .compose(getTransformer())
                  .map(response -> (Object)response.data);
    }

    public boolean isLoading() {
        return loading;
    }

    private void updatePage(ListData<BookmarkModel> data) {
        page = data.page.getCurrent();
    }

    public Observable<Object> deleteBookmark(long id) {
        String token = sessionStore.getToken();

        return api.delete(id, token)
                .compose(getTransformer());
    }

    public Observable<Integer> follow(long id) {
        String token = sessionStore.getToken();

        return api.follow(id, token)
                .compose(getTransformer())
                .map(response -> (Integer)response.data);
    }

    public Observable<Integer> cancelFollow(long id) {
        String token = sessionStore.getToken();

        return api.cancelFollow(id, token)
                .compose(getTransformer())
                .map(response -> (Integer)response.data);
    }
}
