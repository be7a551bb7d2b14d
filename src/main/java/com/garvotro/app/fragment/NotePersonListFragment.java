/*
 * Shows the notes returned by NoteService.getMyNotes, with pull-to-refresh and load-more.
 * onAttach creates the service and the adapter, and onViewCreated wires the views and starts the
 * first load. The first view, refresh and append all go through loadPage(clear). Its flag goes
 * both to the service and to renderPage, so a fresh load replaces rows and an append adds to them.
 * Page metadata decides when appending ends, and refresh re-enables it.
 */
package com.garvotro.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.adapter.ContentListAdapter2;
import com.garvotro.app.service.NoteService;
import com.garvotro.app.model.Page;
import com.garvotro.app.model.persistent.NoteModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.view.DividerItemDecoration;
import com.garvotro.app.widget.AppendScrollListener;
import com.garvotro.app.widget.ScalableRecyclerView;

import java.util.List;

public class NotePersonListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        AppendScrollListener.OnAppendListener {

    @BindView(R.id.recycler_view)
    ScalableRecyclerView mRecyclerView;

    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private ContentListAdapter2 adapter;

    private NoteService noteService;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        noteService = new NoteService(context);
        // Built with an extra argument of 1, unlike the adapter in NoteListFragment.
        adapter = new ContentListAdapter2(context, 1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_note_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, mRecyclerView, false);
        adapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
        mRecyclerView.setOnAppendableListener(this);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Shown only for the first load; the doOnTerminate in loadPage hides it again.
        mProgressBar.setVisibility(View.VISIBLE);
        loadPage(true);
    }

    /**
     * clear is captured by the success lambda, so a result is rendered the same way it was
     * requested: true replaces rows and false appends them. hideProgress runs at the end of every
     * load, including appends, and it also stops the swipe spinner.
     */
    private void loadPage(boolean clear) {
        noteService.getMyNotes(clear)
                .doOnTerminate(() -> hideProgress())
                .subscribe(listData -> onPageLoaded(clear, listData),
                        throwable -> ErrorHandler.report(throwable));
    }

    void onPageLoaded(boolean clear, ListData<NoteModel> data) {
        renderPage(clear, data);
    }

    @Override
    public void onAppend() {
        loadPage(false);
    }

    private void renderPage(boolean clear, ListData<NoteModel> listData) {
        Page page = listData.page;
        List<NoteModel> rows = listData.rows;
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        if (clear) {
            adapter.setItems(rows);
        } else {
            adapter.addItems(rows);
        }
        adapter.notifyDataSetChanged();

        // 判断最后一页
        if (page.getNext() == 0) {
            // The finished state stays in force until onRefresh calls showLoading.
            mRecyclerView.showNoMore();
        }
    }

    @Override
    public void onRefresh() {
        // Reset before loadPage(true) so that appending works again after a previous last page.
        mRecyclerView.showLoading();
        loadPage(true);
    }

    final void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
    }

}
