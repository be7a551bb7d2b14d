/*
 * Client for discussion endpoints: one discussion, a new comment, a new discussion and pages of
 * comments. Each call reads the token from UserStore when it is made and unwraps the response's
 * data. loadComments keeps a page counter and a loading flag on the instance, and the counter is
 * not keyed by the discussion id.
 */
package com.garvotro.app.service;

import android.content.Context;

import com.garvotro.app.api.DiscussionAPI;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.exception.ErrorCodes;
import com.garvotro.app.model.Page;
import com.garvotro.app.model.persistent.CommentModel;
import com.garvotro.app.model.persistent.DiscussionModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.util.json.JsonUtils;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

import rx.Observable;

public class DiscussionService extends BaseRepository {
    @Inject Retrofit retrofit;
    @Inject UserStore tokenProvider;

    private DiscussionAPI discussionApi;
    /**
     * Page number from the last comments response; because it starts at 1, the first loadComments
     * call requests page 2.
     */
    private int currentPage = 1;
    /**
     * Set while a loadComments request is in flight and read through isLoading.
     */
    private boolean loading = false;

    public DiscussionService(Context context) {
        super(context);
        getComponent().inject(this);
        discussionApi = retrofit.create(DiscussionAPI.class);
    }

    /**
     * Here the transformer sees the whole response, since data is unwrapped after compose.
     */
    public Observable<DiscussionModel> getDiscussionDetail(long id){
        String token = tokenProvider.getToken();
        return discussionApi.discussionDetail(id,token)
                .compose(getTransformer())
                .map(response -> response.data);
    }

    public Observable<CommentModel> addComment(long id, String content){
        String token = tokenProvider.getToken();
        return discussionApi.addComment(id, content,token)
                .map(response -> {
                    JSONObject json = null;
                    try {
                        // response.data is serialized back to JSON so that its nested comment
                        // object can be read out and parsed as a CommentModel.
                        String jsonString = JsonUtils.toJson(response.data);
                        json = new JSONObject(jsonString);
                        json = json.optJSONObject("comment");
                        String data = json.toString();
                        CommentModel model = JsonUtils.fromJson(data,CommentModel.class);
                        return model;
                    } catch (JSONException e) {
                        // A JSON parsing failure reaches subscribers as an APIException instead of
                        // a JSONException.
                        throw new APIException(ErrorCodes.CODE_65534);
                    }
                })
                .compose(getTransformer());
    }

    public Observable<DiscussionModel> addDiscussion(long id, String title, String content){
        String token = tokenProvider.getToken();
        return discussionApi.addDiscussion(id, title, content,token)
                .map(response -> response.data)
                .compose(getTransformer());
    }

    public Observable<ListData<CommentModel>> loadComments(long id) {
        String token = tokenProvider.getToken();
        // Requests the page after the last one reported; loading turns true on subscribe and false
        // on completion, error or unsubscribe.
        return discussionApi.comments(id, currentPage+1,token)
                .doOnSubscribe(() -> loading = true)
                .doOnTerminate(() -> loading = false)
                .doOnUnsubscribe(() -> loading = false)
                .doOnNext(response -> {
                    Page page = response.data.page;
                    // The server's current page becomes the base for the next call, e.g. current 3
                    // makes the next request ask for page 4.
                    currentPage = page.getCurrent();
                })
                .compose(getTransformer())
                .map(response -> response.data);
    }

    public boolean isLoading() {
        return loading;
    }
}
