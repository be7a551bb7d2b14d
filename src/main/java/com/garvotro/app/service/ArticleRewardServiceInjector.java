/*
 * Fills the Retrofit and UserStore fields of an ArticleRewardService from two providers. The
 * service's constructor relies on this having run before it builds its API.
 */
package com.garvotro.app.service;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ArticleRewardServiceInjector implements MembersInjector<ArticleRewardService> {
  private final Provider<Retrofit> retrofitProvider;
  private final Provider<UserStore> sessionProvider;

  public ArticleRewardServiceInjector(Provider<Retrofit> retrofitProvider, Provider<UserStore> sessionProvider) {  
    // These asserts run only when assertions are enabled; otherwise a null provider shows up
    // later, when injectMembers calls get().
    assert retrofitProvider != null;
    this.retrofitProvider = retrofitProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<ArticleRewardService> create(Provider<Retrofit> retrofitProvider, Provider<UserStore> sessionProvider) {  
    return new ArticleRewardServiceInjector(retrofitProvider, sessionProvider);
  }

  @Override
  public void injectMembers(ArticleRewardService instance) {  
    // A null target fails here with a clear message instead of on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the providers again, so whether services share one Retrofit or UserStore
    // is decided by the providers.
    instance.retrofit = retrofitProvider.get();
    instance.session = sessionProvider.get();
  }

  /**
   * Sets only this one field; a null instance fails with a plain NullPointerException on the
   * write.
   */
  public static void injectRetrofit(ArticleRewardService instance, Provider<Retrofit> retrofitProvider) {  
    instance.retrofit = retrofitProvider.get();
  }

  public static void injectSession(ArticleRewardService instance, Provider<UserStore> sessionProvider) {  
    instance.session = sessionProvider.get();
  }
}
