/*
 * Wraps the user HTTP API as RxJava observables for profile, feed, follow, phone, login and
 * registration calls. Each method reads the token from the injected UserStore when the request
 * needs one, sends the call through the API built from the injected Retrofit, applies the
 * inherited transformer and usually unwraps the response's data. Login and registration flows
 * write the returned user and token back into the store before emitting, so later calls carry the
 * new token. The paged list methods share one loading flag and one currentPage counter, so they
 * behave as a single pager: a page loaded for one list moves the counter for all of them.
 */
package com.garvotro.app.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garvotro.app.api.UserAPI;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.exception.ErrorCodes;
import com.garvotro.app.auth2.UserStore;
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
import com.garvotro.app.model.view.EventViewModel;
import com.garvotro.app.response.EventListData;
import com.garvotro.app.response.ListData;
import com.garvotro.app.response.LoginUserData;
import com.garvotro.app.response.RankUserData;
import com.garvotro.app.response.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

import rx.Observable;

public class UserService extends BaseRepository {
    /**
     * Created from the injected Retrofit in the constructor, and every request in this class goes
     * through it.
     */
    private UserAPI userApi;
    @Inject
    UserStore account;

    @Inject
    Retrofit retrofit;

    /**
     * Set when a paged request is subscribed and cleared when it terminates or is unsubscribed.
     * While it is set, getEvents, getChatBoxes, getNews and getEventViewModels return an empty
     * observable.
     */
    private boolean loading;
    /**
     * Holds the last page number the server reported for any paged list, and a non-refresh call
     * asks for currentPage + 1. It starts at 1, so the first non-refresh call requests page 2.
     */
    private int currentPage = 1;

    public UserService(Context context) {
        super(context);

        loading = false;
        // Injection must come before the next line, which reads the injected retrofit field.
        getComponent().inject(this);

        userApi = retrofit.create(UserAPI.class);
    }

    public Observable<ListData<EventModel>> getEvents(boolean refresh, String tabName) {
        // An empty observable completes without emitting, so a caller asking while another page is
        // in flight gets no items and no request is sent.
        if (loading) {
            return Observable.empty();
        }

        String token = account.getToken();

        // The page is fixed when the method is called, not on subscribe. Refresh gives page 1;
        // otherwise, with currentPage at 3, this asks for page 4.
        int page = refresh ? 1 : currentPage + 1;

        // currentPage takes the page number the server reports rather than the one requested.
        // loading is cleared on both terminate and unsubscribe, so a cancelled request does not
        // block later ones.
        Observable<ListData<EventModel>> ob = userApi
                .events(token, page, tabName)
                .doOnSubscribe(() -> loading = true)
                .doOnNext(newEventRaw -> currentPage = newEventRaw.data.page.getCurrent())
                .doOnTerminate(() -> loading = false)
                .doOnUnsubscribe(() -> loading = false)
                .map(newEventRaw -> newEventRaw.data)
                .compose(getTransformer());

        return ob;
    }

    public Observable<ListData<ChatBoxModel>> getChatBoxes(boolean refresh, String tabName) {
        if (loading) {
            return Observable.empty();
        }

        String token = account.getToken();

        int page = refresh ? 1 : currentPage + 1;

        // Paging works as in getEvents and shares loading and currentPage with it, but this calls
        // the events overload that also takes a page size of 20.
        Observable<ListData<ChatBoxModel>> ob = userApi
                .events(token, page, 20, tabName)
                .doOnSubscribe(() -> loading = true)
                .doOnNext(newEventRaw -> currentPage = newEventRaw.data.page.getCurrent())
                .doOnTerminate(() -> loading = false)
                .doOnUnsubscribe(() -> loading = false)
                .map(newEventRaw -> newEventRaw.data)
                .compose(getTransformer());

        return ob;
    }

    public Observable<UserModel> getCurrentUser() {
        String token = account.getToken();

        // As a side effect, rank, questions and articles are copied onto the user kept in the
        // store before the emitted UserModel reaches the subscriber. Other fields of the stored
        // user are left as they were.
        final Observable<UserModel> ob = userApi.me(token)
                .map(meRespData -> meRespData.data)
                .doOnNext(meModel -> {
                    int rank = meModel.getRank();
                    int questions = meModel.getQuestions();
                    int articles = meModel.getArticles();

                    UserModel persistentUserModel = account.getUser();
                    persistentUserModel.setRank(rank);
                    persistentUserModel.setQuestions(questions);
                    persistentUserModel.setArticles(articles);
                })
                .compose(getTransformer());

        return ob;
    }

    public Observable<UserModel> getUserInfo(Long userId, String userName) {
        String token = account.getToken();

        return userApi.info(userId, token, userName)
                .compose(getTransformer())
                .map(respUserData -> respUserData.data);
    }

    public Observable<UserModel> getUserInfoBySlug(String userSlug, String invitedBy) {
        String token = account.getToken();

        return userApi.infoBySlug(userSlug, token, invitedBy)
                .compose(getTransformer())
                .map(respUserData -> respUserData.data);
    }

    public Observable<EventModel> getEventDetail(Long eventId) {
        String token = account.getToken();

        return userApi.eventDetail(eventId, token)
                .compose(getTransformer())
                .map(respData -> respData.data);
    }

    public Observable<Object> updateProfile(String nickName, Integer gender, String signature,
                                            Long cityId, String blog, String reserve) {
        String token = account.getToken();

        return userApi.profileUpdate(nickName, gender, signature, cityId, blog, reserve, token)
                .compose(getTransformer());
    }

    public Observable<Response<String>> uploadAvatar(File avatarFile) {
        String token = account.getToken();
        // A one-element array lets the create lambda hand the temp file to the cleanup step later
        // in the chain, because a lambda can only capture effectively final locals.
        final File[] resizedHolder = new File[1];

        // Observable.create defers resizing and part building until subscription, and does none of
        // it if the subscriber has already unsubscribed.
        Observable<Map<String, RequestBody>> partMapOb = Observable.create(subscriber -> {
            if (!subscriber.isUnsubscribed()) {
                Map<String, RequestBody> fileParts = new HashMap<>();
                fileParts.put("token",
                        RequestBody.create(MediaType.parse("text/plain; charset=UTF-8"), token));

                String name = avatarFile.getName();
                String filePath = avatarFile.getPath();

                try {
                    long fileSize = avatarFile.length();
                    // The temp file is deleted once the upload terminates; deleteOnExit only
                    // covers a process exit before that point.
                    File resizedFile = File.createTempFile(System.currentTimeMillis() + "-sfpng", null);
                    resizedFile.deleteOnExit();
                    resizedHolder[0] = resizedFile;

                    // Downsample the image in proportion to how far the file exceeds 200 KB
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, this first decode only reads the image
                    // dimensions into options and allocates no pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filePath, options);
                    int height = options.outHeight;
                    int width = options.outWidth;
                    // Sampling follows file size. An 800 KB file gives ratio 4, scale 2 and
                    // inSampleSize (int) 2.5 = 2, so width and height are halved. A file of 200 KB
                    // or less gives scale at most 1 and inSampleSize 0 or 1, which leave the image
                    // at full size.
                    float ratio = (float) fileSize / (200 * 1024);
                    double scale = Math.sqrt(ratio);
                    options.outHeight = (int) (height / scale);
                    options.outWidth = (int) (width / scale);
                    options.inSampleSize = (int) (scale + .5);
                    options.inJustDecodeBounds = false;
                    // If this decode cannot read the file it returns null, and the compress call
                    // below then throws inside the try, which ends the stream with onError.
                    Bitmap bitmap = BitmapFactory.decodeFile(avatarFile.getAbsolutePath(), options);
                    FileOutputStream out = new FileOutputStream(resizedFile);
                    try {
                        // JPEG at quality 50 shrinks the upload further. The finally block closes
                        // the stream even when compress throws.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
                    } finally {
                        out.close();
                    }

                    RequestBody avatarBody = RequestBody.create(MediaType.parse("image/*"), resizedFile);
                    fileParts.put("token",
                            RequestBody.create(MediaType.parse("text/plain; charset=UTF-8"), token));
                    // The part name carries the filename into the multipart header
                    fileParts.put("avatar\"; filename=\"" + name, avatarBody);
                } catch (Throwable e) {
                    // Any failure while resizing or writing ends the stream with that error and no
                    // upload is sent. The temp file, if it was created, is still removed by the
                    // cleanup step.
                    subscriber.onError(e);
                    return;
                }

                subscriber.onNext(fileParts);
                subscriber.onCompleted();
            }
        });

        // flatMap sends the finished part map to the upload endpoint. doAfterTerminate deletes the
        // resized file after completion or error; it does not run on unsubscribe alone.
        return partMapOb
                .flatMap(partMap -> userApi.avatarUpload(partMap))
                .doAfterTerminate(() -> {
                    if (resizedHolder[0] != null) {
                        resizedHolder[0].delete();
                    }
                })
                .compose(getTransformer());
    }

    public Observable<Object> viewAllEvents() {
        String token = account.getToken();

        return userApi.viewAllEvents(token)
                .compose(getTransformer());
    }

    public Observable<Object> viewAllMessages() {
        String token = account.getToken();

        return userApi.viewAllMessage(token)
                .compose(getTransformer());
    }

    public Observable<Object> viewEvent(long eventId) {
        String token = account.getToken();

        return userApi.viewEvent(eventId, token)
                .compose(getTransformer());
    }

    public Observable<UserModel> followUser(long userId) {
        String token = account.getToken();

        return userApi.follow(userId, token)
                .map(respUserData -> respUserData.data)
                .compose(getTransformer());
    }

    public Observable<Object> unfollowUser(long userId) {
        String token = account.getToken();

        return userApi.unFollow(userId, token)
                .compose(getTransformer());
    }

    public Observable<ListData<NewsModel>> getNews(boolean refresh, long userId) {
        if (loading) {
            return Observable.empty();
        }

        String token = account.getToken();

        int page = refresh ? 1 : currentPage + 1;

        // The transformer is applied before the loading hooks here, and currentPage is read from
        // the unwrapped list after map, not from the raw response as in getEvents.
        return userApi.newsList(userId, token, page)
                .compose(getTransformer())
                .doOnSubscribe(() -> loading = true)
                .doOnTerminate(() -> loading = false)
                .doOnUnsubscribe(() -> loading = false)
                .map(respListData -> respListData.data)
                .doOnNext(eventModelListData -> currentPage = eventModelListData.page.getCurrent());
    }

    /**
     * 获取当前用户全部动态
     */
    public Observable<EventListData> getEventViewModels(boolean refresh, String tabName) {
        if (loading) {
            return Observable.empty();
        }

        String token = account.getToken();

        int page = refresh ? 1 : currentPage + 1;
        return userApi.events1(token, page, tabName)
                .map(respEvent -> respEvent.data)
                .doOnSubscribe(() -> loading = true)
                .doOnNext(eventListData -> {
                    // Each EventModel in the page is wrapped in an EventViewModel tagged with
                    // tabName, in the same order, and the list is stored in viewModels before the
                    // item reaches the subscriber. An empty rows list gives an empty viewModels
                    // list.
                    List<EventModel> eventList = eventListData.rows;
                    int size = eventList.size();

                    List<EventViewModel> eventViewModelList = new ArrayList<>(size);
                    for (int i = 0; i < size; i++) {
                        EventViewModel viewModel = new EventViewModel(eventList.get(i), tabName);
                        eventViewModelList.add(viewModel);
                    }

                    eventListData.viewModels = eventViewModelList;
                    currentPage = eventListData.page.getCurrent();
                })
                .doOnTerminate(() -> loading = false)
                .doOnUnsubscribe(() -> loading = false)
                .compose(getTransformer());
    }

    public Observable<StatModel> getStat() {
        String token = account.getToken();

        return userApi.stat(token)
                .map(statRespData -> statRespData.data)
                .compose(getTransformer());
    }

    /**
     * 获取PageView
     */
    public Observable<PageViewModel> getPageView() {
        String token = account.getToken();

        return userApi.pageView(token)
                .map(respData -> respData.data)
                .compose(getTransformer());
    }

    public Observable<Object> markPageViewed(String pv) {
        String token = account.getToken();

        return userApi.markPageView(pv, token).compose(getTransformer());
    }

    public Observable<NotifyMessageModel> getNotifyMessages() {
        String token = account.getToken();

        return userApi.getNotifyMessage(token)
                .map(respData -> respData.data)
                .compose(getTransformer());
    }

    public Observable<Object> markNotifyMessage(String pv) {
        String token = account.getToken();

        return userApi.markNotifyMessage(pv, token)
                .map(respData -> respData.data)
                .compose(getTransformer());
    }

    public Observable<LoginUserData> login(String username, String password) {
        return userApi.login(username, password)
                .doOnNext(loginUserDataResponse -> {
                    // The store is updated inside doOnNext, before map passes LoginUserData on, so
                    // subscribers already see the logged-in state and the new token.
                    LoginUserData loginUserData = loginUserDataResponse.data;
                    account.setLoggedIn(true);
                    UserModel userModel = loginUserData.user;
                    String accessToken = loginUserData.token;

                    account.setUser(userModel);
                    account.setToken(accessToken);
                })
                .map(loginUserDataResponse -> loginUserDataResponse.data)
                .compose(getTransformer());
    }

    public Observable<RankUserData> getRankList() {
        return userApi.rankList()
                .map(rankUserDataResponse -> rankUserDataResponse.data)
                .compose(getTransformer());
    }

    public Observable<LoginUserData> loginWithOAuth(String accessToken, String platform) {
        // The third argument is sent as null. The returned user and token are stored the same way
        // as in login.
        return userApi.oauth(accessToken, platform, null)
                .doOnNext(loginUserDataResponse -> {
                    LoginUserData userModel = loginUserDataResponse.data;
                    UserModel u = userModel.user;
                    String avatarUrl = u.getAvatarUrl();
                    String token = userModel.token;

                    u.setAvatarUrl(avatarUrl);
                    account.setLoggedIn(true);
                    account.setUser(u);
                    account.setToken(token);
                })
                .map(loginUserDataResponse -> loginUserDataResponse.data)
                .compose(getTransformer());
    }

    public Observable<Map<String, SNSBindingModel>> bindOAuth(String accessToken, String platform) {
        // Links a third-party account to the signed-in user with the stored token. The store is
        // not changed, and the result maps keys to SNSBindingModel entries.
        String token = account.getToken();

        return userApi.oauthBind(accessToken, platform, token)
                .map(respData -> respData.data)
                .compose(getTransformer());
    }

    public Observable<LoginUserData> loginWithWechat(String code, String state) {
        // Sends the fixed platform string "weixin.app" with the code and state, then stores the
        // user and token as loginWithOAuth does.
        return userApi.wechatOAuth(code, state, "weixin.app", null)
                .doOnNext(loginUserDataResponse -> {
                    LoginUserData userModel = loginUserDataResponse.data;
                    UserModel u = userModel.user;
                    String avatarUrl = u.getAvatarUrl();
                    String token = userModel.token;

                    u.setAvatarUrl(avatarUrl);
                    account.setLoggedIn(true);
                    account.setUser(u);
                    account.setToken(token);
                })
                .map(loginUserDataResponse -> loginUserDataResponse.data)
                .compose(getTransformer());
    }

    public Observable<Map<String, SNSBindingModel>> bindWechat(String code, String state) {
        String token = account.getToken();

        // Same endpoint family and platform string as loginWithWechat, but it sends the stored
        // token and only returns the binding map, leaving the store unchanged.
        return userApi.wechatOAuthBind(code, state, "weixin.app", token)
                .map(respData -> respData.data)
                .compose(getTransformer());
    }

    public Observable<LoginUserData> loginWithBindAccount(String username, String password, String oauthToken) {
        return userApi.bindExists(
                username,
                password,
                oauthToken)
                .doOnNext(loginUserDataResponse -> {
                    LoginUserData userModel = loginUserDataResponse.data;
                    String token = userModel.token;
                    // A response without a token counts as failure. The APIException thrown here
                    // reaches subscribers as onError with the server's message, and the store is
                    // left untouched.
                    if (token == null) {
                        throw new APIException(ErrorCodes.CODE_65533, loginUserDataResponse.message.toString());
                    }
                    UserModel u = userModel.user;
                    u.setAvatarUrl(u.getAvatarUrl());
                    account.setLoggedIn(true);
                    account.setUser(u);
                    account.setToken(token);
                })
                .map(loginUserDataResponse -> loginUserDataResponse.data)
                .compose(getTransformer());
    }

    public Observable<LoginUserData> registerAndBind(String username, String password, String oauthToken) {
        // Stores the returned user and token like login, but has no null-token check, unlike
        // loginWithBindAccount.
        return userApi.bindRegister(
                username,
                password,
                oauthToken)
                .doOnNext(loginUserDataResponse -> {
                    LoginUserData userModel = loginUserDataResponse.data;
                    UserModel u = userModel.user;
                    String avatarUrl = u.getAvatarUrl();
                    String token = userModel.token;

                    u.setAvatarUrl(avatarUrl);
                    account.setLoggedIn(true);
                    account.setUser(u);
                    account.setToken(token);
                })
                .map(loginUserDataResponse -> loginUserDataResponse.data)
                .compose(getTransformer());
    }

    public Observable<Object> forgotPassword(String captcha, String email, String newPassword) {
        return userApi.forgot(captcha, email, newPassword)
                .compose(getTransformer());
    }

    public Observable<LoginUserData> register(String captcha, String email, String password) {
        // The API takes email before captcha, so the first two arguments are passed in swapped
        // order.
        return userApi.register(email, captcha, password)
                .map(loginUserDataResponse -> loginUserDataResponse.data)
                .doOnNext(loginUserData -> {
                    UserModel u = loginUserData.user;
                    String avatarUrl = u.getAvatarUrl();
                    String token = loginUserData.token;

                    u.setAvatarUrl(avatarUrl);
                    account.setLoggedIn(true);
                    account.setUser(u);
                    account.setToken(token);
                })
                .compose(getTransformer());
    }

    public Observable<Object> registerWithPhone(String captcha, String phone, String password) {
        // Phone moves to the first argument. Unlike register, this leaves the store unchanged.
        // Among the phone registration calls, verifyRegisterPhoneCode and registerWithOAuthPhone
        // are the ones that store a user and token.
        return userApi.registerWithPhone(phone, captcha, password)
                .map(respData -> respData.data)
                .compose(getTransformer());
    }

    public Observable<LoginUserData> registerWithOAuthPhone(String captcha, String code, String phone, String name) {
        return userApi.oauthPhoneRegister(captcha, code, phone, name)
                .map(respData -> respData.data)
                .doOnNext(loginUserData -> {
                    UserModel u = loginUserData.user;
                    String avatarUrl = u.getAvatarUrl();
                    String token = loginUserData.token;

                    u.setAvatarUrl(avatarUrl);
                    account.setLoggedIn(true);
                    account.setUser(u);
                    account.setToken(token);
                })
                .compose(getTransformer());
    }

    public Observable<Object> sendOAuthPhoneCode(String captcha, String phone) {
        return userApi.oauthPhoneSendCode(captcha, phone)
                .map(respData -> respData.data)
                .compose(getTransformer());
    }

    public Observable<LoginUserData> verifyRegisterPhoneCode(String captcha, String phoneCode, String phone, String name) {
        // Arguments are reordered to phone, captcha, phoneCode and name for the API. On success
        // the user and token are stored as in login.
        return userApi.registerCheckPhoneCode(phone, captcha, phoneCode, name)
                .map(respData -> respData.data)
                .doOnNext(loginUserData -> {
                    UserModel u = loginUserData.user;
                    String avatarUrl = u.getAvatarUrl();
                    String token = loginUserData.token;

                    u.setAvatarUrl(avatarUrl);
                    account.setLoggedIn(true);
                    account.setUser(u);
                    account.setToken(token);
                })
                .compose(getTransformer());
    }

    public Observable<Response> sendPhoneForgotPassword(String phone) {
        return userApi.phoneForgotPassword(phone)
                .compose(getTransformer());
    }

    public Observable<LoginUserData> checkPhoneForgot(String code, String key) {
        // Emits LoginUserData but does not write it to the store.
        return userApi.phoneForgotCheck(code, key)
                .compose(getTransformer())
                .map(respData -> respData.data);
    }

    public Observable<Object> bindPhone(String phone) {
        String token = account.getToken();

        return userApi.phoneBind(phone, token)
                .map(respData -> respData.data)
                .compose(getTransformer());
    }

    public Observable<Object> bindNewPhone(String phone) {
        String token = account.getToken();

        return userApi.phoneNewBind(phone, token)
                .map(respData -> respData.data)
                .compose(getTransformer());
    }

    public Observable<Object> checkPhoneBind(String code, String phone) {
        String token = account.getToken();

        return userApi.phoneBindCheck(code, phone, token)
                .compose(getTransformer())
                .map(respData -> respData.data);
    }

    public Observable<Object> changePhone(String newPhone) {
        String token = account.getToken();

        return userApi.phoneChange(newPhone, token)
                .map(respData -> respData.data)
                .compose(getTransformer());
    }

    /**
     * The token parameter is forwarded as given and is separate from the stored account token,
     * which goes last as access_token.
     */
    public Observable<Object> checkPhoneChange(String token, String code) {
        String access_token = account.getToken();

        return userApi.phoneChangeCheck(token, code, access_token)
                .compose(getTransformer())
                .map(respData -> respData.data);
    }

    public Observable<Object> resetPassword(String captcha, String newPassword) {
        return userApi.resetPassword(captcha, newPassword)
                .compose(getTransformer())
                .map(respData -> respData.data);
    }

    /**
     * 获取关注的用户列表
     */
    public Observable<ListData<UserModel>> getFollowingUsers(boolean refresh, long userId) {
        String token = account.getToken();
        // Shares currentPage with the other paged lists and sets loading while in flight. Unlike
        // getNews, it does not check loading before starting.
        int current = refresh ? 1 : currentPage + 1;

        return userApi.followingUser(userId, token, current)
                .compose(getTransformer())
                .doOnSubscribe(() -> loading = true)
                .doOnTerminate(() -> loading = false)
                .doOnUnsubscribe(() -> loading = false)
                .map(respData -> respData.data)
                .doOnNext(userListData -> currentPage = userListData.page.getCurrent());
    }

    /**
     * Lets callers check whether a paged request is in flight before asking for the next page.
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * 取消驳接第三方
     */
    public Observable<Object> cancelBind(String provider, String phoneCode) {
        String token = account.getToken();

        return userApi.cancelBind(provider, phoneCode, token)
                .compose(getTransformer())
                .map(respData -> respData.data);
    }

    public Observable<List<TagModel>> getActiveTags() {
        String token = account.getToken();

        return userApi.activeTags(token)
                .map(respData -> respData.data)
                .compose(getTransformer());
    }

    public Observable<Object> react(String day) {
        String token = account.getToken();

        return userApi.reactive(token, day)
                .compose(getTransformer())
                .map(respData -> respData.data);
    }

    public Observable<Object> followUsers(long[] ids) {
        String token = account.getToken();

        // All ids are sent together in a single request with the stored token.
        return userApi.followList(ids, token)
                .compose(getTransformer())
                .map(respData -> respData.data);
    }

    public Observable<List<UserModel>> getActiveUsers() {
        // Sends no token, like getRankList and the login calls, so it does not depend on the
        // store.
        return userApi.activeUsers()
                .compose(getTransformer())
                .map(respData -> respData.data);
    }

    public Observable<BalanceModel> getBalance() {
        String token = account.getToken();

        return userApi.balance(token)
                .compose(getTransformer())
                .map(respData -> respData.data);
    }
}
