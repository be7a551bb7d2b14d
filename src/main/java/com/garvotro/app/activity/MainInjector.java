/*
 * Wires three dependencies into a MainActivity: a NotifyMessageManager into notifyService, a
 * UserStore into accountManager and a NotificationStore into guideStore. The three providers are
 * fixed at construction, and injectMembers pulls one value from each in that order. Each static
 * inject method performs one of the three assignments with a provider given per call, so the
 * fields can be set separately.
 */
package com.garvotro.app.activity;

import dagger.MembersInjector;
import com.garvotro.app.auth2.NotificationStore;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.manager.NotifyMessageManager;

import javax.inject.Provider;

public final class MainInjector implements MembersInjector<MainActivity> {
    private final Provider<NotifyMessageManager> notifyMessageManagerProvider;
    private final Provider<UserStore> userStoreProvider;
    private final Provider<NotificationStore> notificationStoreProvider;

    /**
     * The parameter order, manager then user store then notification store, must match the order
     * in which create forwards its arguments.
     */
    public MainInjector(Provider<NotifyMessageManager> provider, Provider<UserStore> provider2, Provider<NotificationStore> provider3) {
        // Each assert is active only when assertions are enabled; a null provider otherwise
        // surfaces later as a NullPointerException at get().
        assert provider != null;
        this.notifyMessageManagerProvider = provider;
        assert provider2 != null;
        this.userStoreProvider = provider2;
        assert provider3 != null;
        this.notificationStoreProvider = provider3;
    }

    public static MembersInjector<MainActivity> create(Provider<NotifyMessageManager> provider, Provider<UserStore> provider2, Provider<NotificationStore> provider3) {
        return new MainInjector(provider, provider2, provider3);
    }

    @Override
    public void injectMembers(MainActivity mainActivity) {
        // The activity is checked before any of the three providers is called.
        if (mainActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The fields are filled in a fixed order, so if a provider throws partway through, the
        // earlier fields are set and the later ones are not. For example, a failure in
        // userStoreProvider leaves notifyService set and guideStore untouched.
        mainActivity.notifyService = this.notifyMessageManagerProvider.get();
        mainActivity.accountManager = this.userStoreProvider.get();
        mainActivity.guideStore = this.notificationStoreProvider.get();
    }

    public static void injectNotifyMessageManager(MainActivity mainActivity, Provider<NotifyMessageManager> provider) {
        mainActivity.notifyService = provider.get();
    }

    public static void injectUserStore(MainActivity mainActivity, Provider<UserStore> provider) {
        mainActivity.accountManager = provider.get();
    }

    /**
     * The NotificationStore goes into the field named guideStore.
     */
    public static void injectNotificationStore(MainActivity mainActivity, Provider<NotificationStore> provider) {
        mainActivity.guideStore = provider.get();
    }
}
