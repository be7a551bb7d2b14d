/*
 * Wraps the AnswerAPI endpoints: each method reads the current token from the injected UserStore,
 * calls one endpoint and applies the base class's getTransformer, usually unwrapping the response
 * data. The constructor must call getComponent().inject(this) before retrofit.create, because
 * retrofit stays null until injection. Only fetchAnswers keeps state: it shares currentPage and
 * loading with updatePage and isLoading to page through answers.
 */
package com.garvotro.app.service;

import android.content.Context;

import com.garvotro.app.api.AnswerAPI;
import com.garvotro.app.model.persistent.AnswerModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.auth2.UserStore;

import javax.inject.Inject;

import retrofit2.Retrofit;

import rx.Observable;

public class AnswerPresenter extends BaseRepository {
  @Inject UserStore userStore;
  @Inject Retrofit retrofit;
  private AnswerAPI answerAPI;
  /**
   * Holds the page the server last reported; starting at 1 means a first non-refresh fetch asks
   * for page 2.
   */
  private int currentPage = 1;
  /**
   * True from subscription until the fetch ends or is unsubscribed; isLoading exposes it to
   * callers.
   */
  private boolean loading = false;

  public AnswerPresenter(Context context) {
    super(context);
    getComponent().inject(this);
    answerAPI = retrofit.create(AnswerAPI.class);
  }

  /**
   * While a fetch is in flight this returns an empty Observable, so overlapping page requests are
   * dropped. A refresh asks for page 1; otherwise, after a response reporting page 3, the next
   * call asks for page 4. The flag is cleared on both terminate and unsubscribe, so a failed or
   * abandoned request does not block later fetches.
   */
  public Observable<ListData<AnswerModel>> fetchAnswers(boolean isRefresh, Long id) {
    if (loading) {
      return Observable.empty();
    }
    String token = userStore.getToken();
    int pageNo = isRefresh ? 1 : currentPage + 1;
    return answerAPI.answers(id, token, pageNo)
        .compose(getTransformer())
        .map(res -> res.data)
        .doOnSubscribe(() -> loading = true)
        .doOnNext(data -> updatePage(data))
        .doOnTerminate(() -> loading = false)
        .doOnUnsubscribe(() -> loading = false);
  }

  public Observable<Object> editAnswer(Long id, String text) {
    String token = userStore.getToken();
    return answerAPI.edit(id, text, token).compose(getTransformer());
  }

  public Observable<Integer> likeAnswer(Long id) {
    String token = userStore.getToken();
    return answerAPI.like(id, token)
        .compose(getTransformer())
        .map(response -> response.data);
  }

  public Observable<Object> acceptAnswer(Long id) {
    String token = userStore.getToken();
    return answerAPI.accept(id, token)
        .compose(getTransformer());
  }

  public Observable<Object> ignoreAnswer(Long id) {
    String token = userStore.getToken();
    return answerAPI.ignore(id, token)
        .compose(getTransformer());
  }

  public Observable<Object> deleteAnswer(Long id) {
    String token = userStore.getToken();
    return answerAPI.delete(id, token).compose(getTransformer());
  }

  public Observable<Integer> cancelLike(Long answerId) {
    String token = userStore.getToken();
    return answerAPI.likeCancel(answerId, token)
        .compose(getTransformer())
        .map(r -> r.data);
  }

  public Observable<Integer> hateAnswer(Long answerId) {
    String token = userStore.getToken();
    return answerAPI.hate(answerId, token)
        .compose(getTransformer())
        .map(r -> r.data);
  }

  public Observable<Integer> cancelHate(Long answerId) {
    String token = userStore.getToken();
    return answerAPI.hateCancel(answerId, token)
        .compose(getTransformer())
        .map(r -> r.data);
  }

  public Observable<Object> addAnswer(Long id, String content) {
    String token = userStore.getToken();
    return answerAPI.addAnswer(id, content, token).compose(getTransformer());
  }

  public Observable<Object> addComment(Long answerId, String content, Long replyTo) {
    String token = userStore.getToken();
    return answerAPI.addComment(answerId, content, replyTo, token).compose(getTransformer());
  }

  public Observable<Object> reportAnswer(Long answerId, String reason) {
    String token = userStore.getToken();
    return answerAPI.report(answerId, reason, 2, token)
        .compose(getTransformer());
  }

  /**
   * Takes the page number from the response rather than the one requested, so the next fetch
   * follows the server's reported position.
   */
  private void updatePage(ListData<AnswerModel> data) {
    currentPage = data.page.getCurrent();
  }

  public boolean isLoading() {
    return this.loading;
  }
}
