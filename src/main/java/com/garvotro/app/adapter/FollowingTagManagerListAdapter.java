/*
 * An editable list of the followed tags stored in TagCache. The user can reorder tags by dragging
 * and can toggle whether each one is followed. Changes are held in the tags list and its TagModel
 * flags until saveFollowedTags rewrites the cache with the followed tags, in their current order,
 * and posts a TagFollowingEvent. Any TagFollowingEvent delivered on the injected bus reloads the
 * list from the cache. The adapter stays registered until unregister is called.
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
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class FollowingTagManagerListAdapter extends RecyclerView.Adapter<FollowingTagManagerListAdapter.ViewHolder>
        implements ItemMoveListener {

    private LayoutInflater inflater;
    private List<TagModel> tags;
    private TagCache tagRepository;

    @Inject
    EventBus eventBus;

    /**
     * Injection must come first, because eventBus is null until the component fills it, and
     * register would fail without it. The context must be a BaseActivity.
     */
    public FollowingTagManagerListAdapter(Context context) {
        ((BaseActivity) context).component().inject(this);
        eventBus.register(this);
        inflater = LayoutInflater.from(context);
        tags = new ArrayList<>();
        tagRepository = new TagCache(context);
        loadTags();
    }

    public void loadTags() {
        setTags(tagRepository.getFollowedTags());
    }

    private void setTags(List<TagModel> tags) {
        this.tags.clear();
        this.tags.addAll(tags);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_manage_tag, parent, false);
        view.setClickable(true);
        view.setFocusable(true);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TagModel tagModel = tags.get(position);
        boolean followed = tagModel.isFollowed();
        String name = tagModel.getName();

        holder.mCheckBox.setChecked(followed);
        holder.mTextViewName.setText(name);
    }

    /**
     * Updates the model, the cache entry and the single row together, so what is shown and what is
     * stored agree.
     */
    public void setTagFollowed(int pos, boolean followed) {
        TagModel tagModel = tags.get(pos);
        tagModel.setFollowed(followed);

        tagRepository.updateFollowed(tagModel, followed);

        notifyItemChanged(pos);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    /**
     * Must be called when the owner goes away, or the bus keeps this adapter registered and keeps
     * delivering events to it.
     */
    public void unregister() {
        eventBus.unregister(this);
    }

    /**
     * Swaps the two adapter positions, for example rows 2 and 3. The new order stays only in
     * memory until saveFollowedTags writes it.
     */
    @Override
    public void onItemMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        Collections.swap(tags,  fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Clears the cache, then saves only the checked tags, in their current order. Unchecked tags
     * are dropped from the cache.
     */
    public void saveFollowedTags() {
        tagRepository.clearTags();
        tagRepository.saveTags(getFollowedTags());

        EventBus.getDefault().post(new TagFollowingEvent());
    }

    /**
     * Builds a new list in display order. For tags [A checked, B unchecked, C checked] it returns
     * [A, C].
     */
    public List<TagModel> getFollowedTags() {
        List<TagModel> followedTags = new ArrayList<>();

        for(TagModel tagModel : tags) {
            if(tagModel.isFollowed()) {
                followedTags.add(tagModel);
            }
        }

        return followedTags;
    }

    @Subscribe
    public void handleFollowingTag(TagFollowingEvent event) {
        loadTags();
    }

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
