/*
 * Dagger members injector for UserChangeReceiver. It holds one provider per injected field, and
 * injectMembers assigns each field from its provider. The static helpers set a single field from a
 * given provider.
 */
package com.garvotro.app.receiver;

import dagger.MembersInjector;

import com.garvotro.app.manager.NotifyMessageManager;
import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class UserChangeReceiverMembersInjector implements MembersInjector<UserChangeReceiver> {
  private final Provider<NotifyMessageManager> userServiceProvider;
  private final Provider<UserStore> accountSessionProvider;

  public UserChangeReceiverMembersInjector(
      Provider<NotifyMessageManager> userServiceProvider,
      Provider<UserStore> accountSessionProvider) {
    // Java asserts run only when assertions are enabled; otherwise a null provider is accepted
    // here and later fails in injectMembers with a NullPointerException.
    assert userServiceProvider != null;
    this.userServiceProvider = userServiceProvider;
    assert accountSessionProvider != null;
    this.accountSessionProvider = accountSessionProvider;
  }

  public static MembersInjector<UserChangeReceiver> create(
      Provider<NotifyMessageManager> userServiceProvider,
      Provider<UserStore> accountSessionProvider) {
    return new UserChangeReceiverMembersInjector(userServiceProvider, accountSessionProvider);
  }

  @Override
  public void injectMembers(UserChangeReceiver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // userService is set before accountSession, and UserChangeReceiver treats a non-null
    // accountSession as already injected.
    injectUserService(instance, userServiceProvider);
    injectAccountSession(instance, accountSessionProvider);
  }

  public static void injectUserService(UserChangeReceiver instance, Provider<NotifyMessageManager> userServiceProvider) {
    // Writes the package-private field directly, which works only because this injector is in the
    // receiver's package.
    instance.userService = userServiceProvider.get();
  }

  public static void injectAccountSession(UserChangeReceiver instance, Provider<UserStore> accountSessionProvider) {
    instance.accountSession = accountSessionProvider.get();
  }
}
