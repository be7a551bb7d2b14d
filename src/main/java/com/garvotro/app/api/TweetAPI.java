/*
 * Tweet calls: own and per-user lists, detail, comments, likes, posting and deleting, image
 * upload, and tweet notifications. addTweetImage decodes straight to a List<String> with no
 * Response wrapper, the same type that addTweet sends as its images[] list. The upload takes no
 * token argument, while every other call here sends one.
 */
package com.garvotro.app.api;

import com.garvotro.app.model.persistent.CommentModel;
import com.garvotro.app.model.persistent.TweetModel;
import com.garvotro.app.model.persistent.TweetNotificationModel;
import com.garvotro.app.response.CommentData;
import com.garvotro.app.response.ListData;
import com.garvotro.app.response.Response;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface TweetAPI {
    /**
     * The own list pages by a primitive before value that is always sent, while the per-user list
     * pages by page number.
     */
    @GET("/user/tweets")
    Observable<Response<ListData<TweetModel>>> getTweetList(@Query("token") String token,
                                                            @Query("before") long before);

    @GET("/user/{id}/tweets")
    Observable<Response<ListData<TweetModel>>> getUserTweetList(@Path("id") long sessionId,
                                                                @Query("token") String token,
                                                                @Query("page") int page);

    @FormUrlEncoded
    @POST("/tweet/{id}/like")
    Observable<Response> likeTweet(@Path("id") long id, @Field("token") String token);

    @FormUrlEncoded
    @POST("/tweet/{id}/like/cancel")
    Observable<Response> cancelLikeTweet(@Path("id") long id, @Field("token") String token);

    @GET("/tweet/{id}")
    Observable<Response<TweetModel>> tweetDetail(@Path("id") long id, @Query("token") String token);

    @GET("/tweet/{id}/comments")
    Observable<Response<ListData<CommentModel>>> tweetComments(@Path("id") long id,
                                                               @Query("token") String token,
                                                               @Query("page") int page);

    /**
     * Retrofit drops null form fields, so a null replyId leaves reply out of the form; otherwise
     * the id is sent as reply.
     */
    @FormUrlEncoded
    @POST("/tweet/{id}/comments/add")
    Observable<Response<CommentData>> addComment(@Path("id") long id, @Field("token") String token,
                                                 @Field("text") String content, @Field("reply") Long replyId);

    /**
     * Each image string becomes one images[] field, so two strings give images[]=a&images[]=b; the
     * argument named storedToken still goes out as token.
     */
    @FormUrlEncoded
    @POST("/tweets/add")
    Observable<Response> addTweet(@Field("token") String storedToken, @Field("text") String content,
                                  @Field(value = "images[]") List<String> imageUrls);

    @FormUrlEncoded
    @POST("/tweet/{id}/delete")
    Observable<Response> deleteTweet(@Path("id") long id, @Field("token") String token);

    @Multipart
    @POST("/tweet/image/upload")
    Observable<List<String>> addTweetImage(@PartMap Map<String, RequestBody> params);

    @GET("/tweet/notifications")
    Observable<Response<List<TweetNotificationModel>>> notifications(@Query("token") String token);

    /**
     * Marks one notification, chosen by the id in the path.
     */
    @FormUrlEncoded
    @POST("/tweet/notification/{id}/mark")
    Observable<Response> markNotification(@Path("id") long notificationId, @Field("token") String token);
}
