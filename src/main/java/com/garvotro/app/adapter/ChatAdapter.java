/*
 * Drives a RecyclerView of chat messages held in mChats, where addChat places each new message at
 * index 0. getItemViewType picks the self or the other-party layout by comparing each message's
 * sender with the signed-in user from UserStore. ContentViewHolder.bindChat looks at the messages
 * on both sides of a position to decide whether to show the timestamp and the avatar, and how tall
 * the gap below the bubble is. After an insert, addChat asks for a partial rebind of the shifted
 * row, and bindViewHolderPartial answers it by recomputing only the avatar visibility.
 */
package com.garvotro.app.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.util.DisplayUtils;
import com.garvotro.app.util.TextFormatUtils;
import com.garvotro.app.util.UrlUtils;
import com.garvotro.app.model.persistent.ChatModel;
import com.garvotro.app.model.persistent.UserModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ChatAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<ChatModel> mChats;
    /**
     * Its avatar URL is the one bindChat loads into every visible avatar.
     */
    private UserModel mCurrentUser;
    private LayoutInflater mInflater;
    /**
     * Both injected fields stay null until the constructor's inject call.
     */
    @Inject
    UserStore mUserManager;
    @Inject
    Picasso mPicasso;
    private final static int TYPE_SELF = 1;
    private final static int TYPE_TARGET = 2;
    private final static int TYPE_ERROR = 3;
    /**
     * Payload marker sent with notifyItemChanged in addChat and checked in bindViewHolderPartial.
     */
    private final int mItemType = 1;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindContentViewHolder((BaseChatViewHolder) holder, position);
    }

    /**
     * RecyclerView calls this overload with the pending payloads; an empty list falls back to a
     * full bind inside bindViewHolderPartial.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        bindViewHolderPartial((BaseChatViewHolder) holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createChatViewHolder(parent, viewType);
    }

    /**
     * The context must be a BaseActivity so its component can inject UserStore and Picasso.
     */
    public ChatAdapter(Context context, UserModel currentUser) {
        mCurrentUser = currentUser;
        mChats = new ArrayList<ChatModel>();
        mInflater = LayoutInflater.from(context);
        mContext = context;
        ((BaseActivity) context).component().inject(this);
    }

    /**
     * Neither setChats nor appendChats notifies the adapter, so the caller must refresh the
     * RecyclerView after calling them.
     */
    public void setChats(List<ChatModel> chats) {
        mChats.clear();
        appendChats(chats);
    }

    public void appendChats(List<ChatModel> chats) {
        mChats.addAll(chats);
    }

    /**
     * Inserting at 0 shifts the old first row to index 1, whose position - 1 neighbour is now the
     * new chat, so its avatar rule has to be recomputed. For [A] plus B the list becomes [B, A],
     * and A gets the mItemType payload.
     */
    public void addChat(ChatModel chat) {
        mChats.add(0, chat);
        notifyItemInserted(0);
        if(mChats.size() > 1) {
            notifyItemChanged(1, mItemType);
        }
    }


    /**
     * Any view type other than TYPE_SELF and TYPE_TARGET gets the error layout and an
     * ErrorViewHolder.
     */
    public BaseChatViewHolder createChatViewHolder(ViewGroup parent, int viewType) {
        BaseChatViewHolder viewHolder;
        View itemView;
        if (viewType == TYPE_SELF) {
            itemView = mInflater.inflate(R.layout.item_chat_self, parent, false);
            viewHolder = new ContentViewHolder(itemView);
        } else if (viewType == TYPE_TARGET) {
            itemView = mInflater.inflate(R.layout.item_chat_target, parent, false);
            viewHolder = new ContentViewHolder(itemView);
        } else {
            itemView = mInflater.inflate(R.layout.item_chat_error, parent, false);
            viewHolder = new ErrorViewHolder(itemView);
        }
        return viewHolder;
    }

    public void bindContentViewHolder(BaseChatViewHolder viewHolder, int position) {

        ContentViewHolder contentViewHolder = (ContentViewHolder) viewHolder;
        contentViewHolder.bindChat(position);
    }

    class ContentViewHolder extends BaseChatViewHolder {

        @Nullable
        @BindView(R.id.iv_avatar)
        ImageView mImageViewAvatar;
        @BindView(R.id.tv_time)
        TextView mTextViewTime;
        @BindView(R.id.tv_content)
        TextView mTextViewChat;
        @BindView(R.id.layout_space)
        View mViewSpace;

        private ChatModel mChat;
        private ChatModel mNextChat;
        private ChatModel mPrevChat;
        private boolean mShowTime;
        private boolean mShowAvatar;
        private int mSpaceDefault;
        private int mSpaceSmall;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The two spacer heights, 16 dp and 8 dp, are converted to pixels once per holder
            // rather than on each bind.
            mSpaceDefault = DisplayUtils.dpToPx(mContext, 16.0F);
            mSpaceSmall = DisplayUtils.dpToPx(mContext, 8.0F);

        }

        public void bindChat(int position) {
            mChat = mChats.get(position);
            // The neighbour at position + 1 exists only while position + 1 < size; with three
            // chats, position 1 gets index 2 and position 2 gets null.
            mNextChat = mChats.size() > 1 && position <= mChats.size() - 2 ? mChats.get(position + 1) : null;
            mPrevChat = position > 0 ? mChats.get(position - 1) : null;
            // The time shows on a row with no neighbour at position + 1, or when
            // isMoreThanDaysApart reports the two messages as more than 5 days apart.
            mShowTime = mNextChat == null
                    || TextFormatUtils.isMoreThanDaysApart(mNextChat.getCreated(), mChat.getCreated(),5);
            // The avatar shows at index 0, when the position - 1 message has another sender, or
            // when that message is more than 5 days apart from this one.
            mShowAvatar = mPrevChat == null;
            mShowAvatar = mShowAvatar || (mPrevChat != null && mPrevChat.getUserId() != mChat.getUserId());
            mShowAvatar = mShowAvatar || (mPrevChat != null && TextFormatUtils.isMoreThanDaysApart(mChat.getCreated(), mPrevChat.getCreated(),5));
            mTextViewChat.setText(mChat.getContent());
            TextFormatUtils.replaceUrlSpans(mTextViewChat);
            // The field is null when the inflated layout has no avatar view.
            if (mImageViewAvatar != null) {
                if (mShowAvatar) {
                    mImageViewAvatar.setVisibility(View.VISIBLE);
                    Uri uri = UrlUtils.parseApiUri(mCurrentUser.getAvatarUrl());
                    mPicasso.load(uri)
                            .placeholder(R.drawable.ic_avatar)
                            .into(mImageViewAvatar);
                } else {
                    // INVISIBLE rather than GONE keeps the avatar's space in the layout.
                    mImageViewAvatar.setVisibility(View.INVISIBLE);
                }
            }
            // getCreated is scaled from seconds to milliseconds, so 90 becomes 90000; the 1000L
            // operand makes the multiplication long.
            mTextViewTime.setText(TextFormatUtils.formatTimestamp(mChat.getCreated() * 1000L));
            mTextViewTime.setVisibility(mShowTime ? View.VISIBLE : View.GONE);

            // The cast requires the spacer's parent to be a RelativeLayout. The gap gets the
            // default height when there is no neighbour at position + 1, on a sender change, or
            // where the time is shown, and the small height between consecutive messages from one
            // sender.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewSpace.getLayoutParams();
            if (mNextChat != null) {
                if (mNextChat.getUserId() != mChat.getUserId() || mShowTime) {
                    layoutParams.height = mSpaceDefault;
                } else {
                    layoutParams.height = mSpaceSmall;
                }
            }else {
                layoutParams.height = mSpaceDefault;
            }
            mViewSpace.setLayoutParams(layoutParams);
        }
    }

    class ErrorViewHolder extends BaseChatViewHolder {

        public ErrorViewHolder(View itemView) {
            super(itemView);
        }
    }

    abstract class BaseChatViewHolder extends RecyclerView.ViewHolder {
        public BaseChatViewHolder(View itemView) {
            super(itemView);
        }
    }

    // Partial rebind: only the avatar visibility is refreshed for the given payload
    public void bindViewHolderPartial(BaseChatViewHolder viewHolder, int position, List<Object> payloads) {
        // With no payload, the base method performs the full bind through onBindViewHolder(holder,
        // position).
        if (payloads.isEmpty()) {
            super.onBindViewHolder(viewHolder, position, payloads);
            return;
        }

        // Only the first payload is read; it is the Integer marker from addChat, unboxed here.
        int type = (int) payloads.get(0);
        if (type == mItemType) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) viewHolder;
            if (contentViewHolder.mImageViewAvatar != null) {
                ChatModel current = mChats.get(position);
                // nextItem holds the position - 1 message, so this test applies the same avatar
                // rule as bindChat.
                ChatModel nextItem = position > 0 ? mChats.get(position - 1) : null;
                boolean show = nextItem == null;
                show = show || (nextItem.getUserId() != current.getUserId());
                show = show || (TextFormatUtils.isMoreThanDaysApart(current.getCreated(), nextItem.getCreated(),5));
                contentViewHolder.mImageViewAvatar.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mChats.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each call asks UserStore for the current user, so a message is TYPE_SELF exactly when
        // its sender id equals that user's id.
        return mChats.get(position).getUserId() == mUserManager.getCurrentUser().getId() ? TYPE_SELF : TYPE_TARGET;
    }
}
