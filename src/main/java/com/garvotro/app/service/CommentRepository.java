/*
 * Reads and writes comments through the Retrofit-created CommentAPI, taking the token from
 * UserStore. Two paged loaders, getMoreComments and the non-comment branch of getCommentList,
 * share one page counter and one loading flag; the other calls neither read nor change them. Reply
 * and add calls unwrap the new comment from a PostCommentData, while like and unlike emit an
 * Integer taken from the response data.
 */
package com.garvotro.app.service;

import android.content.Context;

import com.garvotro.app.api.CommentAPI;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.persistent.CommentModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.response.PostCommentData;

import javax.inject.Inject;

import retrofit2.Retrofit;

import rx.Observable;

public class CommentRepository extends BaseRepository {
    @Inject
    UserStore sessionStore;

    @Inject
    Retrofit retrofit;

    private CommentAPI api;
    /**
     * Last page reported by either of the shared paged loaders; a non-refresh call asks for page +
     * 1.
     */
    private int page = 1;
    private boolean loading = false;

    public CommentRepository(Context context) {
        super(context);
        getComponent().inject(this);

        api = retrofit.create(CommentAPI.class);
    }

    public Observable<ListData<CommentModel>> getMoreComments(boolean isRefresh, long parentId) {
        // With page at 2, a refresh asks for page 1 and any other call for page 3; this request
        // carries no token.
        int pageNumber = (isRefresh ? 1 : page + 1);

        // The flag and page hooks sit before the transformer, so they run ahead of
        // ApiErrorOperator and the switch to the main thread.
        return api.getCommentsMore(parentId, pageNumber)
                .doOnSubscribe(() -> loading = true)
                .doOnTerminate(() -> loading = false)
                .doOnUnsubscribe(() -> loading = false)
                .doOnNext(data -> page = ((ListData<CommentModel>)data.data).page.getCurrent())
                .compose(getTransformer())
                .map(data -> (ListData<CommentModel>)data.data);
    }

    /**
     * Unpaged: returns the list in one call and leaves page and loading untouched.
     */
    public Observable<ListData<CommentModel>> getComments(Long id) {
        String token = sessionStore.getToken();

        return api.getComments(id, token)
                .compose(getTransformer())
                .map(response -> (ListData<CommentModel>)response.data);
    }

    public Observable<ListData<CommentModel>> getCommentList(boolean isRefresh, String type, Long shareId) {
        int pageNumber = isRefresh ? 1 : page + 1;
        String token = sessionStore.getToken();

        // For type "comment" the request is unpaged, so pageNumber and the loading flag go unused;
        // a null type throws NullPointerException here.
        if (type.equals("comment")) {
            return api.getComments(shareId, token)
                    .compose(getTransformer())
                    .map(response -> (ListData<CommentModel>)response.data);
        } else {
            return api.getCommentList(type, shareId, pageNumber, token)
                    .doOnSubscribe(() -> loading = true)
                    .doOnTerminate(() -> loading = false)
                    .doOnUnsubscribe(() -> loading = false)
                    .doOnNext(data -> page = ((ListData<CommentModel>)data.data).page.getCurrent())
                    .compose(getTransformer())
                    .map(data -> (ListData<CommentModel>)data.data);
        }

    }

    /**
     * The caller supplies the page number directly, and the shared page counter is not updated.
     */
    public Observable<ListData<CommentModel>> getMoreCommentsPage(long parentId, int more) {
        return api.getCommentsMore(parentId, more)
                .map(response -> (ListData<CommentModel>)response.data)
                .compose(getTransformer());
    }

    /**
     * Emits the whole response rather than its data.
     */
    public Observable<Object> postComment(Long id, String content, Long parentId) {
        String token = sessionStore.getToken();

        return api.postComments(id, token, content, parentId)
                .compose(getTransformer());
    }

    /**
     * Emits only the comment from the PostCommentData payload, as addComment does.
     */
    public Observable<CommentModel> replyComment(Long parentId, String content) {
        String token = sessionStore.getToken();

        return api.replyComment(parentId, content, token)
                .compose(getTransformer())
                .map(response -> ((PostCommentData)response.data).comment);
    }

    public Observable<CommentModel> addComment(String type, Long typeId, String content) {
        String token = sessionStore.getToken();

        return api.addComment(type, typeId, content, token)
                .compose(getTransformer())
                .map(response -> ((PostCommentData)response.data).comment);
    }

    public Observable<Object> deleteComment(long id) {
        String token = sessionStore.getToken();

        return api.deleteComment(id, token)
                  .compose(getTransformer())
                  .map(response -> (Object)response.data);
    }

    /**
     * Emits the response data cast to Integer; cancelLikeComment does the same.
     */
    public Observable<Integer> likeComment(Long id) {
        String token = sessionStore.getToken();

        return api.likeComment(id, token)
                  .compose(getTransformer())
                  .map(response -> (Integer)response.data);
    }

    public Observable<Integer> cancelLikeComment(Long id) {
        String token = sessionStore.getToken();

        return api.cancelLikeComment(id, token)
                  .compose(getTransformer())
                  .map(response -> (Integer)response.data);
    }

    /**
     * Unlike deleteComment, emits the whole response rather than its data.
     */
    public Observable<Object> reportComment(Long id, String reason) {
        String token = sessionStore.getToken();

        return api.report(id, reason, token)
                  .compose(getTransformer());
    }
}
