/*
 * Gives CommentListActivity its UserStore for Dagger. The provider held since construction
 * supplies one value per injection, and that value is written to the activity's loginChecker
 * field.
 */
package com.garvotro.app.activity;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class CommentListActivity_MembersInjector implements MembersInjector<CommentListActivity> {
  private final Provider<UserStore> userStoreProvider;

  public CommentListActivity_MembersInjector(Provider<UserStore> userStoreProvider) {
    // This assert runs only with assertions enabled; a null provider otherwise surfaces on the
    // first injection.
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
  }

  public static MembersInjector<CommentListActivity> create(Provider<UserStore> userStoreProvider) {
      return new CommentListActivity_MembersInjector(userStoreProvider);
  }

  @Override
  public void injectMembers(CommentListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.loginChecker = userStoreProvider.get();
  }

  public static void injectUserStore(CommentListActivity instance, Provider<UserStore> userStoreProvider) {
    // Unlike injectMembers, this does not reject a null activity first; the field write itself
    // throws.
    instance.loginChecker = userStoreProvider.get();
  }
}
