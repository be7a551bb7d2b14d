/*
 * Sets the session and retrofit fields of a QuestionService, whose constructor reads retrofit
 * after calling getComponent().inject. injectMembers goes through injectFields, which throws
 * NullPointerException on a null target and calls get() once per provider, session then retrofit.
 * injectSession and injectRetrofit each set one field from a provider passed per call.
 */
package com.garvotro.app.service;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class QuestionServiceInjector
  implements MembersInjector<QuestionService>
{
  private final Provider<UserStore> sessionProvider;
  private final Provider<Retrofit> retrofitProvider;

  public QuestionServiceInjector(Provider<UserStore> sessionProvider, Provider<Retrofit> retrofitProvider)
  {
    // Checked only with assertions enabled; otherwise a null provider is stored and fails on its
    // first get().
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<QuestionService> create(Provider<UserStore> sessionProvider, Provider<Retrofit> retrofitProvider)
  {
    return new QuestionServiceInjector(sessionProvider, retrofitProvider);
  }

  @Override
  public void injectMembers(QuestionService questionService)
  {
    injectFields(questionService);
  }

  public void injectFields(QuestionService questionService)
  {
    if (questionService == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    questionService.session = this.sessionProvider.get();
    questionService.retrofit = this.retrofitProvider.get();
  }

  public static void injectSession(QuestionService questionService, Provider<UserStore> sessionProvider)
  {
    questionService.session = sessionProvider.get();
  }

  public static void injectRetrofit(QuestionService questionService, Provider<Retrofit> retrofitProvider)
  {
    questionService.retrofit = retrofitProvider.get();
  }
}
