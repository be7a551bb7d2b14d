/*
 * A ListView that keeps a footer showing either a progress bar or an end-of-list message, and asks
 * a listener for more data when a user scroll reaches the end. The view registers itself as its
 * own scroll listener and forwards events to any listener set through setOnScrollListener. A data
 * set observer on the current adapter shows the footer when data changes and hides it when the
 * data is invalidated. The caller must call finishLoading after each load and setNoMoreLoad(true)
 * once no data remains; otherwise further requests are blocked or keep firing.
 */
package com.garvotro.app.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvotro.app.R;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    public interface OnLoadMoreListener {
        void onLoadMore(AbsListView view);
    }

    /**
     * Runs on the adapter's notifications; onChanged also picks the footer text, which is empty
     * when the adapter has no rows and no_more otherwise.
     */
    class FooterDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();

            ListAdapter listAdapter = getAdapter();
            footerView.setVisibility(VISIBLE);
            if (listAdapter.isEmpty()) {
                noMoreText.setText(R.string.empty);
            } else {
                noMoreText.setText(R.string.no_more);
            }
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            footerView.setVisibility(GONE);
        }
    }

    private FooterDataObserver footerObserver = new FooterDataObserver();
    private View footerView;
    private ProgressBar progressBar;
    private TextView noMoreText;
    private int scrollState;
    private boolean loading = false;
    private boolean noMoreLoad = false;
    private OnScrollListener scrollListener;
    private OnLoadMoreListener loadMoreListener;

    public LoadMoreListView(Context context) {
        super(context);
        initFooter();
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooter();
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFooter();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer moves from the old adapter to the new one, so notifications from a replaced
        // adapter no longer touch the footer.
        ListAdapter lastAdapter = getAdapter();
        if (lastAdapter != null) {
            lastAdapter.unregisterDataSetObserver(footerObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(footerObserver);
            if (adapter.isEmpty()) {
                footerView.setVisibility(GONE);
            } else {
                footerView.setVisibility(VISIBLE);
            }
        }
    }

    private void initFooter() {
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.footer_load_more, null);
        progressBar = (ProgressBar) footerView.findViewById(R.id.progressbar_footer);
        noMoreText = (TextView) footerView.findViewById(R.id.tv_no_more);
        // Passing false makes the footer unselectable; it is added at construction, before any
        // adapter is set.
        addFooterView(footerView, null, false);
        footerView.setVisibility(GONE);
        noMoreText.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        // super is used because this class's own setOnScrollListener only stores a delegate.
        super.setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // Redrawing every visible row once scrolling stops refreshes the item views after
            // motion ends.
            view.invalidateViews();
        }
        this.scrollState = scrollState;
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (loadMoreListener != null) {
            // Example: first visible 10, 5 visible and 15 total give 15 >= 15, so the end has been
            // reached.
            boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
            // Requiring a non-idle scroll state limits requests to scrolling, and the loading flag
            // keeps a single request outstanding until finishLoading runs.
            if (!loading && loadMore && scrollState != SCROLL_STATE_IDLE && !noMoreLoad) {
                loading = true;
                loadMoreListener.onLoadMore(view);
            }
        }
    }

    public void finishLoading() {
        loading = false;
    }

    public void setNoMoreLoad(boolean noMoreLoad) {
        this.noMoreLoad = noMoreLoad;
        if (noMoreLoad) {
            progressBar.setVisibility(GONE);
            noMoreText.setVisibility(VISIBLE);
        } else {
            progressBar.setVisibility(VISIBLE);
            noMoreText.setVisibility(GONE);
        }
    }

    public boolean isNoMoreLoad() {
        return noMoreLoad;
    }
}
