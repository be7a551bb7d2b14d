/*
 * Handles push SDK callbacks. A clicked notification marks its event as viewed through
 * UserService.viewEvent and opens its URL in SchemeActivity. An arrived notification broadcasts
 * the user-state action. Every callback first calls the superclass and then lazily creates the
 * shared UserService, so it exists before any handler uses it.
 */
package com.garvotro.app.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.garvotro.app.activity.SchemeActivity;
import com.garvotro.app.model.persistent.NotificationModel;
import com.garvotro.app.service.UserService;
import com.garvotro.app.util.json.JsonUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class PushReceiver extends PushMessageReceiver {

    /**
     * Created on the first callback using that callback's context, then reused by later callbacks
     * on the same instance.
     */
    private UserService mUserPresenter;

    private void initializeIfNeeds(Context context) {
        if (mUserPresenter == null) {
            mUserPresenter = new UserService(context);
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        super.onReceivePassThroughMessage(context, miPushMessage);
        initializeIfNeeds(context);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageClicked(context, miPushMessage);
        initializeIfNeeds(context);

        // The content is expected to be a JSON NotificationModel; when parsing yields null,
        // nothing else is done.
        NotificationModel model = (NotificationModel) JsonUtils.fromJson(miPushMessage.getContent(), NotificationModel.class);
        if (model == null) {
            return;
        }
        Long eventId = model.getId();
        String url = model.getUrl();

        // Subscribed with empty handlers, so the call runs without being awaited and its result or
        // error is dropped; the URL handling below runs either way.
        mUserPresenter.viewEvent(eventId)
                .subscribe((a) -> {
                }, (e) -> {
                });

        // Without a URL, only the view call is made.
        if (url == null) {
            return;
        }
        Uri uri = Uri.parse(url);
        Intent i = new Intent(context, SchemeActivity.class);
        i.setData(uri);
        // Needed because the context here is not an Activity, and starting an activity from such a
        // context requires a new task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageArrived(context, miPushMessage);
        initializeIfNeeds(context);
        // UserChangeReceiver handles this action by refreshing NotifyMessageManager.
        Intent i = new Intent("com.garvotro.app.ACTION_USER_STAT_CHANGED");
        context.sendBroadcast(i);
    }

    @Override
    public void onReceiveMessage(Context context, MiPushMessage miPushMessage) {
        super.onReceiveMessage(context, miPushMessage);
        initializeIfNeeds(context);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        super.onReceiveRegisterResult(context, miPushCommandMessage);
        initializeIfNeeds(context);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        super.onCommandResult(context, miPushCommandMessage);
        initializeIfNeeds(context);
    }
}
