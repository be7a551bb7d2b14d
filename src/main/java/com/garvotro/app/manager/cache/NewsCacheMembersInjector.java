/*
 * Sets NewsCache's package-visible db field for Dagger, asking the DB provider again on each
 * injection.
 */
package com.garvotro.app.manager.cache;

import dagger.MembersInjector;

import com.snappydb.DB;

import javax.inject.Provider;

public final class NewsCacheMembersInjector implements MembersInjector<NewsCache> {
  private final Provider<DB> dbProvider;

  public NewsCacheMembersInjector(Provider<DB> dbProvider) {  
    // This is checked only when assertions are enabled.
    assert dbProvider != null;
    this.dbProvider = dbProvider;
  }

  @Override
  public void injectMembers(NewsCache instance) {  
    // The static injectNewsCacheDb has no such check and fails with a plain NullPointerException.
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");  
    }
    instance.db = dbProvider.get();  
  }

  public static MembersInjector<NewsCache> create(Provider<DB> dbProvider) {  
    return new NewsCacheMembersInjector(dbProvider);
  }

  public static void injectNewsCacheDb(NewsCache instance, Provider<DB> dbProvider) {  
    instance.db = dbProvider.get();
  }

}
