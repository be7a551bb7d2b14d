/*
 * Declares the user-account HTTP endpoints as a Retrofit interface. Each method maps to one GET or
 * POST path and returns an RxJava Observable that emits the parsed Response envelope, typed by its
 * payload or left raw where no payload type is given. Most calls carry a token as a query or form
 * field, while login, register and the phone sign-up calls send credentials instead. Every path
 * starts with a slash, so Retrofit resolves it from the host of the base URL and drops any path
 * the base URL has. Several paths are shared by more than one method, which differ only in the
 * fields sent or in the type the payload is parsed into.
 */
package com.garvotro.app.api;

import com.garvotro.app.model.persistent.BalanceModel;
import com.garvotro.app.model.persistent.ChatBoxModel;
import com.garvotro.app.model.persistent.EventModel;
import com.garvotro.app.model.persistent.NewsModel;
import com.garvotro.app.model.persistent.NotifyMessageModel;
import com.garvotro.app.model.persistent.PageViewModel;
import com.garvotro.app.model.persistent.SNSBindingModel;
import com.garvotro.app.model.persistent.StatModel;
import com.garvotro.app.model.persistent.TagModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.response.EventListData;
import com.garvotro.app.response.ListData;
import com.garvotro.app.response.LoginUserData;
import com.garvotro.app.response.RankUserData;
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

public interface UserAPI {
    @GET("/user/balance")
    Observable<Response<BalanceModel>> balance(@Query("token") String token);

    /**
     * A null id makes Retrofit throw when the request is built, because path values may not be
     * null. A null token or type only leaves that query parameter out.
     */
    @GET("/user/{id}")
    Observable<Response<UserModel>> info(@Path("id") Long id, @Query("token") String token, @Query("type") String type);

    @GET("/u/{slug}")
    Observable<Response<UserModel>> infoBySlug(@Path("slug") String slug, @Query("token") String token, @Query("type") String type);

    @GET("/user/me")
    Observable<Response<UserModel>> me(@Query("token") String token);

    /**
     * Unlike the overload below, this one sends no birthday field. Both post to the same path, and
     * a null argument is left out of the form rather than sent empty.
     */
    @FormUrlEncoded
    @POST("/user/profile/edit")
    Observable<Response> profileUpdate(@Field("name") String name, @Field("gender") Integer gender,
                                       @Field("city") Long cityId, @Field("homepage") String homepage,
                                       @Field("description") String description, @Field("token") String token);

    @FormUrlEncoded
    @POST("/user/profile/edit")
    Observable<Response> profileUpdate(@Field("name") String name, @Field("gender") Integer gender,
                                       @Field("birthday") String birthday, @Field("city") Long cityId,
                                       @Field("homepage") String homepage, @Field("description") String description,
                                       @Field("token") String token);

    @GET("/user/stat")
    Observable<Response<StatModel>> stat(@Query("token") String token);

    @GET("/user/activetags")
    Observable<Response<List<TagModel>>> activeTags(@Query("token") String token);

    @GET("/user/activeUsers")
    Observable<Response<List<UserModel>>> activeUsers();

    /**
     * Retrofit expands the array into one ids[] field per element, so {3, 7} is sent as
     * ids[]=3&ids[]=7, and an empty array sends no ids[] field.
     */
    @FormUrlEncoded
    @POST("/user/follow")
    Observable<Response> followList(@Field("ids[]") long[] id, @Field("token") String token);

    @FormUrlEncoded
    @POST("/user/{id}/follow")
    Observable<Response<UserModel>> follow(@Path("id") Long id, @Field("token") String token);

    @FormUrlEncoded
    @POST("/user/{id}/follow/cancel")
    Observable<Response> unFollow(@Path("id") Long id, @Field("token") String token);

    @FormUrlEncoded
    @POST("/user/login")
    Observable<Response<LoginUserData>> login(@Field("username") String username, @Field("password") String password);

    /**
     * oauthBind posts the same fields to the same path but parses the payload as a map of
     * SNSBindingModel instead of LoginUserData. Which of the two applies is chosen by the caller.
     */
    @FormUrlEncoded
    @POST("/user/oauth")
    Observable<Response<LoginUserData>> oauth(@Field("accessToken") String accessToke, @Field("type") String type, @Field("token") String token);

    @FormUrlEncoded
    @POST("/user/oauth")
    Observable<Response<Map<String, SNSBindingModel>>> oauthBind(@Field("accessToken") String accessToke, @Field("type") String type, @Field("token") String token);

    /**
     * Instead of one accessToken field, the WeChat variants send two fields with bracketed names,
     * so the access token and the union id travel as sub-keys of accessToken.
     */
    @FormUrlEncoded
    @POST("/user/oauth")
    Observable<Response<LoginUserData>> wechatOAuth(@Field("accessToken[access_token]") String accessToken,
                                                    @Field("accessToken[unionid]") String unionid,
                                                    @Field("type") String type,
                                                    @Field("token") String token);

    @FormUrlEncoded
    @POST("/user/oauth")
    Observable<Response<Map<String, SNSBindingModel>>> wechatOAuthBind(@Field("accessToken[access_token]") String accessToken,
                                                                       @Field("accessToken[unionid]") String unionid,
                                                                       @Field("type") String type,
                                                                       @Field("token") String token);


    /**
     * Each map entry becomes one multipart part, named by its key, with the RequestBody as its
     * content. Retrofit throws if the map, a key or a value is null.
     */
    @Multipart
    @POST("/user/avatar/upload")
    Observable<Response<String>> avatarUpload(@PartMap Map<String, RequestBody> map);

    @FormUrlEncoded
    @POST("/user/forgot")
    Observable<Response> forgot(@Field("mail") String mail, @Field("key") String key, @Field("captcha") String captcha);

    @FormUrlEncoded
    @POST("/user/reactivate")
    Observable<Response> reactive(@Field("token") String token, @Field("mail") String mail);

    @FormUrlEncoded
    @POST("/user/register")
    Observable<Response<LoginUserData>> register(@Field("name") String name, @Field("mail") String mail, @Field("password") String password);

    /**
     * A GET here returns a PageViewModel, while markPageView POSTs a type to this same path.
     */
    @GET("/user/events/viewed")
    Observable<Response<PageViewModel>> pageView(@Query("token") String token);

    /**
     * Three methods read /user/events. events1 parses the list into EventListData, and the two
     * events overloads parse it into ListData of EventModel or of ChatBoxModel. Only the
     * ChatBoxModel overload sends pageSize.
     */
    @GET("/user/events")
    Observable<Response<EventListData>> events1(@Query("token") String token, @Query("page") int page, @Query("type") String type);

    @GET("/user/events")
    Observable<Response<ListData<EventModel>>> events(@Query("token") String token, @Query("page") int page, @Query("type") String type);

    @GET("/user/events")
    Observable<Response<ListData<ChatBoxModel>>> events(@Query("token") String token, @Query("page") int page,
                                                       @Query("pageSize") int pageSize, @Query("type") String type);

    @FormUrlEncoded
    @POST("/user/events/viewed")
    Observable<Response> markPageView(@Field("type") String type, @Field("token") String token);

    /**
     * Like activeUsers, this sends no token or other parameter.
     */
    @GET("/user/list")
    Observable<Response<RankUserData>> rankList();

    /**
     * userId and page are primitives, so unlike info's id they can't be null and are always sent.
     */
    @GET("/user/{id}/news")
    Observable<Response<ListData<NewsModel>>> newsList(@Path("id") long userId, @Query("token") String token, @Query("page") int page);

    @GET("/user/{id}/users/following")
    Observable<Response<ListData<UserModel>>> followingUser(@Path("id") long userId, @Query("token") String token, @Query("page") int page);

    /**
     * markNotifyMessage POSTs a type to this same path.
     */
    @GET("/user/events/notify")
    Observable<Response<NotifyMessageModel>> getNotifyMessage(@Query("token") String token);


    @FormUrlEncoded
    @POST("/user/events/notify")
    Observable<Response> markNotifyMessage(@Field("type") String type, @Field("token") String token);

    @FormUrlEncoded
    @POST("/user/messages/all/view")
    Observable<Response> viewAllMessage(@Field("token") String token);

    @FormUrlEncoded
    @POST("/user/events/all/view")
    Observable<Response> viewAllEvents(@Field("token") String token);

    @FormUrlEncoded
    @POST("/user/event/{id}/view")
    Observable<Response> viewEvent(@Path("id") Long id, @Field("token") String token);

    @GET("/user/event/{id}")
    Observable<Response<EventModel>> eventDetail(@Path("id") Long id, @Query("token") String token);

    @FormUrlEncoded
    @POST("/user/bind/exists")
    Observable<Response<LoginUserData>> bindExists(@Field("mail") String mail, @Field("password") String password, @Field("token") String token);

    @FormUrlEncoded
    @POST("/user/bind/register")
    Observable<Response<LoginUserData>> bindRegister(@Field("mail") String mail, @Field("name") String name, @Field("token") String token);

    @FormUrlEncoded
    @POST("/user/bind/cancel")
    Observable<Response> cancelBind(@Field("id") String id, @Field("type") String type, @Field("token") String token);

    @FormUrlEncoded
    @POST("/user/password/reset")
    Observable<Response> resetPassword(@Field("password") String password, @Field("token") String token);

    /* Phone UserAPI start */

    @FormUrlEncoded
    @POST("/user/phone/register")
    Observable<Response> registerWithPhone(@Field("name") String name, @Field("phone") String phone, @Field("password") String password);

    /**
     * This call resends the name, phone and password given to registerWithPhone, adds the code
     * field, and unlike registerWithPhone returns LoginUserData.
     */
    @FormUrlEncoded
    @POST("/user/phone/register/check")
    Observable<Response<LoginUserData>> registerCheckPhoneCode(@Field("name") String name, @Field("phone") String phone,
                                                               @Field("code") String code, @Field("password") String password);

    /**
     * Each phone flow here pairs two paths, where the second ends in /check and adds a code field:
     * forgot with forgot/check, bind with bind/check, and change with change/check.
     */
    @FormUrlEncoded
    @POST("/user/phone/forgot")
    Observable<Response> phoneForgotPassword(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("/user/phone/forgot/check")
    Observable<Response<LoginUserData>> phoneForgotCheck(@Field("phone") String phone, @Field("code") String code);

    @FormUrlEncoded
    @POST("/user/phone/bind")
    Observable<Response> phoneBind(@Field("phone") String phone, @Field("token") String token);

    @FormUrlEncoded
    @POST("/user/phone/bind/check")
    Observable<Response> phoneBindCheck(@Field("phone") String phone, @Field("code") String code, @Field("token") String token);

    @FormUrlEncoded
    @POST("/user/phone/change")
    Observable<Response> phoneChange(@Field("phone") String phone, @Field("token") String token);

    @FormUrlEncoded
    @POST("/user/phone/new/bind")
    Observable<Response> phoneNewBind(@Field("phone") String phone, @Field("token") String token);

    @FormUrlEncoded
    @POST("/user/phone/change/check")
    Observable<Response> phoneChangeCheck(@Field("phone") String phone, @Field("code") String code, @Field("token") String token);

    /**
     * oauthPhoneSendCode posts to this path plus /code and sends no code field. This call adds the
     * code and a name and returns LoginUserData.
     */
    @FormUrlEncoded
    @POST("/user/phone/bind/register")
    Observable<Response<LoginUserData>> oauthPhoneRegister(@Field("phone") String phone, @Field("name") String name,
                                                           @Field("code") String code, @Field("token") String token);

    @FormUrlEncoded
    @POST("/user/phone/bind/register/code")
    Observable<Response> oauthPhoneSendCode(@Field("phone") String phone, @Field("token") String token);
    /* Phone UserAPI end*/
}
