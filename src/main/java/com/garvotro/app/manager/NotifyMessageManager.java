/*
 * Keeps the current notification counts and refreshes them from the user service. refresh swaps in
 * the fetched model and then broadcasts a message-changed action, so receivers that read
 * getMessageModel see the new counts. The count setters edit that same model in place. Failures
 * pass through ErrorHandler to handleError, which acts on one error code only.
 */
package com.garvotro.app.manager;

import dagger.Reusable;

import android.content.Context;
import android.content.Intent;

import com.garvotro.app.exception.APIException;
import com.garvotro.app.exception.ErrorCodes;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.persistent.NotifyMessageModel;
import com.garvotro.app.service.UserService;
import com.garvotro.app.util.ErrorHandler;

import javax.inject.Inject;

@Reusable
public class NotifyMessageManager {
    private UserService api;
    @Inject
    public NotifyMessageManager(Context context, UserStore account) {
        api = new UserService(context);
        this.context = context;
        accountManager = account;
        // A fresh model is set so that getMessageModel and the setters are not null before the
        // first refresh.
        messageModel = new NotifyMessageModel();
    }

    public void refresh() {
        api.getNotifyMessages().subscribe(notifyMessageModel -> {
            messageModel = notifyMessageModel;

            Intent message = new Intent("com.garvotro.app.ACTION_MESSAGE_CHANGED");
            context.sendBroadcast(message);
        }, throwable -> ErrorHandler.handle(throwable, this::handleError));
    }

    // Error code 3000000 drops the stored account and announces the change
    private void handleError(APIException exception) {
        if (exception.getCode() == ErrorCodes.CODE_3000000) {
            accountManager.logout();

            Intent intent = new Intent("com.garvotro.app.ACTION_ACCOUNT_CHANGED");
            context.sendBroadcast(intent);
        }
    }

    private Context context;
    private UserStore accountManager;
    private NotifyMessageModel messageModel;

    public NotifyMessageModel getMessageModel() {
        return messageModel;
    }

    /**
     * Edits the current model only; a later successful refresh replaces the model and drops these
     * edits.
     */
    public void setGeneralCount(int count) {
        messageModel.setGeneral(count);
    }

    public void setRankedCount(int count) {
        messageModel.setRanked(count);
    }

    public void setCommentCount(int count) {
        messageModel.setComment(count);
    }

    public void setFollowedCount(int count) {
        messageModel.setFollowed(count);
    }

    public void setInboxCount(int count) {
        messageModel.setInbox(count);
    }

}
