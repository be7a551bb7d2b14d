/*
 * Sets TagCache's package-visible liteOrm field for Dagger, taking a value from the provider on
 * each injection.
 */
package com.garvotro.app.manager.cache;

import dagger.MembersInjector;

import com.litesuits.orm.LiteOrm;

import javax.inject.Provider;

public final class TagCacheMembersInjector implements MembersInjector<TagCache> {
  private final Provider<LiteOrm> liteOrmProvider;

  public TagCacheMembersInjector(Provider<LiteOrm> liteOrmProvider) {  
    // This is checked only when assertions are enabled.
    assert liteOrmProvider != null;
    this.liteOrmProvider = liteOrmProvider;
  }

  @Override
  public void injectMembers(TagCache instance) {  
    // The static injectTagCacheLiteOrm lacks this check, so a null instance there ends in a plain
    // NullPointerException.
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");  
    }
    instance.liteOrm = liteOrmProvider.get();  
  }

  public static MembersInjector<TagCache> create(Provider<LiteOrm> liteOrmProvider) {  
    return new TagCacheMembersInjector(liteOrmProvider);
  }

  public static void injectTagCacheLiteOrm(TagCache instance, Provider<LiteOrm> liteOrmProvider) {  
    instance.liteOrm = liteOrmProvider.get();
  }

}
