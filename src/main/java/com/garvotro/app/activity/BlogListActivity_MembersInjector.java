/*
 * Gives BlogListActivity its UserStore for Dagger. The provider stored at construction is asked
 * for a value on each injection, and the result lands in the activity's accountManager field.
 */
package com.garvotro.app.activity;

import dagger.MembersInjector;

import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class BlogListActivity_MembersInjector implements MembersInjector<BlogListActivity> {
  private final Provider<UserStore> userStoreProvider;

  public BlogListActivity_MembersInjector(Provider<UserStore> userStoreProvider) {
    // This is checked only with assertions enabled; otherwise a null provider fails later inside
    // injectMembers.
    assert userStoreProvider != null;
    this.userStoreProvider = userStoreProvider;
  }

  public static MembersInjector<BlogListActivity> create(Provider<UserStore> userStoreProvider) {
      return new BlogListActivity_MembersInjector(userStoreProvider);
  }

  @Override
  public void injectMembers(BlogListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.accountManager = userStoreProvider.get();
  }

  public static void injectUserStore(BlogListActivity instance, Provider<UserStore> userStoreProvider) {
    // There is no null guard on the activity here, unlike injectMembers; a null instance fails at
    // this write.
    instance.accountManager = userStoreProvider.get();
  }
}
