/*
 * Injects a UserStore into the session field of a QuestionListActivity. injectMembers uses the
 * provider stored at construction, and the static injectUserStore takes its provider as an
 * argument for the same assignment.
 */
package com.garvotro.app.activity;

import dagger.MembersInjector;
import com.garvotro.app.auth2.UserStore;

import javax.inject.Provider;

public final class QuestionListInjector implements MembersInjector<QuestionListActivity> {
    private final Provider<UserStore> userStoreProvider;

    public QuestionListInjector(Provider<UserStore> provider) {
        // This assert has effect only when assertions are enabled.
        assert provider != null;
        this.userStoreProvider = provider;
    }

    public static MembersInjector<QuestionListActivity> create(Provider<UserStore> provider) {
        return new QuestionListInjector(provider);
    }

    @Override
    public void injectMembers(QuestionListActivity questionListActivity) {
        // A null activity is refused before the provider is consulted.
        if (questionListActivity == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        questionListActivity.session = this.userStoreProvider.get();
    }

    /**
     * There is no null check here, so a null activity fails at the assignment after get() has run.
     */
    public static void injectUserStore(QuestionListActivity questionListActivity, Provider<UserStore> provider) {
        questionListActivity.session = provider.get();
    }
}
