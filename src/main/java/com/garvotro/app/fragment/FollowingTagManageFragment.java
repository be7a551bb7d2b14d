/*
 * Lets the user toggle followed tags by tapping and reorder them by long-press drag. When the view
 * is destroyed, it saves the choices and pushes them to the server. onAttach injects userSession
 * and creates the adapter, the touch helper built on it, and the service. onViewCreated wires
 * taps, long presses, pull-to-refresh and drag. onDestroyView saves through the adapter, sends the
 * followed tag ids if a user is logged in, and then unregisters the adapter.
 */
package com.garvotro.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.adapter.FollowingTagManagerListAdapter;
import com.garvotro.app.helper.TagTouchCallback;
import com.garvotro.app.service.TagService;
import com.garvotro.app.model.persistent.TagModel;
import com.garvotro.app.widget.listener.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FollowingTagManageFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Inject
    UserStore userSession;

    private FollowingTagManagerListAdapter adapter;
    private ItemTouchHelper touchHelper;
    private TagService tagLoader;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        // Injection on the next line fills userSession, which syncTags reads; the cast requires
        // the host to be a BaseActivity.
        super.onAttach(context);

        ((BaseActivity) context).component().inject(this);

        adapter = new FollowingTagManagerListAdapter(context);
        // The touch helper's callback is built on the same adapter that the recycler view shows,
        // so drags act on the displayed list.
        touchHelper = new ItemTouchHelper(new TagTouchCallback(adapter));
        tagLoader = new TagService(context);
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tag_following, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(mRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                FollowingTagManagerListAdapter.ViewHolder vh = (FollowingTagManagerListAdapter.ViewHolder) holder;
                // The checkbox state is inverted; for example, tapping a checked tag calls
                // setTagFollowed(position, false).
                int position = vh.getAdapterPosition();
                boolean following = vh.mCheckBox.isChecked();
                adapter.setTagFollowed(position, !following);
            }

            @Override
            public void onItemLongPress(RecyclerView.ViewHolder holder) {
                // The long press hands the holder to the touch helper, which starts a drag on that
                // row.
                touchHelper.startDrag(holder);
            }
        });

        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);

        // Attaching gives the helper the recycler view whose drags it tracks.
        touchHelper.attachToRecyclerView(mRecyclerView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView is checked because Snackbar.make needs a non-null view.
        View view = getView();
        if (view != null) {
            Snackbar.make(view, R.string.long_press_to_sort, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The local save runs first, and syncTags then reads the adapter's followed tags;
        // unregister runs last, after both calls that use the adapter.
        adapter.saveFollowedTags();
        syncTags();
        adapter.unregister();
    }

    private void syncTags() {
        // Without a login nothing is sent, and only the local save applies.
        if (userSession.isLoggedIn()) {
            List<TagModel> followedTags = adapter.getFollowedTags();
            // Ids keep the order getFollowedTags returns; for example, tags 7 and 3 in that order
            // are sent as [7, 3].
            List<Long> tags = new ArrayList<>(followedTags.size());
            for (TagModel tag : followedTags) {
                tags.add(tag.getId());
            }
            // Nothing happens on success, and a failure is only logged, since the view is already
            // gone.
            tagLoader.editFollowingTags(tags).subscribe(result -> { },
                    throwable -> com.orhanobut.logger.Logger.e(throwable, "sync tag model"));
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is cleared right after loadTags is called, without waiting for any result.
        adapter.loadTags();
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
