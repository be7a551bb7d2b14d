/*
 * RecyclerView that wraps whatever adapter it is given in a HeaderFooterAdapter with a load-more
 * footer, and drives paging through an AppendScrollListener. Callers set an append listener and
 * then switch the footer between loading, no-more and hidden states, which also reset or pause the
 * scroll listener. setAdapter must run before any footer or header method, because those methods
 * use the views and wrapper it creates.
 */
package com.garvotro.app.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvotro.app.R;
import com.garvotro.app.adapter.HeaderFooterAdapter;

public class ScalableRecyclerView extends RecyclerView {

    private HeaderFooterAdapter footerAdapter;
    /**
     * At most one is registered, because setting a new append listener removes the previous one,
     * so callbacks are not doubled.
     */
    private AppendScrollListener scrollListener;
    private View footerView;
    private ProgressBar progressBar;
    private TextView noMoreView;

    public ScalableRecyclerView(Context context) {
        this(context, null);
    }

    public ScalableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScalableRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnAppendableListener(AppendScrollListener.OnAppendListener loadMoreListener) {
        if (scrollListener != null) {
            removeOnScrollListener(scrollListener);
        }
        scrollListener = new AppendScrollListener(loadMoreListener);
        addOnScrollListener(scrollListener);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // A new wrapper and footer are built on every call, so headers or footers added before a
        // later setAdapter are not carried over.
        footerAdapter = new HeaderFooterAdapter(adapter);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated against this view to get layout parameters but not attached; the wrapper adds
        // it as the footer.
        footerView = inflater.inflate(R.layout.footer_load_more, ScalableRecyclerView.this, false);
        progressBar = (ProgressBar) footerView.findViewById(R.id.progressbar_footer);
        noMoreView = (TextView) footerView.findViewById(R.id.tv_no_more);
        footerAdapter.setFooterView(footerView);
        super.setAdapter(footerAdapter);

    }

    /**
     * Calls reset on the scroll listener, if one is set, and shows the spinner. Throws if
     * setAdapter has not run, because noMoreView is still null.
     */
    public void showLoading() {
        if (scrollListener != null) {
            scrollListener.reset();
        }
        noMoreView.setVisibility(INVISIBLE);
        progressBar.setVisibility(VISIBLE);
    }

    /**
     * Pauses the scroll listener and shows the no-more text in place of the spinner.
     */
    public void showNoMore() {
        if (scrollListener != null) {
            scrollListener.pause();
        }
        progressBar.setVisibility(INVISIBLE);
        noMoreView.setVisibility(VISIBLE);
    }

    /**
     * Pauses the listener as showNoMore does but leaves both footer views invisible. INVISIBLE,
     * unlike GONE, keeps the footer's space.
     */
    public void hideFooter() {
        if (scrollListener != null) {
            scrollListener.pause();
        }
        progressBar.setVisibility(INVISIBLE);
        noMoreView.setVisibility(INVISIBLE);
    }

    /**
     * Uses the same setFooterView call that setAdapter used for the load-more footer.
     */
    public void addFooterView(View view) {
        footerAdapter.setFooterView(view);
    }

    public void addHeaderView(View view) {
        footerAdapter.setHeaderView(view);
    }

    public void removeHeaderView(View view) {
        footerAdapter.removeHeaderView(view);
    }

    public void removeFooterView(View view) {
        footerAdapter.removeFooterView(view);
    }
}
