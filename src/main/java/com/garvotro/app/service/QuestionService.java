/*
 * Serves questions through a Retrofit-built QuestionAPI: paged lists, detail, likes, hates,
 * follows, adding, reporting, commenting, archiving, inviting and answers. Each request method
 * reads the token from the injected UserStore when it runs and routes the response through the
 * base class transformer. Paged lists share currentPage, which every paged response overwrites
 * with the server's current page. getQuestionsByType also uses the volatile loading flag, so a
 * second call made while one load is subscribed emits nothing. The TYPE constants select the
 * endpoint in getQuestionsByType, and FILTER_USER selects the per-user list in getQuestions.
 */
package com.garvotro.app.service;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.garvotro.app.api.QuestionAPI;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.Page;
import com.garvotro.app.model.persistent.AnswerModel;
import com.garvotro.app.model.persistent.QuestionModel;
import com.garvotro.app.model.persistent.UserInvitedQuestionModel;
import com.garvotro.app.response.AddContentData;
import com.garvotro.app.response.ListData;
import com.garvotro.app.response.Response;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

import rx.Observable;

public class QuestionService extends BaseRepository {

    public static final int TYPE_NEWEST = 0;
    public static final int TYPE_TAGGED = 1;
    public static final int TYPE_USER = 2;
    public static final int TYPE_INVITED = 3;
    public static final int TYPE_FOLLOWING = 4;
    public static final int TYPE_HOT = 5;
    public static final int TYPE_UNANSWERED = 6;
    public static final String SORT_NEWEST = "newest";
    public static final String SORT_HOTTEST = "hottest";
    public static final String FILTER_USER = "user";

    @Inject
    UserStore session;

    @Inject
    Retrofit retrofit;

    private QuestionAPI api;
    /**
     * Set on subscription and cleared on termination or unsubscription of loads built by
     * loadQuestions or the invited branch; getQuestions leaves it untouched.
     */
    private volatile boolean loading = false;
    /**
     * Last page number reported by the server for whichever paged list responded last;
     * setCurrentPage can override it.
     */
    private int currentPage = 1;

    public QuestionService(Context context) {
        super(context);
        // Must run before the next line, which reads the injected retrofit.
        getComponent().inject(this);
        api = retrofit.create(QuestionAPI.class);
    }

    public Observable<ListData<QuestionModel>> getQuestions(boolean reset, String filter, Long id) {

        final int page;
        if (reset) {
            page = 1;
        } else {
            page = currentPage + 1;
        }

        String token = session.getToken();
        // This local shadows the api field, so the field is reached as this.api below.
        Observable<Response<ListData<QuestionModel>>> api;
        // TextUtils.equals treats two nulls as equal. Any other filter, null included, goes
        // unchanged to the general list, and id is used only for the user list.
        if (TextUtils.equals(filter, FILTER_USER)) {
            api = this.api.getUserQuestionList(id, page, token);
        } else {
            api = this.api.getQuestionList(filter, page, token);
        }

        // The page is recorded before the transformer is applied; only a response moves it, so
        // after a failure the same page is requested again.
        return api.doOnNext(r -> {
            this.currentPage = r.data.page.getCurrent();
        })

                .compose(getTransformer()).map(r -> r.data);

    }

    public Observable<QuestionModel> getDetail(Long id) {
        String token = session.getToken();
        return api.detail(id, token).compose(getTransformer()).map(r -> r.data);
    }

    public Observable<Object> likeQuestion(Long id, String type) {
        String token = session.getToken();
        return api.like(id, token).compose(getTransformer());
    }

    /**
     * Calls the same like endpoint as likeQuestion but emits only the data part, typed as Integer.
     */
    public Observable<Integer> getLikeCount(Long id) {
        String token = session.getToken();
        return api.like(id, token).compose(getTransformer())
                .map(r -> r.data);
    }

    public Observable<Integer> cancelLike(Long id) {
        String token = session.getToken();
        return api.likeCancel(id, token)
                .compose(getTransformer())
                .map(r -> r.data);
    }

    public Observable<Integer> hateQuestion(Long id) {
        String token = session.getToken();
        return api.hate(id, token).compose(getTransformer())
                .map(r -> r.data);
    }

    public Observable<Integer> cancelHate(Long id) {
        String token = session.getToken();
        return api.hateCancel(id, token)
                .compose(getTransformer())
                .map(r -> r.data);
    }

    public Observable<Integer> followQuestion(Long id) {
        String token = session.getToken();
        return api.follow(id, token).compose(getTransformer())
                .map(r -> r.data);
    }

    public Observable<Integer> unfollowQuestion(Long id) {
        String token = session.getToken();
        return api.followCancel(id, token)
                .compose(getTransformer())
                .map(r -> r.data);
    }

    public Observable<AddContentData> addQuestion(String title, String content, List<Long> tags) {
        String token = session.getToken();
        return api.addQuestion(token, title, content, tags)
                .compose(getTransformer())
                .map(r -> r.data);
    }

    public Observable<Response> reportQuestion(Long id, String type) {
        String token = session.getToken();
        return api.report(id, token, type)
                .compose(getTransformer());
    }

    public Observable<Response> addComment(Long id, String text, Long replyId) {
        String token = session.getToken();
        return api.addComment(id, token, text, replyId)
                .compose(getTransformer());
    }

    public Observable<Response> archiveQuestion(Long id, List<Long> fids) {
        String token = session.getToken();
        return api.archive(id, token, fids)
                .compose(getTransformer());
    }

    public Observable<Response> inviteUser(long id, String userid) {
        String token = session.getToken();
        return api.invite(id, userid, token)
                .compose(getTransformer());
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Lets a caller set the base for the next non-reset request: setting 4 makes it ask for page
     * 5.
     */
    public void setCurrentPage(int page) {
        this.currentPage = page;
    }

    public Observable<ListData<QuestionModel>> getQuestionsByType(boolean reset, int type,
                                                                  @Nullable Long id, @Nullable Long tagId) {
        // Checked when this method is called, not at subscription, so while an earlier load is
        // still subscribed the caller gets a stream that completes with no items.
        if (loading) {
            return Observable.empty();
        }

        final int page;
        // A reset asks for page 1; otherwise, after the server reported page 2, this asks for page
        // 3.
        if (reset) {
            page = 1;
        } else {
            page = currentPage + 1;
        }

        String token = session.getToken();

        Observable<ListData<QuestionModel>> observable;
        switch (type) {
            // Only the tagged list uses tagId and only the user list uses id; the other types
            // ignore both.
            case TYPE_TAGGED:
                observable = loadQuestions(
                        api.getQuestionTaggedList(tagId, page, token));
                break;
            case TYPE_USER:
                observable = loadQuestions(
                        api.getUserQuestionList(id, page, token));
                break;
            case TYPE_INVITED:

                // Invited rows wrap their question, so each is unwrapped in order into a list
                // sized to the rows while the page info is kept: three invited rows give three
                // questions on the same page.
                observable = api.getInvitedQuestionList(page, token)
                        .doOnSubscribe(() -> loading = true)
                        .map(r -> r.data)
                        .map((data -> {
                            ListData<QuestionModel> datas = new ListData<>();
                            Page page1 = data.page;
                            List<UserInvitedQuestionModel> rows = data.rows;
                            List<QuestionModel> questions = new ArrayList<>(rows.size());
                            for (UserInvitedQuestionModel model : rows) {
                                questions.add(model.getQuestion());
                            }
                            datas.page = page1;
                            datas.rows = questions;
                            return datas;
                        }))
                        .doOnNext(this::updateCurrentPage)
                        .doOnTerminate(() -> loading = false)
                        .doOnUnsubscribe(() -> loading = false)
                        .compose(getTransformer());
                break;
            case TYPE_FOLLOWING:
                observable = loadQuestions(
                        api.getFollowingQuestionList(page, token));
                break;
            case TYPE_NEWEST:

                observable = loadQuestions(
                        api.getQuestionNewestList(page, token));
                break;

            case TYPE_HOT:
                observable = loadQuestions(api.getQuestionHotList(page, token));
                break;
            case TYPE_UNANSWERED:
                observable = loadQuestions(api.getUnansweredList(page, token));
                break;
            // An unknown type yields a stream that completes at once without touching loading or
            // currentPage.
            default:
                observable = Observable.empty();
                break;
        }

        return observable;
    }
    public Observable<List<AnswerModel>> getAnswers(Long id) {
        String token = session.getToken();

        return api.answers(id, token).compose(getTransformer())
                .map(r -> r.data);
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Shared by both loading paths to record the server's current page as each list arrives.
     */
    private void updateCurrentPage(ListData<QuestionModel> data) {
        currentPage = data.page.getCurrent();
    }

    private Observable<ListData<QuestionModel>> loadQuestions
            (Observable<Response<ListData<QuestionModel>>> observable) {
        // loading is set on subscription and cleared by both end hooks, so an error, a completion
        // or a cancel each release the guard in getQuestionsByType.
        return observable.doOnSubscribe(() -> loading = true)
                .map(r -> r.data)
                .doOnNext(this::updateCurrentPage)
                .doOnTerminate(() -> loading = false)
                .doOnUnsubscribe(() -> loading = false)
                .compose(getTransformer());
    }
}
