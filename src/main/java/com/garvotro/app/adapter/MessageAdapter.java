/*
 * Shows chat boxes as RecyclerView rows, each with the trigger user's avatar and name, the last
 * message and an unread badge. setMessages and addMessages change the list without notifying,
 * while clearMessages empties it and notifies. A tap reports the row's model to the
 * StringActionListener under ACTION_MESSAGE_ADAPTER, sets that entry's unread count to 0 and posts
 * a change with payload 1. The payload overload of onBindViewHolder then only hides the badge
 * instead of rebinding the whole row.
 */
package com.garvotro.app.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.listener.StringActionListener;
import com.garvotro.app.model.persistent.ChatBoxModel;
import com.garvotro.app.util.UrlUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MessageAdapter extends RecyclerView.Adapter {
    public static final String ACTION_MESSAGE_ADAPTER = "ACTION_MESSAGE_ADAPTER";
    private LayoutInflater inflater;
    private Context context;
    /**
     * Subtracted from the adapter position in onClick to find the list index, e.g. adapter
     * position 3 maps to index 2.
     */
    private final int headerCount = 1;
    private List<ChatBoxModel> messages = new ArrayList<>();
    @Inject
    Picasso picasso;
    private StringActionListener listener;

    /**
     * The context must be a BaseActivity for picasso to be injected; listener may be null, which
     * onClick checks.
     */
    public MessageAdapter(Context context, StringActionListener listener) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
        ((BaseActivity) context).component().inject(this);
    }

    public void setMessages(List<ChatBoxModel> messages) {
        this.messages.clear();
        addMessages(messages);
    }

    public void clearMessages() {
        messages.clear();
        notifyDataSetChanged();
    }

    public void addMessages(List<ChatBoxModel> messages) {
        this.messages.addAll(messages);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_message_v6, parent, false));
    }

    public void bindItem(ViewHolder viewHolder, int position) {
        viewHolder.bind(messages.get(position));
    }

    public void bindItemWithPayloads(ViewHolder viewHolder, int position, final List<Object> payloads) {
        // An empty payload list means a full bind. Otherwise only the first payload is read, and
        // it must be an Integer; only the value 1, sent by onClick, has an effect.
        if (payloads.isEmpty()) {
            bindItem(viewHolder, position);
        } else {
            if (((Integer) payloads.get(0)) == 1) {
                viewHolder.tvBadgeMessage.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_message)
        TextView tvMessage;
        @BindView(R.id.tv_badge_message)
        TextView tvBadgeMessage;
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        private ChatBoxModel message;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(ChatBoxModel message) {
            this.message = message;
            Uri avatarUrl = UrlUtils
                    .parseApiUri(message.getTriggerUser()
                            .getAvatarUrl());
            picasso.load(avatarUrl)
                    .placeholder(R.drawable.ic_avatar)
                    .into(ivAvatar);
            tvName.setText(message.getTriggerUser().getName());
            tvMessage.setText(message.getLastMessage());
            // A positive unread count shows the badge formatted through text_double; zero or
            // negative hides it with INVISIBLE, which keeps its space in the layout.
            if (message.getUnReadNum() > 0) {
                tvBadgeMessage.setVisibility(View.VISIBLE);
                tvBadgeMessage.setText(context.getString(R.string.text_double
                        , message.getUnReadNum()));
            } else {
                tvBadgeMessage.setVisibility(View.INVISIBLE);
            }
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is told first, with the model this holder last bound, before the unread
            // count is changed.
            if (listener != null) {
                listener.onAction(ACTION_MESSAGE_ADAPTER, message);
            }
            messages.get(getAdapterPosition() - headerCount).setUnReadNum(0);
            // Passing payload 1 lets bindItemWithPayloads hide only the badge rather than
            // rebinding avatar and text.
            notifyItemChanged(getAdapterPosition() - headerCount, 1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((ViewHolder) viewHolder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindItemWithPayloads((ViewHolder) holder, position, payloads);
    }
}
