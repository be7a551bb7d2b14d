/*
 * Shows a list of timeline entries in a HeaderRecyclerAdapter subclass and picks one of eleven row
 * kinds for each entry from its root object type. getDataViewType turns the type string into a
 * numeric view type, createDataViewHolder inflates the layout and holder class for that number,
 * and bindDataViewHolder hands the entry to the matching holder's bind. These three methods must
 * agree on every number, because binding casts the holder to the class chosen at creation.
 * setTimelines replaces the list and appendTimelines adds to it; neither one notifies.
 */
package com.garvotro.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garvotro.app.R;
import com.garvotro.app.adapter.viewholder.timeline.TimelineActivityViewHolder;
import com.garvotro.app.adapter.viewholder.timeline.TimelineArticleViewHolder;
import com.garvotro.app.adapter.viewholder.timeline.TimelineBlogViewHolder;
import com.garvotro.app.adapter.viewholder.timeline.TimelineBookmarkViewHolder;
import com.garvotro.app.adapter.viewholder.timeline.TimelineGrapevineViewHolder;
import com.garvotro.app.adapter.viewholder.timeline.TimelineLiveViewHolder;
import com.garvotro.app.adapter.viewholder.timeline.TimelineNewsViewHolder;
import com.garvotro.app.adapter.viewholder.timeline.TimelineQuestionViewHolder;
import com.garvotro.app.adapter.viewholder.timeline.TimelineTagViewHolder;
import com.garvotro.app.adapter.viewholder.timeline.TimelineUnknownViewHolder;
import com.garvotro.app.adapter.viewholder.timeline.TimelineUserViewHolder;
import com.garvotro.app.model.persistent.TimelineModel;

import java.util.ArrayList;
import java.util.List;

public class TimelineListAdapter extends HeaderRecyclerAdapter {

    private static final String TAG = "TimelineAdapter";

    /**
     * View types for the data rows: 0 is the fallback for any root type not recognized in
     * getDataViewType, and each other value has its own layout and holder class.
     */
    private final static int TYPE_UNKNOWN = 0;
    private final static int TYPE_QUESTION = 1;
    private final static int TYPE_ARTICLE = 2;
    private final static int TYPE_NEWS = 3;
    private final static int TYPE_BLOG = 4;
    private final static int TYPE_USER = 5;
    private final static int TYPE_TAG = 6;
    private final static int TYPE_LIVE = 7;
    private final static int TYPE_BOOKMARK = 8;
    private final static int TYPE_ACTIVITY = 9;
    private final static int TYPE_GRAPEVINE = 10;

    /**
     * Built once from the constructor's context and reused for every inflate.
     */
    private LayoutInflater inflater;
    private Context context;

    /**
     * The adapter owns this list; entries from a passed list are added into it, so later additions
     * to or removals from the passed list do not change it.
     */
    private List<TimelineModel> timelines = new ArrayList<>();

    public TimelineListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Clearing first makes this a full replacement; a null argument throws from addAll.
     */
    public void setTimelines(List<TimelineModel> timelines) {
        this.timelines.clear();
        appendTimelines(timelines);
    }

    public void appendTimelines(List<TimelineModel> timelines) {
        this.timelines.addAll(timelines);
    }


    @Override
    public int getDataCount() {
        return timelines.size();
    }

    /**
     * Maps the entry's root object type string to a view type. Two strings differ from their
     * constant names: "share" gives TYPE_NEWS (3) and "bookmark_archive" gives TYPE_BOOKMARK (8).
     * TextUtils.equals accepts null, so a missing root type fails every test and stays
     * TYPE_UNKNOWN (0), as does any string not listed.
     */
    @Override
    public int getDataViewType(int position) {
        TimelineModel timeline = timelines.get(position);
        String rootType = timeline.getRootObjectType();

        int dataType = TYPE_UNKNOWN;
        if (TextUtils.equals(rootType, "article")) {
            dataType = TYPE_ARTICLE;
        } else if (TextUtils.equals(rootType, "question")) {
            dataType = TYPE_QUESTION;
        } else if (TextUtils.equals(rootType, "blog")) {
            dataType = TYPE_BLOG;
        } else if (TextUtils.equals(rootType, "share")) {
            dataType = TYPE_NEWS;
        } else if (TextUtils.equals(rootType, "user")) {
            dataType = TYPE_USER;
        } else if (TextUtils.equals(rootType, "bookmark_archive")) {
            dataType = TYPE_BOOKMARK;
        } else if (TextUtils.equals(rootType, "tag")) {
            dataType = TYPE_TAG;
        } else if (TextUtils.equals(rootType, "activity")) {
            dataType = TYPE_ACTIVITY;
        } else if (TextUtils.equals(rootType, "live")) {
            dataType = TYPE_LIVE;
        } else if (TextUtils.equals(rootType, "grapevine")) {
            dataType = TYPE_GRAPEVINE;
        }
        return dataType;
    }

    /**
     * Each recognized type inflates its own item_timeline layout without attaching it to the
     * parent, which RecyclerView does itself; type 3, for example, yields a TimelineNewsViewHolder
     * over item_timeline_news. Any other value, including 0, gets the unknown holder, so creation
     * succeeds even for an unmapped type.
     */
    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        if (viewType == TYPE_QUESTION) {
            holder = new TimelineQuestionViewHolder(
                    inflater.inflate(R.layout.item_timeline_question, parent, false));
        } else if (viewType == TYPE_ARTICLE) {
            holder = new TimelineArticleViewHolder(
                    inflater.inflate(R.layout.item_timeline_article, parent, false));
        } else if (viewType == TYPE_NEWS) {
            holder = new TimelineNewsViewHolder(
                    inflater.inflate(R.layout.item_timeline_news, parent, false));
        } else if (viewType == TYPE_BLOG) {
            holder = new TimelineBlogViewHolder(
                    inflater.inflate(R.layout.item_timeline_blog, parent, false));
        } else if (viewType == TYPE_USER) {
            holder = new TimelineUserViewHolder(
                    inflater.inflate(R.layout.item_timeline_user, parent, false));
        } else if (viewType == TYPE_TAG) {
            holder = new TimelineTagViewHolder(
                    inflater.inflate(R.layout.item_timeline_tag, parent, false));
        } else if (viewType == TYPE_LIVE) {
            holder = new TimelineLiveViewHolder(
                    inflater.inflate(R.layout.item_timeline_live, parent, false));
        } else if (viewType == TYPE_BOOKMARK) {
            holder = new TimelineBookmarkViewHolder(
                    inflater.inflate(R.layout.item_timeline_bookmark, parent, false));
        } else if (viewType == TYPE_ACTIVITY) {
            holder = new TimelineActivityViewHolder(
                    inflater.inflate(R.layout.item_timeline_activity, parent, false));
        } else if (viewType == TYPE_GRAPEVINE) {
            holder = new TimelineGrapevineViewHolder(
                    inflater.inflate(R.layout.item_timeline_grapevine, parent, false));
        } else {
            holder = new TimelineUnknownViewHolder(
                    inflater.inflate(R.layout.item_timeline_unknown, parent, false));
        }
        return holder;
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The branch picked here must be the one createDataViewHolder took for this holder, since
        // each cast expects that holder class and a mismatch throws ClassCastException.
        int itemViewType = getItemViewType(position);
        // position indexes timelines directly, so it must lie between 0 and getDataCount() - 1.
        TimelineModel timeline = timelines.get(position);

        if (itemViewType == TYPE_QUESTION) {
            ((TimelineQuestionViewHolder) holder).bind(timeline);
        } else if (itemViewType == TYPE_ARTICLE) {
            ((TimelineArticleViewHolder) holder).bind(timeline);
        } else if (itemViewType == TYPE_NEWS) {
            ((TimelineNewsViewHolder) holder).bind(timeline);
        } else if (itemViewType == TYPE_BLOG) {
            ((TimelineBlogViewHolder) holder).bind(timeline);
        } else if (itemViewType == TYPE_USER) {
            ((TimelineUserViewHolder) holder).bind(timeline);
        } else if (itemViewType == TYPE_TAG) {
            ((TimelineTagViewHolder) holder).bind(timeline);
        } else if (itemViewType == TYPE_LIVE) {
            ((TimelineLiveViewHolder) holder).bind(timeline);
        } else if (itemViewType == TYPE_BOOKMARK) {
            ((TimelineBookmarkViewHolder) holder).bind(timeline);
        } else if (itemViewType == TYPE_ACTIVITY) {
            ((TimelineActivityViewHolder) holder).bind(timeline);
        } else if (itemViewType == TYPE_GRAPEVINE) {
            ((TimelineGrapevineViewHolder) holder).bind(timeline);
        } else {
            ((TimelineUnknownViewHolder) holder).bind(timeline);
        }
    }

}
