/*
 * Gives ArticleDetailActivity its UserStore for Dagger. The provider passed to the constructor or
 * create is kept, and each injection writes one value from it into the activity's loginChecker
 * field.
 */
package com.garvotro.app.activity;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class ArticleDetailActivity_MembersInjector implements MembersInjector<ArticleDetailActivity> {
  private final Provider<UserStore> userStoreProvider;

  public ArticleDetailActivity_MembersInjector(Provider<UserStore> userStoreProvider) {
    // This check runs only with assertions enabled, so a null provider may pass here and fail
    // during injection instead.
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
  }

  public static MembersInjector<ArticleDetailActivity> create(Provider<UserStore> userStoreProvider) {
      return new ArticleDetailActivity_MembersInjector(userStoreProvider);
  }

  @Override
  public void injectMembers(ArticleDetailActivity instance) {
    // A null activity is rejected here with a clear message; the static injectUserStore below has
    // no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.loginChecker = userStoreProvider.get();
  }

  public static void injectUserStore(ArticleDetailActivity instance, Provider<UserStore> userStoreProvider) {
    instance.loginChecker = userStoreProvider.get();
  }
}
