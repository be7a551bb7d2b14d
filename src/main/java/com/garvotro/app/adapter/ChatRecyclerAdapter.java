/*
 * Shows a one-to-one chat as a RecyclerView list and picks a self or target bubble layout for each
 * message by comparing its sender id with the current user's id. addMessage inserts at index 0 and
 * addMessages appends to the end. A message that is still being sent carries id -1 until
 * replacePendingMessage swaps in the replacement matched by unique id. The context must be a
 * BaseActivity with a current user available, since the constructor casts it for injection and
 * then reads the user from the session.
 */
package com.garvotro.app.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.persistent.ChatModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.util.UrlUtils;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

/**
 * ChatRecyclerAdapter
 *
 * 聊天adapter
 */
public class ChatRecyclerAdapter extends RecyclerView.Adapter<ChatRecyclerAdapter.ViewHolder> {
    private Context context;
    private List<ChatModel> messages;
    private LayoutInflater inflater;
    /**
     * Captured once in the constructor, so a later change of the session user is not seen by this
     * adapter.
     */
    private UserModel currentUser;
    private UserModel targetUser;

    @Inject Picasso picasso;
    @Inject UserStore userSession;

    public ChatRecyclerAdapter(Context context, UserModel targetUser) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        messages = new LinkedList<>();
        ((BaseActivity) context).component().inject(this);
        currentUser = userSession.getCurrentUser();
        this.targetUser = targetUser;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 for messages sent by the current user and 2 for all others. onCreateViewHolder
        // treats any value other than 1 as the target layout.
        return messages.get(position).getUserId() == currentUser.getId() ? 1 : 2;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view;
        if (viewType == 1) {
            view = inflater.inflate(R.layout.item_chat_self, parent, false);
        } else {
            view = inflater.inflate(R.layout.item_chat_target, parent, false);
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(messages.get(position));
    }

    /**
     * Appends at the end without notifying the RecyclerView, so the caller must refresh the list
     * afterwards. A null argument throws.
     */
    public void addMessages(List<ChatModel> chatModels) {
        messages.addAll(chatModels);
    }

    /**
     * Inserts at index 0 and reports only that single insertion, so the existing rows shift down
     * by one without a full rebind.
     */
    public void addMessage(ChatModel chatModel) {
        messages.add(0, chatModel);
        notifyItemInserted(0);
    }

    /**
     * Scans for the first pending entry (id -1) whose unique id equals that of the given message,
     * then replaces it in place and redraws only that row. Example: a pending entry at index 3
     * with unique id u, given a message with unique id u, is replaced at index 3 and item 3 is
     * notified. If nothing matches, the list stays unchanged.
     */
    public void replacePendingMessage(ChatModel chatModel) {
        final int len = messages.size();

        for (int i = 0; i < len; i++) {
            ChatModel c = messages.get(i);

            // chatModel.getUniqueId() is dereferenced, so the incoming message must carry a unique
            // id. A pending entry with none simply fails the equals test.
            if (c.getId() == -1 && chatModel.getUniqueId().equals(c.getUniqueId())) {
                // Stamping the current user's id makes getItemViewType still choose the self
                // layout for the replaced row.
                chatModel.setUserId(currentUser.getId());
                messages.set(i, chatModel);
                notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Nullable @BindView(R.id.iv_avatar) ImageView mImageViewAvatar;
        @BindView(R.id.tv_content) TextView mTextViewChat;
        @BindView(R.id.tv_time) TextView mTextViewTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(ChatModel messageModel) {
            final String content = messageModel.getContent();
            final long created = messageModel.getCreated();
            final long id = messageModel.getId();
            mTextViewChat.setText(content);

            if (id == -1) {
                /* id为-1表示消息还在发送中 */
                mTextViewTime.setText(R.string.posting);
            } else {
                // created counts seconds and is multiplied by 1000 because DateFormat.format takes
                // milliseconds. For example, 1500000000 becomes 1500000000000 ms, which is
                // formatted with the standard_date_format string resource.
                String dataString = DateFormat.format(context.getString(R.string.standard_date_format), created * 1000).toString();
                mTextViewTime.setText(dataString);
            }

            // The avatar field is null when the row's layout has no iv_avatar. When the view is
            // present, it always shows targetUser's picture, not one looked up from the message.
            if (mImageViewAvatar != null) {
                final Uri uri = UrlUtils.toUri(targetUser.getAvatarUrl());
                picasso.load(uri)
                        .placeholder(R.drawable.ic_avatar)
                        .into(mImageViewAvatar);
            }
        }
    }
}
