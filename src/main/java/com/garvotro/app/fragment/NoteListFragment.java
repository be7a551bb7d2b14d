/*
 * Shows a paged list of notes with pull-to-refresh and load-more. Without arguments it lists all
 * notes, and with a "user" Parcelable argument it lists only that user's notes. onAttach creates
 * the adapter and NoteService before any view exists, and onViewCreated binds the views, wires the
 * recycler and refresh layout, and requests the first page. First load, refresh and append each
 * choose getNotes or getUserNotes from the shared user field, passing true when starting over and
 * false when appending. All three end in renderPage.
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
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.view.DividerItemDecoration;
import com.garvotro.app.widget.AppendScrollListener;
import com.garvotro.app.widget.ScalableRecyclerView;

import java.util.List;

import rx.Observable;

/**
 * 笔记页
 */
public class NoteListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        AppendScrollListener.OnAppendListener{

    @BindView(R.id.recycler_view)
    ScalableRecyclerView mRecyclerView;

    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Created in onAttach; onViewCreated attaches this same instance to each newly created
     * RecyclerView.
     */
    private ContentListAdapter2 adapter;

    private NoteService noteService;

    /**
     * Stays null when no arguments are given, which selects the all-notes requests.
     */
    private UserModel user;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        adapter = new ContentListAdapter2(context);
        noteService = new NoteService(context);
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

        Bundle args = getArguments();
        if (args != null) {
            user = args.getParcelable("user");
        }

        // Inflated with the RecyclerView only to get layout params; attachToRoot is false, so it
        // is handed to the adapter without being added to the hierarchy.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, mRecyclerView, false);
        adapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
        // The recycler calls back onAppend when more rows are wanted.
        mRecyclerView.setOnAppendableListener(this);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        Observable<ListData<NoteModel>> observable;
        if(user == null){
            observable = noteService.getNoteList(true);
        } else {
            observable = noteService.getUserNotes(true, user.getId());
        }

        // The progress bar is shown on subscribe and hidden on success or error alike, since
        // doOnTerminate runs for both onCompleted and onError.
        observable
                .doOnSubscribe(() -> showProgress())
                .doOnTerminate(() -> hideProgress())
                .subscribe(listData -> onFirstPageLoaded(listData),throwable -> ErrorHandler.report(throwable));
    }

    void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    void onFirstPageLoaded(ListData<NoteModel> data) {
        renderPage(true, data);
    }

    /**
     * The append path leaves the progress bar alone, and its errors are only reported, so the rows
     * already shown stay in place.
     */
    @Override
    public void onAppend() {
        Observable<ListData<NoteModel>> observable;
        if(user == null){
            observable = noteService.getNoteList(false);
        } else {
            observable = noteService.getUserNotes(false, user.getId());
        }

        observable.subscribe(listData -> onNextPageLoaded(listData),
                ex -> ErrorHandler.report(ex));
    }

    void onNextPageLoaded(ListData<NoteModel> data) {
        renderPage(false, data);
    }

    /**
     * With clear true (first page or refresh) the adapter's rows are replaced, and with false they
     * are appended. The swipe layout is made visible on every render. page.getNext() drives the
     * end of paging: with next 3 appending stays enabled, and with next 0 showNoMore tells
     * the recycler there is nothing more to append.
     */
    private void renderPage(boolean clear, ListData<NoteModel> data){
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        Page page = data.page;
        List<NoteModel> rows = data.rows;
        int nextPage = page.getNext();
        if (clear) {
            adapter.setItems(rows);
        } else {
            adapter.addItems(rows);
        }
        // A full notify follows both setItems and addItems; rows are not diffed.
        adapter.notifyDataSetChanged();

        // 判断最后一页
        if (nextPage == 0) {
            mRecyclerView.showNoMore();
        }
    }

    @Override
    public void onRefresh() {
        // Re-enables appending first, because an earlier last page may have called
        // showNoMore.
        mRecyclerView.showLoading();
        Observable<ListData<NoteModel>> observable;
        if(user == null){
            observable = noteService.getNoteList(true);
        } else {
            observable = noteService.getUserNotes(true, user.getId());
        }
        // There is no doOnSubscribe here because SwipeRefreshLayout already shows its own spinner
        // during a pull. hideProgress stops that spinner on completion or error.
        observable.doOnTerminate(() -> hideProgress())
                .subscribe(listData -> onRefreshed(listData), throwable -> ErrorHandler.report(throwable));
    }

    void onRefreshed(ListData<NoteModel> data) {
        renderPage(true, data);
    }

    /**
     * Shared by the first load and refresh, so it clears both the progress bar and the swipe
     * spinner.
     */
    final void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
    }
}
