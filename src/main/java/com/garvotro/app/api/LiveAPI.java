/*
 * Retrofit interface for live sessions: listing and discovering lives, reading one with its room
 * and channel, paging its participants, discussions and scores, adding a score, reading and
 * sending chat, and bookmarking. Reads pass paging values and the token as query parameters,
 * several with an explicit pageSize, and writes are form-encoded POSTs with the token in the body.
 * Every call returns an Observable of the Response envelope.
 */
package com.garvotro.app.api;

import com.garvotro.app.model.persistent.ChatModel;
import com.garvotro.app.model.persistent.DiscoverLiveModel;
import com.garvotro.app.model.persistent.DiscussionModel;
import com.garvotro.app.model.persistent.LiveModel;
import com.garvotro.app.model.persistent.ScoreModel;
import com.garvotro.app.model.persistent.SimpleUserModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.response.Response;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface LiveAPI {

    /**
     * Lists lives by type and page without sending any token.
     */
    @GET("/live")
    Observable<Response<ListData<LiveModel>>> lives(@Query("type") String type, @Query("page") int page);

    @GET("/discover/live")
    Observable<Response<DiscoverLiveModel>> getDiscoverLive(@Query("token") String token);

    /**
     * The user id is a boxed Long, and Retrofit rejects a null path value, so a real id must be
     * given.
     */
    @GET("/user/{id}/lives")
    Observable<Response<ListData<LiveModel>>> userLives(@Path("id") Long userId,
                                                        @Query("type") String type,
                                                        @Query("page") int page,
                                                        @Query("pageSize") int pageSize,
                                                        @Query("token") String token);

    /**
     * The room and channel are sent under the short query names r and c, and a null value for
     * either is left out.
     */
    @GET("/live/{id}")
    Observable<Response<LiveModel>> live(@Path("id") Long liveId, @Query("token") String token,
                                         @Query("r") String room,
                                         @Query("c") String channel);

    @GET("/live/{id}/user")
    Observable<Response<ListData<SimpleUserModel>>> joinUsers(@Path("id") long id,
                                                              @Query("page") int page,
                                                              @Query("token") String token);

    @GET("/live/{id}/discussion")
    Observable<Response<ListData<DiscussionModel>>> discussions(@Path("id") long id,
                                                                @Query("page") int page,
                                                                @Query("token") String token);

    /**
     * The page size is chosen by the caller rather than fixed by the path.
     */
    @GET("/live/{id}/score")
    Observable<Response<ListData<ScoreModel>>> scoreList(@Path("id") long id,
                                                         @Query("page") int page,
                                                         @Query("pageSize") int pageSize,
                                                         @Query("token") String token);

    /**
     * The score is a primitive int and is always sent; the created ScoreModel comes back inside
     * the envelope.
     */
    @FormUrlEncoded
    @POST("/live/{id}/score/add")
    Observable<Response<ScoreModel>> addScore(@Path("id") long id,
                                           @Field("score") int score,
                                           @Field("text") String comment,
                                           @Field("token") String token);

    /**
     * Page, pageSize and timestamp are all primitives, so every request carries all three together
     * with the token.
     */
    @GET("/live/{id}/chat")
    Observable<Response<ListData<ChatModel>>> historyList(@Path("id") long id,
                                                          @Query("page") int page,
                                                          @Query("pageSize") int pageSize,
                                                          @Query("timestamp") long timestamp,
                                                          @Query("token") String token);

    /**
     * This shares the /live/{id}/chat path with historyList, and only the HTTP method tells them
     * apart; the text goes in the message field.
     */
    @FormUrlEncoded
    @POST("/live/{id}/chat")
    Observable<Response> sendMessage(@Path("id") long id,
                                     @Field("message") String comment,
                                     @Field("token") String token);

    /**
     * This yields the same URL as BookmarkAPI.archive with type "live"; here archiveIds[] comes
     * before token in the body, with one pair per id.
     */
    @FormUrlEncoded
    @POST("/live/{id}/bookmark")
    Observable<Response> archive(@Path("id") long id,
                                            @Field("archiveIds[]") List<Long> archiveIds,
                                            @Field("token") String token);

}
