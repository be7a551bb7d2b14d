/*
 * Fills the userStore and retrofit fields of an AnswerPresenter from two providers, calling get()
 * on each provider at every injection. create and the constructor only store the providers. The
 * static inject methods set one field each, without the null check that injectMembers makes.
 */
package com.garvotro.app.service;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServiceMembersInjector implements MembersInjector<AnswerPresenter> {
  private final Provider<UserStore> sessionProvider;
  private final Provider<Retrofit> retrofitProvider;

  public ServiceMembersInjector(
      Provider<UserStore> sessionProvider,
      Provider<Retrofit> retrofitProvider) {
    // These asserts reject null providers only when assertions are enabled; otherwise a null
    // provider fails later, when get() is called during injection.
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
  }

  public static MembersInjector<AnswerPresenter> create(
      Provider<UserStore> sessionProvider,
      Provider<Retrofit> retrofitProvider) {
    return new ServiceMembersInjector(sessionProvider, retrofitProvider);
  }

  @Override
  public void injectMembers(AnswerPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userStore = sessionProvider.get();
    instance.retrofit = retrofitProvider.get();
  }

  public static void injectSession(
      AnswerPresenter instance, Provider<UserStore> sessionProvider) {
    instance.userStore = sessionProvider.get();
  }

  public static void injectRetrofit(
      AnswerPresenter instance, Provider<Retrofit> retrofitProvider) {
    instance.retrofit = retrofitProvider.get();
  }
}
