/*
 * Handles chat history, read marks, deletion, sending and blocking through the Retrofit-created
 * InboxAPI, using the token from UserStore. History is paged by a time cursor rather than by page
 * numbers: a refresh starts from the current time in seconds, and later calls continue from the
 * creation time of the last message received. The other calls emit just the response data, cast to
 * the expected type.
 */
package com.garvotro.app.service;

import android.content.Context;

import com.garvotro.app.api.InboxAPI;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.persistent.ChatModel;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

import rx.Observable;

public class InboxRepository extends BaseRepository {
    @Inject
    UserStore sessionStore;
    @Inject
    Retrofit retrofit;

    private InboxAPI api;

    /**
     * Creation time of the last history item seen; it stays 0 until a non-empty page arrives.
     */
    private long cursor;

    public InboxRepository(Context context) {
        super(context);
        getComponent().inject(this);

        api = retrofit.create(InboxAPI.class);
    }

    public Observable<List<ChatModel>> getHistory(boolean isRefresh, long id) {
        // System time is divided by 1000 so a refresh sends whole seconds.
        long targetCursor = isRefresh ? System.currentTimeMillis() / 1000 : cursor;
        String token = sessionStore.getToken();

        return api.historyList(id, targetCursor, token).compose(getTransformer())
                  .doOnNext(data -> {
                      List<ChatModel> users = (List<ChatModel>)data.data;
                      int size = users.size();

                      // An empty page leaves the cursor unchanged, so the next call sends the same
                      // cursor again. If the last item has created 1500, the next non-refresh call
                      // passes 1500.
                      if (size != 0) {
                          cursor = users.get(size - 1).getCreated();
                      }
                  })
                  .map(data -> (List<ChatModel>)data.data);
    }

    public Observable<Object> markRead(long id) {
        String token = sessionStore.getToken();

        return api.read(id, token).compose(getTransformer())
                .map(response -> (Object)response.data);
    }

    public Observable<Object> deleteChat(long id) {
        String token = sessionStore.getToken();

        return api.delete(id, token).compose(getTransformer())
                  .map(response -> (Object)response.data);
    }

    public Observable<ChatModel> sendMessage(long id, String message) {
        String token = sessionStore.getToken();

        return api.send(id, message, token).compose(getTransformer())
                  .map(response -> (ChatModel)response.data);
    }

    public Observable<Object> block(long id) {
        String token = sessionStore.getToken();

        return api.block(id, token).compose(getTransformer())
                  .map(response -> (Object)response.data);
    }

    public Observable<Object> cancelBlock(long id) {
        String token = sessionStore.getToken();

        return api.cancelBlock(id, token).compose(getTransformer())
                  .map(response -> (Object)response.data);
    }
}
