/*
 * Wraps a Retrofit-built NoteAPI for notes: four paged list queries, detail, fork, archive, add
 * and edit. Each method reads the token from the injected UserStore at call time, except
 * getNoteList, which sends none. Each routes the response through the base class transformer
 * before mapping it to its data part. The four list methods share one currentPage, so a non-reset
 * call continues from whichever list loaded last. getNoteList and getMyNotes also raise loading
 * while their request is subscribed, which isLoading reports.
 */
package com.garvotro.app.service;

import android.content.Context;

import com.garvotro.app.api.NoteAPI;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.persistent.NoteModel;
import com.garvotro.app.response.ListData;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

import rx.Observable;

public class NoteService extends BaseRepository {

    private int currentPage = 1;
    private boolean loading = false;
    @Inject
    UserStore session;

    @Inject
    Retrofit retrofit;

    private NoteAPI api;

    public NoteService(Context context) {
        super(context);
        // Fills the @Inject fields; it must come before the next line, which reads retrofit.
        getComponent().inject(this);
        api = retrofit.create(NoteAPI.class);
    }

    public Observable<ListData<NoteModel>> getNotes(boolean reset, long id) {
        final int page;
        // Page 1 on reset, else one past the page the server last reported: if the last response
        // said page 2, this asks for page 3.
        if (reset) {
            page = 1;
        } else {
            page = currentPage + 1;
        }

        String token = session.getToken();

        return api.getNotes(id, token, page).compose(getTransformer())
                .doOnNext(r -> {
                    // Updated only when a response arrives, so after a failed request the same
                    // page is asked for again.
                    currentPage = r.data.page.getCurrent();
                }).map(r -> r.data);
    }

    //用户的文章
    public Observable<ListData<NoteModel>> getUserNotes(boolean reset, long id) {
        final int page = reset ? 1 : (currentPage + 1);
        String token = session.getToken();

        return api.userList(id, page, token)
                .compose(getTransformer())
                .doOnNext(r -> {
                    currentPage = r.data.page.getCurrent();
                }).map(r -> r.data);
    }


    //文章列表
    public Observable<ListData<NoteModel>> getNoteList(boolean reset) {

        int page = reset ? 1 : (currentPage + 1);
        return api.list(page)
                .compose(getTransformer())
                .doOnSubscribe(() -> loading = true)
                .doOnTerminate(() -> loading = false)
                .doOnUnsubscribe(() -> loading = false)
                .doOnNext(r -> {
                    currentPage = r.data.page.getCurrent();
                })
                .map(r -> r.data);
    }


    //我的文章
    public Observable<ListData<NoteModel>> getMyNotes(boolean reset) {

        final int page = reset ? 1 : currentPage + 1;
        String token = session.getToken();

        return api.myNotesList(page, token)
                .doOnSubscribe(() -> loading = true)
                .doOnTerminate(() -> loading = false)
                .doOnUnsubscribe(() -> loading = false)
                .compose(getTransformer())
                .doOnNext(r -> {
                    currentPage = r.data.page.getCurrent();
                })
                .map(r -> r.data);
    }

    /**
     * Reports only loads started by getNoteList and getMyNotes; the other list methods never touch
     * the flag.
     */
    public boolean isLoading() {
        return loading;
    }

    public Observable<NoteModel> getNoteDetail(long id) {
        String token = session.getToken();

        return api.detail(id, token).compose(getTransformer())
                .map(r -> r.data);
    }

    public Observable<Object> forkNote(long id) {
        String token = session.getToken();
        return api.fork(id, token).compose(getTransformer())
                .map(r -> r.data);
    }

    //归档文章
    public Observable<Object> archiveNote(long id, List<Long> fids) {
        String token = session.getToken();
        return api.archive(id, fids, token).compose(getTransformer())
                .map(r -> r.data);
    }

    public Observable<NoteModel> addNote(String title, String content, String tag, int type) {
        String token = session.getToken();
        return api.add(title, content, type, tag, token).compose(getTransformer())
                .map(r -> r.data);
    }

    public Observable<NoteModel> editNote(long id, String title, String content, String tag, int type) {
        String token = session.getToken();
        return api.edit(id, title, content, type, tag, token).compose(getTransformer()).map(r -> r.data);
    }

}
