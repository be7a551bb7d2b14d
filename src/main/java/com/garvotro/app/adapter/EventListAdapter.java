/*
 * Shows event rows in an AdapterView and handles taps on them. Callers fill the list through
 * setEvents or addEvents. getView inflates a row or reuses one, keeps its ViewHolder in the view
 * tag and passes it to bindViewHolder, which sets the avatar, background, body and title. A tap,
 * or an EventModel delivered to onEventChanged, marks the event viewed both locally and through
 * UserService, and then redraws the list. A tap also opens a screen chosen by the event type.
 */
package com.garvotro.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.activity.ChatActivity;
import com.garvotro.app.activity.SchemeActivity;
import com.garvotro.app.service.UserService;
import com.garvotro.app.model.persistent.EventModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.model.view.EventViewModel;
import com.garvotro.app.util.UrlUtils;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 展示动态
 */
public class EventListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private Context context;

    private ArrayList<EventViewModel> events;
    private LayoutInflater inflater;
    private UserService eventRepository;

    private boolean unreadHighlight;

    @Inject
    com.squareup.picasso.Picasso imageLoader;

    /**
     * The context must be a BaseActivity, because the cast reaches the injection component that
     * fills imageLoader.
     */
    public EventListAdapter(Context context) {
        this.context = context;
        events = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        eventRepository = new UserService(context);
        ((BaseActivity) context).component().inject(this);
    }

    /**
     * Neither this method nor addEvents calls notifyDataSetChanged, so the caller must call it
     * before the list redraws.
     */
    public void setEvents(List<EventViewModel> events) {
        this.events.clear();
        this.events.addAll(events);
    }

    public void addEvents(List<EventViewModel> events) {
        this.events.addAll(events);
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public Object getItem(int position) {
        return events.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when rows are inserted or removed ahead of a
        // row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new row is inflated and bound to a new ViewHolder. A recycled convertView already
        // carries its holder in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_event_content, parent, false);
            ViewHolder viewHolder = new ViewHolder();
            ButterKnife.bind(viewHolder, convertView);
            convertView.setTag(viewHolder);
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        EventViewModel eventViewModel = events.get(position);
        bindViewHolder(viewHolder, eventViewModel);

        convertView.setEnabled(true);

        return convertView;
    }

    private void bindViewHolder(ViewHolder holder, EventViewModel eventViewModel) {
        EventModel eventModel = eventViewModel.getSource();
        List<UserModel> users = eventModel.getTriggerUser();
        // The avatar comes from the first trigger user. With no trigger users the avatar is
        // hidden, so a recycled row never shows the image of an earlier event.
        if (users != null && users.size() > 0) {
            Uri uri = UrlUtils.toUri(users.get(0).getAvatarUrl());
            imageLoader.load(uri)
                    .placeholder(R.drawable.ic_avatar)
                    .into(holder.mImageViewAvatar);
            holder.mImageViewAvatar.setVisibility(View.VISIBLE);
        } else {
            holder.mImageViewAvatar.setVisibility(View.GONE);
        }
        // The unread colour is used only when the event is not viewed and unreadHighlight is
        // false. Every other case resets the row to the normal background.
        if (!eventViewModel.isViewed() && !unreadHighlight) {
            holder.mViewContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.unreadBackground));
        } else {
            holder.mViewContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.primaryItemBackground));
        }
        // Inbox text comes from the last message. Its "content" entry must be a Map whose own
        // "content" entry is a String. For example, {content: {content: "hi"}} shows "hi". Any
        // other shape fails with a cast error or a null error.
        if(eventViewModel.getType().equals("inbox")) {
            Map content = (Map) eventModel.getLastMessage().get("content");
            holder.mTextViewContent.setText(((String)content.get("content")));
        } else {
            holder.mTextViewContent.setText(eventViewModel.getContent());
        }
        holder.mTextViewTitle.setText(eventViewModel.getTitle());
        // setMovementMethod makes the TextView focusable, so focus is switched off again and the
        // list row keeps its item click.
        holder.mTextViewTitle.setMovementMethod(LinkMovementMethod.getInstance());
        holder.mTextViewTitle.setFocusable(false);
    }

    /**
     * EventBus calls this for each EventModel posted while the adapter is registered. It marks
     * that model viewed through UserService.viewEvent and then redraws the list.
     */
    @Subscribe
    public void onEventChanged(EventModel type) {
        type.setViewed(1);
        long id = type.getId();
        // the result and any error of marking as read are ignored
        eventRepository.viewEvent(id).subscribe(result -> { }, throwable -> { });
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Context context = view.getContext();
        EventViewModel eventViewModel = events.get(position);
        EventModel eventModel = eventViewModel.getSource();
        eventModel.setViewed(1);
        long eventId = eventModel.getId();
        eventRepository.viewEvent(eventId).subscribe(result -> { }, throwable -> { });
        notifyDataSetChanged();

        // An "inbox" event opens ChatActivity with the user and chat id. A "followed" event opens
        // nothing. Every other type opens SchemeActivity on the event URL, with the inner flag set
        // to true.
        String type = eventViewModel.getType();
        if(type.equals("inbox")) {
            // This needs at least one trigger user and a URL whose second path segment is a
            // number. For "/a/42", substring(1) gives "a/42", split gives ["a","42"], and the id
            // is 42.
            UserModel user = eventModel.getTriggerUser().get(0);
            String messageUrl = eventModel.getUrl();
            long chatMessageId = Long.parseLong(messageUrl.substring(1).split("/")[1]);
            Intent intent = new Intent(context, ChatActivity.class);
            intent.putExtra("user", user);
            intent.putExtra("id", chatMessageId);
            context.startActivity(intent);
        } else if(type.equals("followed")) {

        } else {
            String url = eventModel.getUrl();
            Intent intent = new Intent(context, SchemeActivity.class);
            intent.setData(Uri.parse(url));
            intent.putExtra("inner", true);
            context.startActivity(intent);
        }
    }

    /**
     * Holds the four views of one row, so getView can read them from the tag instead of searching
     * the layout each time.
     */
    class ViewHolder {
        @BindView(R.id.layout_container)
        View mViewContainer;
        @BindView(R.id.iv_avatar)
        ImageView mImageViewAvatar;
        @BindView(R.id.tv_content)
        TextView mTextViewContent;
        @BindView(R.id.tv_title)
        TextView mTextViewTitle;
    }
}
