/*
 * Lists hot tags and marks each one checked when it also appears among the followed tags loaded
 * from TagCache. refreshFollowedState sets those flags after either list changes. A tap reads the
 * row position from the item view's tag, flips that tag's followed flag, writes the change to the
 * cache, posts a TagFollowingEvent on the injected bus and redraws.
 */
package com.garvotro.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.model.event.TagFollowingEvent;
import com.garvotro.app.model.persistent.TagModel;
import com.garvotro.app.manager.cache.TagCache;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class HotTagManagerListAdapter extends RecyclerView.Adapter<HotTagManagerListAdapter.ViewHolder>
        implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    private List<TagModel> tags;

    private List<TagModel> followedTags;
    private TagCache tagRepository;

    @Inject
    EventBus eventBus;

    /**
     * The context must be a BaseActivity. Injection runs first, so eventBus is set before any
     * click posts to it.
     */
    public HotTagManagerListAdapter(Context context) {
        ((BaseActivity) context).component().inject(this);
        inflater = LayoutInflater.from(context);
        this.context = context;
        tags = new ArrayList<>();
        followedTags = new ArrayList<>();
        tagRepository = new TagCache(context);
        setFollowedTags(tagRepository.getFollowedTags());
    }

    /**
     * Keeps the given list itself, not a copy, and re-marks the current tags before redrawing.
     */
    private void setFollowedTags(List<TagModel> followedTags) {
        this.followedTags = followedTags;
        refreshFollowedState();
        notifyDataSetChanged();
    }

    /**
     * This does not notify the adapter, so the caller must trigger the redraw.
     */
    public void setTags(List<TagModel> tags) {
        this.tags.clear();
        this.tags.addAll(tags);
        refreshFollowedState();
    }

    /**
     * First clears every flag, then checks each tag that indexOf, and so equals, finds among
     * followedTags. For hot tags [A, B, C] and followed [C, X], only C ends up checked. X has no
     * row, so it is ignored.
     */
    public void refreshFollowedState() {
        for(TagModel tagModel : tags) {
            tagModel.setFollowed(false);
        }
        for(TagModel followedTag : followedTags) {
            int pos = tags.indexOf(followedTag);
            if(pos != -1) {
                TagModel tabModel = tags.get(pos);
                tabModel.setFollowed(true);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_hot_tag, parent, false);
        view.setClickable(true);
        view.setFocusable(true);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TagModel tagModel = tags.get(position);
        String name = tagModel.getName();
        boolean followed = tagModel.isFollowed();

        holder.mTextViewName.setText(name);
        holder.mCheckBox.setChecked(followed);

        // The position saved at bind time is what onClick uses to find the tag.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    /**
     * The cache gets the same new state as the model, and the event lets other listeners reload
     * followed tags.
     */
    @Override
    public void onClick(View view) {
        int tabPosition = Integer.class.cast(view.getTag());
        TagModel tagModel = tags.get(tabPosition);
        boolean followed = tagModel.isFollowed();
        tagModel.setFollowed(!followed);
        tagRepository.updateFollowed(tagModel, !followed);

        eventBus.post(new TagFollowingEvent());

        notifyDataSetChanged();
    }

    public void release() {

    }

    /**
     * Holds the check box and name views, which onBindViewHolder sets directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.check)
        public CheckBox mCheckBox;
        @BindView(R.id.tv_name)
        public TextView mTextViewName;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

    }
}
