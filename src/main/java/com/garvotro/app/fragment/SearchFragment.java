/*
 * Searches by keyword and filter and shows the mixed results (questions, articles, tags, users) in
 * one multi-type recycler. It supports pull-to-refresh, append-on-scroll paging, and follow or
 * unfollow toggles with an undo snackbar. The items list is shared with the adapter, and every
 * result page is applied to it by onResultsLoaded. The root view is kept after the first
 * inflation, so binding and recycler setup happen once per instance. setKeyword only stores its
 * value, while setFilter triggers a fresh search once the view exists. If the filter was set
 * earlier, setupRecycler runs that first search. The ignoreUndo flag lets an undo change finish
 * without offering another undo.
 */
package com.garvotro.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.adapter.provider.ArticleViewProvider;
import com.garvotro.app.adapter.provider.QuestionViewProvider;
import com.garvotro.app.adapter.provider.TagViewProvider;
import com.garvotro.app.adapter.provider.UserViewProvider;
import com.garvotro.app.listener.BooleanActionListener;
import com.garvotro.app.model.persistent.ArticleModel;
import com.garvotro.app.model.persistent.QuestionModel;
import com.garvotro.app.model.persistent.TagModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.service.FollowingService;
import com.garvotro.app.service.SearchService;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.SnackbarUtils;
import com.garvotro.app.widget.AppendScrollListener;
import com.garvotro.app.widget.ScalableRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment to perform search and display result
 */
public class SearchFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        BooleanActionListener, AppendScrollListener.OnAppendListener {

    @BindView(R.id.recycler_view)
    ScalableRecyclerView mRecyclerView;

    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.layout_parent)
    View mViewParent;

    /**
     * Null until the first onCreateView; setFilter uses it to tell whether views are ready for a
     * search.
     */
    private View rootView;

    private me.drakeet.multitype.MultiTypeAdapter adapter;
    /**
     * The same list the adapter was built with; mutating it and notifying the adapter is how
     * results appear.
     */
    private List<Object> items;

    private String keyword;
    private String filter;

    private FollowingService followService;
    private SearchService searchService;

    /**
     * Set when the undo action is tapped, so the change it causes does not show another snackbar.
     */
    private boolean ignoreUndo = false;

    public void setKeyword(String keyword) {
        // Does not search; the next loadSearch reads it.
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setFilter(String filter) {
        this.filter = filter;
        // Before the view exists, the search is deferred to setupRecycler.
        if (rootView != null) {
            loadSearch(true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Recreated on every attach, which replaces the adapter and drops earlier results.
        items = new ArrayList<>();
        adapter = new me.drakeet.multitype.MultiTypeAdapter(items);
        searchService = new SearchService(context);
        followService = new FollowingService(context);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating and binding only once keeps the same views and adapter when the fragment's
        // view is requested again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search, container, false);
            ButterKnife.bind(this, rootView);

            setupRecycler();
        }

        return rootView;
    }

    private void setupRecycler() {
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOnAppendableListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        adapter.register(QuestionModel.class, new QuestionViewProvider());
        adapter.register(ArticleModel.class, new ArticleViewProvider());
        // Tag and user providers get this fragment as their action listener, so their follow
        // toggles reach onAction.
        adapter.register(TagModel.class, new TagViewProvider(getContext(), this));
        adapter.register(UserModel.class, new UserViewProvider(getContext(), this));

        // Runs the first search only if setFilter was called before the view existed.
        if (filter != null) {
            loadSearch(true);
        }
    }

    private void loadSearch(boolean fresh) {
        // fresh=true asks the service for the first page again. doOnTerminate stops the refresh
        // spinner on both success and error.
        searchService.search(fresh, filter, keyword)
                .doOnTerminate(() -> mSwipeRefreshLayout.setRefreshing(false))
                .subscribe(listData -> {
                    onResultsLoaded(listData);
                }, ErrorHandler::handle);
    }

    private void onResultsLoaded(ListData listData) {
        // A next page of 0 means there is nothing more to append.
        if (listData.page.getNext() == 0) {
            mRecyclerView.showNoMore();
        }
        // Page 1 replaces the list and later pages append: a refresh returning page 1 clears old
        // results, while page 2 from scrolling adds to them.
        if (listData.page.getCurrent() == 1) {
            items.clear();
        }
        items.addAll(listData.rows);
        adapter.notifyDataSetChanged();
    }

    // Follow or unfollow
    @Override
    public void onAction(String type, long id, boolean followed, Object o, int position) {
        // followed is the item's current state, so the action inverts it.
        if (!followed) {
            follow(type, id, o, position);
        } else {
            unfollow(type, id, o, position);
        }
    }

    private void follow(String type, long id, Object o, int position) {
        followService.follow(type, id)
                .subscribe(res -> {
                    applyFollowState(type, id, true, o, position);
                }, this::onFollowFailed);
    }

    private void unfollow(String type, long id, Object o, int position) {
        followService.unfollow(type, id)
                .subscribe(res -> {
                    applyFollowState(type, id, false, o, position);
                }, this::onFollowFailed);
    }

    /** A failed follow or unfollow clears ignoreUndo, so the next change still offers its undo. */
    private void onFollowFailed(Throwable error) {
        // Resetting here means a failed undo request does not suppress the snackbar for the next
        // successful change.
        ignoreUndo = false;
        ErrorHandler.handle(error);
    }

    private void applyFollowState(String type, long id, boolean checked, Object item, int position) {
        // Only tag and user items carry a follow flag; for other types the item is stored back
        // unchanged.
        if (TextUtils.equals(type, "tag")) {
            TagModel tagModel = (TagModel) item;
            tagModel.setFollowed(checked);
        } else if (TextUtils.equals(type, "user")) {
            UserModel userModel = (UserModel) item;
            userModel.setFollowed(checked);
        }
        items.set(position, item);
        // Passes 0x01 as a payload, so the change reaches the provider as a partial update rather
        // than a plain full change.
        adapter.notifyItemChanged(position, 0x01);
        // An undo-driven change ends here. Following succeeds and shows the snackbar; tapping undo
        // sets the flag and unfollows; that success clears the flag and shows nothing.
        if (ignoreUndo) {
            ignoreUndo = false;
        } else {
            // The message depends on whether the item is now followed.
            String msg = checked? "已关注" : "取消关注";
            SnackbarUtils.showSnackbar(mViewParent, msg, getString(R.string.repeal),
                    v -> {
                        // The click handler captures this type, id, item and position, and reuses
                        // them for the reverse request.
                        ignoreUndo = true;
                        if (!checked) {
                            follow(type, id, item, position);
                        } else {
                            unfollow(type, id, item, position);
                        }
                    });
        }
    }

    @Override
    public void onRefresh() {
        loadSearch(true);
    }

    @Override
    public void onAppend() {
        // Skips appending while a request is in flight, so scrolling cannot start overlapping page
        // loads.
        if (!searchService.isLoading()) {
            loadSearch(false);
        }
    }
}
