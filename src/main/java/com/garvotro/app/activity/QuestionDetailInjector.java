/*
 * Sets the loginChecker field of a QuestionDetailActivity to a UserStore. The provider fixed at
 * construction feeds injectMembers, and the static injectUserStore performs the same assignment
 * from a provider passed per call.
 */
package com.garvotro.app.activity;

import dagger.MembersInjector;
import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class QuestionDetailInjector implements MembersInjector<QuestionDetailActivity> {
    private final Provider<UserStore> userStoreProvider;

    public QuestionDetailInjector(Provider<UserStore> provider) {
        // Checked only when assertions are enabled, so a null provider can otherwise slip through
        // and fail later at get().
        assert provider != null;
        this.userStoreProvider = provider;
    }

    public static MembersInjector<QuestionDetailActivity> create(Provider<UserStore> provider) {
        return new QuestionDetailInjector(provider);
    }

    @Override
    public void injectMembers(QuestionDetailActivity questionDetailActivity) {
        // The target is checked before any value is requested.
        if (questionDetailActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        questionDetailActivity.loginChecker = this.userStoreProvider.get();
    }

    /**
     * This method does not guard against a null activity.
     */
    public static void injectUserStore(QuestionDetailActivity questionDetailActivity, Provider<UserStore> provider) {
        questionDetailActivity.loginChecker = provider.get();
    }
}
