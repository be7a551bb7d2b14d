/*
 * Shows chat messages in a RecyclerView built on HeaderRecyclerAdapter. Single new messages go to
 * position 0, while batches are reversed and added at the end. bindDataViewHolder decides from the
 * time gap to the next row whether a row shows its timestamp. The ViewHolder builds a line from an
 * optional lecturer icon, a colored clickable user name and the message content, then overlays
 * SchemeLinkSpans on its URL spans. The constructor's userId marks whose messages get the icon,
 * and the injected UserStore supplies the current user, whose name gets a different color.
 */
package com.garvotro.app.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.util.CenteredImageSpan;
import com.garvotro.app.util.SchemeLinkSpan;
import com.garvotro.app.util.TextFormatUtils;
import com.garvotro.app.util.UserLinkSpan;
import com.garvotro.app.model.persistent.ChatModel;
import com.garvotro.app.model.persistent.UserModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.Minutes;

public class LiveChatAdapter extends HeaderRecyclerAdapter<LiveChatAdapter.ViewHolder> {
    private static final String TAG = "LiveChatAdapter";

    private List<ChatModel> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Id of the user whose messages get the lecturer icon.
     */
    private long userId;
    /**
     * Fetched once in the constructor and not read again afterwards.
     */
    private UserModel currentUser;

    @Inject UserStore userStore;

    public LiveChatAdapter(Context context, long userId){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        ((BaseActivity)context).component().inject(this);
        this.userId = userId;
        currentUser = userStore.getCurrentUser();
    }

    public void appendItems(List<ChatModel> newItems){
        // Reverses the caller's list in place, so the caller sees the new order too; for example,
        // a batch [A, B, C] is stored as [C, B, A] after the existing items. No notify call is
        // made here.
        Collections.reverse(newItems);
        items.addAll(newItems);
    }

    public void prependItem(ChatModel model) {
        items.add(0, model);
        notifyItemInserted(0);
    }

    @Override
    public ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_live_chat, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindDataViewHolder(ViewHolder holder, int position) {
        // The last row has no following message to compare with, so it always shows its time.
        if (position == items.size() - 1) {
            holder.mTextViewTime.setVisibility(View.VISIBLE);
        } else {
            // Show the time only when the gap to the following message is large enough
            org.joda.time.DateTime dateStart = new org.joda.time.DateTime(items.get(position).getCreated() * 1000L);
            org.joda.time.DateTime dateEnd = new org.joda.time.DateTime(items.get(position + 1).getCreated() * 1000L);
            // getCreated is in seconds, hence the * 1000L. The gap is this row's time minus the
            // next row's, in whole minutes: 1000 s and 600 s give 400 s, which is 6 minutes, so
            // the time shows; a gap of 300 s gives 5 minutes and hides it.
            int min = Minutes.minutesBetween(dateEnd, dateStart).getMinutes();
            if (min > 5) {
                holder.mTextViewTime.setVisibility(View.VISIBLE);
            } else {
                holder.mTextViewTime.setVisibility(View.GONE);
            }
        }
        // Visibility is set before bind, and bind only changes the time text.
        holder.bind(items.get(position));
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_live_message) TextView mTextViewMessage;
        @BindView(R.id.tv_live_time) TextView mTextViewTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(ChatModel item) {
            mTextViewTime.setText(TextFormatUtils.formatTimestamp(item.getCreated() * 1000L));
            // isLevc compares against the constructor's userId and isMe against the stored current
            // user; both can be true for the same message.
            boolean isLevc = item.getUser().getId() == userId;
            boolean isMe = item.getUser().getId() == currentUser.getId();
            SpannableStringBuilder builder = new SpannableStringBuilder();
            SpannableString name = new SpannableString(item.getUser().getName() + ": ");
            // Both branches build the same kind of span and differ only in color: orange for the
            // current user, primary for everyone else.
            UserLinkSpan span = new UserLinkSpan();
            if (isMe) {
                span.setColor(ContextCompat.getColor(context, R.color.liveOrangeColor))
                        .setSlug(item.getUser().getSlug());
                // The span covers the name together with the ": " after it.
                name.setSpan(span, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                span.setColor(ContextCompat.getColor(context, R.color.primary))
                        .setSlug(item.getUser().getSlug());
                name.setSpan(span, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (isLevc) {
                CenteredImageSpan imageSpan = new CenteredImageSpan(context, R.drawable.ic_lecturer);
                // Three spaces with the image on the first only, which leaves two spaces between
                // the icon and the name.
                SpannableString ss = new SpannableString("   ");
                ss.setSpan(imageSpan,0 , 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(ss);
            }
            builder.append(name);
            builder.append(item.getContent());
            mTextViewMessage.setText(builder);
            // LinkMovementMethod makes the clickable spans respond to taps.
            mTextViewMessage.setMovementMethod(LinkMovementMethod.getInstance());
            CharSequence text = mTextViewMessage.getText();
            // URL spans are collected only when the displayed text is Spannable; otherwise the
            // text stays as set above.
            if (text instanceof Spannable) {
                int end = text.length();
                Spannable spannablx = (Spannable)mTextViewMessage.getText();
                URLSpan[] urls = spannablx.getSpans(0, end, URLSpan.class);
                // The copy keeps the original spans, so each link ends up with both its URLSpan
                // and a SchemeLinkSpan over the same range.
                SpannableStringBuilder stylesBuilder = new SpannableStringBuilder(text);
                for (URLSpan url : urls) {
                    SchemeLinkSpan schemeLinkSpan = new SchemeLinkSpan(context,
                            url.getURL());
                    // EXCLUSIVE_INCLUSIVE lets the span extend over text inserted at its end but
                    // not at its start.
                    stylesBuilder.setSpan(schemeLinkSpan, spannablx.getSpanStart(url), spannablx.getSpanEnd(url),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                mTextViewMessage.setText(stylesBuilder);
            }
        }
    }
}
