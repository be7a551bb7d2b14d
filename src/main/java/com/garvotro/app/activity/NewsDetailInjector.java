/*
 * Sets the loginChecker field of a NewsDetailActivity from a UserStore provider. injectMembers
 * uses the provider stored at construction, while the static injectUserStore takes a provider
 * argument and performs the same single assignment.
 */
package com.garvotro.app.activity;

import dagger.MembersInjector;
import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class NewsDetailInjector implements MembersInjector<NewsDetailActivity> {
    private final Provider<UserStore> userStoreProvider;

    public NewsDetailInjector(Provider<UserStore> provider) {
        // This only takes effect when assertions are enabled at runtime.
        assert provider != null;
        this.userStoreProvider = provider;
    }

    public static MembersInjector<NewsDetailActivity> create(Provider<UserStore> provider) {
        return new NewsDetailInjector(provider);
    }

    @Override
    public void injectMembers(NewsDetailActivity newsDetailActivity) {
        // A null activity raises NullPointerException here before the provider is touched.
        if (newsDetailActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        newsDetailActivity.loginChecker = this.userStoreProvider.get();
    }

    /**
     * This path has no null guard on the activity.
     */
    public static void injectUserStore(NewsDetailActivity newsDetailActivity, Provider<UserStore> provider) {
        newsDetailActivity.loginChecker = provider.get();
    }
}
