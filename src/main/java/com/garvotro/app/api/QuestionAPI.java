/*
 * Question endpoints: paged listings, detail and answers, posting and editing, comments, votes,
 * follows, reports, bookmarks and invitations. Listing calls take page and token as query
 * parameters and reply with ListData pages; the vote and follow calls reply with a
 * Response<Integer>. Most writes are form-encoded POSTs with the token in the body. Invite is the
 * exception: it sends slug and token in the query string.
 */
package com.garvotro.app.api;

import com.garvotro.app.model.persistent.AnswerModel;
import com.garvotro.app.model.persistent.QuestionModel;
import com.garvotro.app.model.persistent.UserInvitedQuestionModel;
import com.garvotro.app.response.AddContentData;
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

public interface QuestionAPI {


    /**
     * The type string fills /question/{type}, so getQuestionList("newest", p, t) builds the same
     * request as getQuestionNewestList(p, t), and a type of "5" gives the same URL as detail(5L,
     * t).
     */
    @GET("/question/{type}")
    Observable<Response<ListData<QuestionModel>>> getQuestionList(@Path("type") String type,
                                                                  @Query("page") int page,
                                                                  @Query("token") String token);

    @GET("/question/newest")
    Observable<Response<ListData<QuestionModel>>> getQuestionNewestList(@Query("page") int page,
                                                                        @Query("token") String token);

    @GET("/question/unanswered")
    Observable<Response<ListData<QuestionModel>>> getUnansweredList(@Query("page") int page,
                                                                    @Query("token") String token);

    @GET("/question/hottest")
    Observable<Response<ListData<QuestionModel>>> getQuestionHotList(@Query("page") int page,
                                                                     @Query("token") String token);

    /**
     * Unlike the other listings, this one decodes its page items as UserInvitedQuestionModel.
     */
    @GET("/question/invited")
    Observable<Response<ListData<UserInvitedQuestionModel>>> getInvitedQuestionList(@Query("page") int page,
                                                                              @Query("token") String token);

    @GET("/question/following")
    Observable<Response<ListData<QuestionModel>>> getFollowingQuestionList(@Query("page") int page,
                                                                 @Query("token") String token);

    /**
     * questionId is a boxed Long, but Retrofit throws on a null path value, so callers must pass
     * an actual id.
     */
    @GET("/question/{id}")
    Observable<Response<QuestionModel>> detail(@Path("id") Long questionId, @Query("token") String token);

    /**
     * The argument named sessionId fills the id in /user/{id}/questions, so it chooses whose
     * questions are listed.
     */
    @GET("/user/{id}/questions")
    Observable<Response<ListData<QuestionModel>>> getUserQuestionList(@Path("id") Long sessionId, @Query("page") int page,
                                                                      @Query("token") String token);

    @GET("/question/tagged/{tag}")
    Observable<Response<ListData<QuestionModel>>> getQuestionTaggedList(@Path("tag") Long tagId, @Query("page") int page,
                                                                        @Query("token") String token);

    /**
     * Each tag id becomes its own tags[] field, sent after token, text and title.
     */
    @FormUrlEncoded
    @POST("/questions/add")
    Observable<Response<AddContentData>> addQuestion(@Field("token") String token, @Field("text") String text,
                                                     @Field("title") String title, @Field(value = "tags[]") List<Long> tagIds);

    /**
     * Retrofit drops null form fields, so a null comment leaves the reply field out, and a
     * non-null one is sent as reply.
     */
    @FormUrlEncoded
    @POST("/question/{id}/comments/add")
    Observable<Response> addComment(@Path("id") Long questionId, @Field("token") String token,
                                    @Field("text") String text, @Field("reply") Long comment);

    /**
     * Like, hate and follow each have a matching cancel call at a /cancel sub-path, and all six
     * reply with an Integer.
     */
    @FormUrlEncoded
    @POST("/question/{id}/like")
    Observable<Response<Integer>> like(@Path("id") Long questionId, @Field("token") String token);

    @FormUrlEncoded
    @POST("/question/{id}/like/cancel")
    Observable<Response<Integer>> likeCancel(@Path("id") Long questionId, @Field("token") String token);

    @FormUrlEncoded
    @POST("/question/{id}/hate")
    Observable<Response<Integer>> hate(@Path("id") Long questionId, @Field("token") String token);

    @FormUrlEncoded
    @POST("/question/{id}/hate/cancel")
    Observable<Response<Integer>> hateCancel(@Path("id") Long questionId, @Field("token") String token);

    @FormUrlEncoded
    @POST("/question/{id}/follow")
    Observable<Response<Integer>> follow(@Path("id") Long questionId, @Field("token") String token);

    @FormUrlEncoded
    @POST("/question/{id}/follow/cancel")
    Observable<Response<Integer>> followCancel(@Path("id") Long questionId, @Field("token") String token);

    /**
     * Answers come back as a plain List rather than a ListData page, and this call takes no page
     * argument.
     */
    @GET("/question/{id}/answers")
    Observable<Response<List<AnswerModel>>> answers(@Path("id") Long questionId, @Query("token") String token);

    /**
     * Only the text is sent here; no title or tags go with the edit.
     */
    @FormUrlEncoded
    @POST("/question/{id}/edit")
    Observable<Response<Integer>> edit(@Path("id") Long questionId, @Field("text") String text,
                                       @Field("token") String token);

    @FormUrlEncoded
    @POST("/question/{id}/report")
    Observable<Response> report(@Path("id") Long questionId, @Field("token") String token,
                                @Field("reason") String reason);

    /**
     * Argument order differs from the note and news bookmark calls: here the token comes before
     * the archiveIds list.
     */
    @FormUrlEncoded
    @POST("/question/{id}/bookmark")
    Observable<Response> archive(@Path("id") Long questionId, @Field("token") String token,
                                 @Field(value = "archiveIds[]") List<Long> archiveIds);

    @POST("/question/{id}/invite/user")
    Observable<Response> invite(@Path("id") long questionId, @Query("slug") String slug,
                                @Query("token") String token);

}
