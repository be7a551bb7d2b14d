/*
 * Runs a paged search for a phrase and a result type, and parses the raw JSON response by hand
 * into a ListData whose rows can mix article, question, user and tag models. The service keeps the
 * page the server last reported and a loading flag. While a search is in flight, a new call yields
 * an empty Observable; after it ends, the next non-refresh call asks for the following page.
 * Malformed JSON reaches subscribers as an APIException.
 */
package com.garvotro.app.service;

import android.content.Context;

import com.garvotro.app.api.SearchAPI;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.exception.ErrorCodes;
import com.garvotro.app.model.Page;
import com.garvotro.app.model.persistent.ArticleModel;
import com.garvotro.app.model.persistent.QuestionModel;
import com.garvotro.app.model.persistent.TagModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.util.json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

import rx.Observable;

public class SearchService extends BaseRepository {
    @Inject
    Retrofit retrofit;
    @Inject
    UserStore session;

    /**
     * Page the server last reported; it starts at 1, so a first non-refresh call asks for page 2.
     */
    private int currentPage = 1;
    private boolean loading = false;
    private SearchAPI api;

    public SearchService(Context context) {
        super(context);
        getComponent().inject(this);
        api = retrofit.create(SearchAPI.class);
    }

    public Observable<ListData> search(boolean refresh, String phrase, String type) {
        // Completes at once with no items while an earlier search is still in flight, so
        // overlapping calls cannot both fetch the next page.
        if (loading) return Observable.empty();

        // E.g. with currentPage 4 and refresh false this asks for page 5.
        int targetPage = refresh ? 1 : currentPage + 1;
        String token = session.getToken();

        // loading is set on subscription and cleared on completion, on error or on unsubscribe, so
        // an abandoned search does not block later ones. currentPage changes only after a page has
        // been emitted.
        return api.search(phrase, targetPage, type, token)
                .map(response -> {
                    try {
                        // The body arrives as a JSON string; a parse failure here becomes the
                        // JSONException caught below.
                        JSONObject root = new JSONObject(response);
                        JSONObject data = root.optJSONObject("data");

                        JSONArray rows = data.optJSONArray("rows");
                        JSONObject page = data.optJSONObject("page");

                        ListData listData = new ListData();
                        // optInt yields 0 for an absent field; a missing current makes currentPage
                        // 0, so the next non-refresh call asks for page 1.
                        int current = page.optInt("current");
                        int next = page.optInt("next");
                        int total = page.optInt("total");
                        int size = page.optInt("size");

                        Page pageObject = new Page();
                        pageObject.setCurrent(current);
                        pageObject.setNext(next);
                        pageObject.setTotal(total);
                        pageObject.setSize(size);
                        listData.page = pageObject;

                        List objects = new ArrayList();
                        listData.rows = objects;

                        // Rows mix result kinds; each is parsed by its "type" field, unknown kinds are skipped
                        int length = rows.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject item = rows.optJSONObject(i);

                            switch (item.optString("type")) {
                                case "article":
                                    objects.add(JsonUtils.fromJson(item.toString(),
                                            ArticleModel.class));
                                    break;
                                case "question":
                                    objects.add(JsonUtils.fromJson(item.toString(),
                                            QuestionModel.class));
                                    break;
                                case "user":
                                    objects.add(JsonUtils.fromJson(item.toString(),
                                            UserModel.class));
                                    break;
                                case "tag":
                                    objects.add(JsonUtils.fromJson(item.toString(),
                                            TagModel.class));
                                    break;
                            }
                        }
                        return listData;
                    } catch (JSONException e) {
                        // JSON errors reach subscribers as this APIException rather than as the
                        // JSONException.
                        throw new APIException(ErrorCodes.CODE_65534);
                    }
                })
                .doOnSubscribe(() -> loading = true)
                .doOnNext(this::updatePage)
                .doOnTerminate(() -> loading = false)
                .doOnUnsubscribe(() -> loading = false)
                .compose(getTransformer());
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Stores the page the server says it returned, which may differ from the page requested.
     */
    private void updatePage(ListData data) {
        currentPage = data.page.getCurrent();
    }
}
