/*
 * Sets QuestionCache's package-visible db field for Dagger, taking a fresh value from the DB
 * provider on each injection.
 */
package com.garvotro.app.manager.cache;

import dagger.MembersInjector;

import com.snappydb.DB;

import javax.inject.Provider;

public final class QuestionCacheMembersInjector implements MembersInjector<QuestionCache> {
  private final Provider<DB> dbProvider;

  public QuestionCacheMembersInjector(Provider<DB> dbProvider) {  
    // This is checked only when assertions are enabled.
    assert dbProvider != null;
    this.dbProvider = dbProvider;
  }

  @Override
  public void injectMembers(QuestionCache instance) {  
    // The static injectQuestionCacheDb skips this check and fails with a plain
    // NullPointerException instead.
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");  
    }
    instance.db = dbProvider.get();  
  }

  public static MembersInjector<QuestionCache> create(Provider<DB> dbProvider) {  
    return new QuestionCacheMembersInjector(dbProvider);
  }

  public static void injectQuestionCacheDb(QuestionCache instance, Provider<DB> dbProvider) {  
    instance.db = dbProvider.get();
  }

}
