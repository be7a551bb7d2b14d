/*
 * Gives ArticleListActivity its UserStore for Dagger. The provider held from construction supplies
 * one value per injection, and both injectMembers and the static injectUserStore store that value
 * in the activity's userStore field.
 */
package com.garvotro.app.activity;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class ArticleListActivity_MembersInjector implements MembersInjector<ArticleListActivity> {
  private final Provider<UserStore> userStoreProvider;

  public ArticleListActivity_MembersInjector(Provider<UserStore> userStoreProvider) {
    // This is enforced only when assertions are on; otherwise a null provider fails at the first
    // get call.
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
  }

  public static MembersInjector<ArticleListActivity> create(Provider<UserStore> userStoreProvider) {
      return new ArticleListActivity_MembersInjector(userStoreProvider);
  }

  @Override
  public void injectMembers(ArticleListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userStore = userStoreProvider.get();
  }

  public static void injectUserStore(ArticleListActivity instance, Provider<UserStore> userStoreProvider) {
    // There is no null check on the activity, so a null instance fails at this field write.
    instance.userStore = userStoreProvider.get();
  }
}
