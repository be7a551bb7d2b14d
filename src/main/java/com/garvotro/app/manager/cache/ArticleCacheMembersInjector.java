/*
 * Sets ArticleCache's package-visible db field for Dagger, taking a fresh value from the DB
 * provider on each injection.
 */
package com.garvotro.app.manager.cache;

import dagger.MembersInjector;

import com.snappydb.DB;

import javax.inject.Provider;

public final class ArticleCacheMembersInjector implements MembersInjector<ArticleCache> {
  private final Provider<DB> dbProvider;

  public ArticleCacheMembersInjector(Provider<DB> dbProvider) {  
    // This is checked only when assertions are enabled.
    assert dbProvider != null;
    this.dbProvider = dbProvider;
  }

  @Override
  public void injectMembers(ArticleCache instance) {  
    // The static injectArticleCacheDb skips this check and fails with a plain NullPointerException
    // instead.
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");  
    }
    instance.db = dbProvider.get();  
  }

  public static MembersInjector<ArticleCache> create(Provider<DB> dbProvider) {  
    return new ArticleCacheMembersInjector(dbProvider);
  }

  public static void injectArticleCacheDb(ArticleCache instance, Provider<DB> dbProvider) {  
    instance.db = dbProvider.get();
  }

}
