/*
 * Backs a list-view timeline. Each entry shows the triggering avatar, a sentence with tappable
 * links, a time and a title, and tapping the entry opens its URL through SchemeActivity. getView
 * inflates a row only when no recycled view is given, binds a ViewHolder to it with ButterKnife
 * and stores that holder as the view's tag. bindViewHolder then fills the holder for the current
 * position. buildSentence turns the detail markup into text with clickable spans. The adapter is
 * also an item click listener, and taps only open anything if it is registered as one.
 */
package com.garvotro.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.garvotro.app.activity.SchemeActivity;
import com.garvotro.app.model.HTMLMedia;
import com.garvotro.app.model.persistent.TimelineModel;
import com.garvotro.app.util.UrlUtils;
import com.garvotro.app.widget.style.StyleNormalURLSpan;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TimelineAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private Context context;
    private LayoutInflater inflater;
    private List<TimelineModel> timelines;
    /**
     * Read once in the constructor and applied as the link color on every bind.
     */
    private int primaryColor;

    @Inject
    com.squareup.picasso.Picasso imageLoader;

    public TimelineAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        timelines = new ArrayList<>();

        primaryColor = this.context.getResources().getColor(R.color.primary);

        ((BaseActivity) context).component().inject(this);
    }

    @Override
    public int getCount() {
        return timelines.size();
    }

    @Override
    public Object getItem(int position) {
        return timelines.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView already carries its ViewHolder tag, so only new views are
        // inflated and bound. The cast below depends on every row having been created by this
        // branch.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_timeline, parent, false);

            ViewHolder viewHolder = new ViewHolder();
            ButterKnife.bind(viewHolder, convertView);
            convertView.setTag(viewHolder);
        }

        bindViewHolder((ViewHolder) convertView.getTag(), position);

        return convertView;
    }

    /**
     * Replaces the entries without notifying, so the caller has to call notifyDataSetChanged.
     */
    public void setTimelines(List<TimelineModel> timelines) {
        this.timelines.clear();
        this.timelines.addAll(timelines);
    }

    /**
     * Appends, for example for the next page, and also leaves notifying to the caller.
     */
    public void addTimelines(List<TimelineModel> timelines) {
        this.timelines.addAll(timelines);
    }

    private void bindViewHolder(ViewHolder viewHolder, int position) {
        TimelineModel timeline = timelines.get(position);

        String triggerImage = timeline.getTriggerImage();
        CharSequence detailSentence = buildSentence(timeline.getDetailSentence());
        String time = timeline.getDate();
        String title = timeline.getTitle();

        Uri avatarUri = UrlUtils.toUri(triggerImage);
        imageLoader.load(avatarUri).into(viewHolder.mImageViewAvatar);
        viewHolder.mTextViewSource.setLinkTextColor(primaryColor);
        viewHolder.mTextViewSource.setText(detailSentence);
        // Without LinkMovementMethod the URL spans would be drawn but would not respond to taps.
        viewHolder.mTextViewSource.setMovementMethod(LinkMovementMethod.getInstance());
        // Setting a movement method makes the TextView focusable, and inside a ListView that would
        // stop row clicks. Turning focus back off lets onItemClick fire.
        viewHolder.mTextViewSource.setFocusable(false);
        viewHolder.mTextViewTime.setText(time);
        viewHolder.mTextViewTitle.setText(title);
    }

    private CharSequence buildSentence(String input) {
        HTMLMedia detailMedia = new HTMLMedia(input);
        SpannableStringBuilder builder = new SpannableStringBuilder(detailMedia.getDisplayString());
        for (HTMLMedia.HTMLMediaItem item : detailMedia.getItems()) {
            String source = item.linkString;
            // Links that are not web URLs are routed through the app's own scheme
            if (!source.startsWith("http")) {
                source = "sfclient://" + source;
            }
            // Each span covers exactly the characters from start up to end.
            builder.setSpan(new StyleNormalURLSpan(source), item.start, item.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The URL comes from the model at the tapped position and is parsed into the intent's
        // data.
        String url = timelines.get(position).getUrl();
        Context context = view.getContext();
        Intent intent = new Intent(context, SchemeActivity.class);
        intent.setData(Uri.parse(url));
        // The "inner" flag is passed to SchemeActivity along with the URL.
        intent.putExtra("inner", true);
        context.startActivity(intent);
    }

    /**
     * A plain holder for the view-holder pattern, with its fields filled by the generated
     * ButterKnife binding.
     */
    class ViewHolder{
        @BindView(R.id.iv_avatar) public ImageView mImageViewAvatar;
        @BindView(R.id.tv_source) public TextView mTextViewSource;
        @BindView(R.id.tv_time) public TextView mTextViewTime;
        @BindView(R.id.tv_title) public TextView mTextViewTitle;
    }
}
