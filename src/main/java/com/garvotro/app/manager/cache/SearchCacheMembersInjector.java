/*
 * Sets SearchCache's package-visible liteOrm field for Dagger, taking a value from the provider on
 * each injection.
 */
package com.garvotro.app.manager.cache;

import dagger.MembersInjector;

import com.litesuits.orm.LiteOrm;

import javax.inject.Provider;

public final class SearchCacheMembersInjector implements MembersInjector<SearchCache> {
  private final Provider<LiteOrm> liteOrmProvider;

  public SearchCacheMembersInjector(Provider<LiteOrm> liteOrmProvider) {  
    // This is checked only when assertions are enabled.
    assert liteOrmProvider != null;
    this.liteOrmProvider = liteOrmProvider;
  }

  @Override
  public void injectMembers(SearchCache instance) {  
    // The static injectSearchCacheLiteOrm lacks this check, so a null instance there ends in a
    // plain NullPointerException.
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");  
    }
    instance.liteOrm = liteOrmProvider.get();  
  }

  public static MembersInjector<SearchCache> create(Provider<LiteOrm> liteOrmProvider) {  
    return new SearchCacheMembersInjector(liteOrmProvider);
  }

  public static void injectSearchCacheLiteOrm(SearchCache instance, Provider<LiteOrm> liteOrmProvider) {  
    instance.liteOrm = liteOrmProvider.get();
  }

}
