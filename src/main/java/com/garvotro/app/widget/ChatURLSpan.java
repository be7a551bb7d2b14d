/*
 * Link span that, when tapped, posts its event model on the default EventBus and opens
 * ChatActivity for the model's first trigger user, with an id parsed from the URL. It does not
 * call the parent's onClick.
 */
package com.garvotro.app.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.garvotro.app.activity.ChatActivity;
import com.garvotro.app.model.persistent.UserModel;

public class ChatURLSpan extends EventURLSpan {

    @Override
    public void onClick(View widget) {
        if (eventModel != null) {
            org.greenrobot.eventbus.EventBus.getDefault().post(eventModel);

            UserModel userModel = (UserModel) eventModel.getTriggerUser().get(0);
            // Drops the leading character and takes the second path segment, so "/a/42" gives id
            // 42; fewer segments or a non-numeric segment throw.
            String path = eventModel.getUrl().substring(1);
            String[] pieces = path.split("/");
            long id = Long.parseLong(pieces[1]);

            Context context = widget.getContext();
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("user", userModel);
            intent.putExtra("id", id);
            context.startActivity(intent);
        }
    }

    protected ChatURLSpan() {
        super(null);
    }
}
