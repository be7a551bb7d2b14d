/*
 * Shows a paged, pull-to-refresh list of tag, user, blog, live and bookmark items fetched for the
 * set category, adding a page when the list scrolls far enough and replacing the contents on
 * refresh. Every load goes through loadData, whose isNew flag is passed to listService and also
 * tells onDataLoaded whether to clear the old rows before adding the new ones. Follow taps from
 * row providers go through onAction, the follow and unfollow requests and updateFollowState, which
 * redraws the row and offers an undo snackbar; skipNextUndo is shared between that undo action and
 * the success handler.
 */
package com.garvotro.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.adapter.provider.BlogViewProvider;
import com.garvotro.app.adapter.provider.BookmarkViewProvider;
import com.garvotro.app.adapter.provider.LiveViewProvider;
import com.garvotro.app.adapter.provider.TagViewProvider;
import com.garvotro.app.adapter.provider.UserViewProvider;
import com.garvotro.app.listener.BooleanActionListener;
import com.garvotro.app.model.persistent.BlogModel;
import com.garvotro.app.model.persistent.BookmarkModel;
import com.garvotro.app.model.persistent.LiveModel;
import com.garvotro.app.model.persistent.TagModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.service.FollowingService;
import com.garvotro.app.service.ListService;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.SnackbarUtils;
import com.garvotro.app.widget.AppendScrollListener;
import com.garvotro.app.widget.ScalableRecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class InterestFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BooleanActionListener, AppendScrollListener.OnAppendListener {

    @BindView(R.id.recycler_view)
    ScalableRecyclerView mRecyclerView;
    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.layout_parent)
    View mViewParent;
    private String category;
    private MultiTypeAdapter adapter;
    /**
     * Same list instance the adapter was built on; pages are added to it in place.
     */
    private List<Object> items;
    private ListService listService;
    private FollowingService followService;
    /**
     * Cached root, so a repeated onCreateView neither rebinds views nor reloads the first page.
     */
    private View rootView;
    /**
     * Raised by the undo action so that the success of its reversal shows no further snackbar;
     * cleared on success or on failure.
     */
    private boolean skipNextUndo = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        items = new ArrayList<>();
        adapter = new MultiTypeAdapter(items);
        listService  = new ListService(context);
        followService = new FollowingService(context);
    }

    private void setupList() {
        mRecyclerView.setAdapter(adapter);
        // The recycler view reports when more rows are wanted, and onAppend then asks for the next
        // page.
        mRecyclerView.setOnAppendableListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        adapter.register(TagModel.class, new TagViewProvider(getContext(), this));
        adapter.register(UserModel.class, new UserViewProvider(getContext(), this));
        adapter.register(BlogModel.class, new BlogViewProvider(getContext(), this));
        // Live rows get no listener, so they never start a follow change.
        adapter.register(LiveModel.class, new LiveViewProvider(getContext()));
        adapter.register(BookmarkModel.class, new BookmarkViewProvider(0));

        loadData(true);
    }

    /**
     * isNew is true for the first load and for refresh, false for append; the spinner is stopped
     * after success or error through doOnTerminate.
     */
    private void loadData(boolean isNew) {
        listService.getInterests(isNew, category)
                .doOnTerminate(() -> mSwipeRefreshLayout.setRefreshing(false))
                .subscribe(
                        data -> onDataLoaded(isNew, data),
                        ErrorHandler::handle
                );
    }

    private void onDataLoaded(boolean isNew, ListData<Object> data) {
        // an appended page adds to the rows; only a new load replaces them
        if (isNew) {
            items.clear();
        }
        // A next-page value of 0 marks the last page. Example: an appended page 3 with next 0 adds
        // its rows after pages 1 and 2 and shows the end footer.
        if (data.page.getNext() == 0) {
            mRecyclerView.showNoMore();
        }
        items.addAll(data.rows);
        // The whole list is redrawn even when only a page was appended.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    @Override
    public void onAppend() {
        // Appending keeps the current rows and asks for the following page.
        loadData(false);
    }

    public void setCategory(String category) {
        this.category = category;
    }

    private void follow(String type, long id, Object model, int position) {
        followService.follow(type, id).subscribe(
                response -> updateFollowState(type, id, true, model, position),
                this::onFollowFailed
        );
    }

    private void unfollow(String type, long id, Object model, int position) {
        followService.unfollow(type, id).subscribe(
                response -> updateFollowState(type, id, false, model, position),
                this::onFollowFailed
        );
    }

    /** A failed follow or unfollow clears skipNextUndo, so the next change still offers its undo. */
    private void onFollowFailed(Throwable error) {
        skipNextUndo = false;
        ErrorHandler.handle(error);
    }

    /**
     * isFollowed is the state after the request succeeded; models of any type other than tag, user
     * or blog are left unchanged but still redrawn.
     */
    private void updateFollowState(String type, long id, boolean isFollowed, Object model, int position) {
        if (TextUtils.equals(type, "tag")) {
            ((TagModel) model).setFollowed(isFollowed);
        } else if (TextUtils.equals(type, "user")) {
            ((UserModel) model).setFollowed(isFollowed);
        } else if (TextUtils.equals(type, "blog")) {
            ((BlogModel) model).setFollowed(isFollowed);
        }

        // position is the one captured at tap time; the row is notified with payload 1 instead of
        // reloading the list.
        items.set(position, model);
        adapter.notifyItemChanged(position, 1);

        // Example: undo after a follow sets the flag, the unfollow succeeds, and this branch
        // clears it without showing a snackbar.
        if (skipNextUndo) {
            skipNextUndo = false;
        } else {
            String message = isFollowed ? "已关注" : "取消关注";
            SnackbarUtils.showSnackbar(
                    mViewParent,
                    message,
                    getString(R.string.repeal),
                    view -> {
                        skipNextUndo = true;
                        // After an unfollow the undo follows again; after a follow it unfollows.
                        if (!isFollowed) {
                            follow(type, id, model, position);
                        } else {
                            unfollow(type, id, model, position);
                        }
                    }
            );
        }
    }

    @Override
    public void onAction(String type, long id, boolean isFollowed, Object model, int position) {
        // isFollowed is the row's current state, so the request flips it.
        if (!isFollowed) {
            follow(type, id, model, position);
        } else {
            unfollow(type, id, model, position);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding and setupList run once per cached view, so the first load is not repeated when
        // the view is reused.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_interest, container, false);
            ButterKnife.bind(this, rootView);
            setupList();
        }
        return rootView;
    }
}
