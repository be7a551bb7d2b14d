/*
 * Reacts to two app broadcasts. An account change starts or stops the push service according to
 * login state, then posts tag-following and account-change events on the default EventBus. A
 * user-state change refreshes NotifyMessageManager. Its fields are filled from the App's component
 * on the first broadcast.
 */
package com.garvotro.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garvotro.app.App;
import com.garvotro.app.manager.NotifyMessageManager;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.event.TagFollowingEvent;
import com.garvotro.app.model.event.UserAccountChangeEvent;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Inject;

public class UserChangeReceiver extends BroadcastReceiver {

    @Inject
    NotifyMessageManager userService;

    @Inject
    UserStore accountSession;

    private void ensureInjected(Context context) {
        // A null accountSession marks an instance that has not been injected yet, so injection
        // runs once per receiver instance.
        if (accountSession == null) {
            ((App) context.getApplicationContext()).getAppComponent().inject(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ensureInjected(context);

        // The intent must carry an action; any action other than the two below is ignored.
        String action = intent.getAction();

        if (action.equals("com.garvotro.app.ACTION_ACCOUNT_CHANGED")) {
            App c = (App) context.getApplicationContext();
            if (accountSession.isLoggedIn()) {
                c.startPushService();
            } else {
                c.stopPushService();
            }

            EventBus.getDefault().post(new TagFollowingEvent());
            EventBus.getDefault().post(new UserAccountChangeEvent());
        } else if (action.equals("com.garvotro.app.ACTION_USER_STAT_CHANGED")) {
            userService.refresh();
        }
    }
}
