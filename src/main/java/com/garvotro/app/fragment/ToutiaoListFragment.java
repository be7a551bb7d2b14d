/*
 * Shows one news channel as a paged, pull-to-refresh RecyclerView list, loading pages through
 * NewsService and writing each received page into NewsCache. Every load goes through loadNews.
 * first is true for the initial load, refresh, reload and sort change, and false when the list
 * asks to append. Until the first successful load makes the list visible, a failed load falls back
 * to the cached rows for the channel. onDataLoaded rebuilds or extends the shared items list and
 * puts an activation banner item first for accounts that are not activated. An EventBus
 * subscription removes that banner once the account becomes activated.
 */
package com.garvotro.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.adapter.viewprovider.ActivationViewProvider;
import com.garvotro.app.adapter.provider.NewsViewProvider;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.manager.cache.NewsCache;
import com.garvotro.app.dialog.LoginDialogFragment2;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.exception.ErrorCodes;
import com.garvotro.app.model.Page;
import com.garvotro.app.model.event.AccountStatusChangeEvent;
import com.garvotro.app.model.item.ActivationItem;
import com.garvotro.app.model.persistent.NewsModel;
import com.garvotro.app.service.NewsService;
import com.garvotro.app.response.ListData;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.ToastUtils;
import com.garvotro.app.view.DividerItemDecoration;
import com.garvotro.app.widget.AppendScrollListener;
import com.garvotro.app.widget.ScalableRecyclerView;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ToutiaoListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, ViewStub.OnInflateListener, AppendScrollListener.OnAppendListener {
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    ScalableRecyclerView mRecyclerView;
    @BindView(R.id.layout_error)
    ViewStub mErrorView;

    /**
     * accountManager and eventBus are not assigned in this class; the inject call in onAttach runs
     * before either is used.
     */
    UserStore accountManager;
    EventBus eventBus;
    NewsCache newsStore;

    Button reloadButton;

    /**
     * Null for the unfiltered tab; channelOrAll maps that to "all" for cache keys.
     */
    private String channel;
    private NewsService newsRepository;

    private MultiTypeAdapter adapter;
    /**
     * Holds NewsModel rows plus at most one ActivationItem, always at index 0. It is passed to the
     * adapter's constructor, and every change below is followed by notifyDataSetChanged.
     */
    private List<Object> items;
    /**
     * 0 asks for "rank" order; any other value asks for "newest".
     */
    private int sortMode = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        channel = args.getString("channel");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) context).component().inject(this);

        items = new Items();
        adapter = new MultiTypeAdapter(items);

        newsRepository = new NewsService(context);
        newsStore = new NewsCache(context);

        // Registered on attach and unregistered on detach, so handleActiveChange receives events
        // only while attached.
        eventBus.register(this);
    }

    @Override
    public void onDetach() {
        eventBus.unregister(this);
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_toutiao_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        Context context = getContext();

        mErrorView.setOnInflateListener(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOnAppendableListener(this);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext()));

        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        adapter.register(NewsModel.class, new NewsViewProvider());
        adapter.register(ActivationItem.class, new ActivationViewProvider(context));

        // The first load starts as soon as the views are bound.
        loadNews(true);
    }

    final void hideLoading(){
        mSwipeRefreshLayout.setRefreshing(false);
        mProgressBar.setVisibility(View.GONE);
    }

    final void onDataLoaded(ListData<NewsModel> response) {
        // Making the list visible also ends the cache fallback, because loadNews applies it only
        // while this layout is hidden.
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);

        List<NewsModel> rows = response.rows;

        Page page = response.page;
        int curPage = page.getCurrent();
        int nextPage = page.getNext();
        // A next page of 0 stops further appends.
        if (nextPage == 0) {
            mRecyclerView.showNoMore();
        }

        // Page 1 replaces everything, including an earlier activation item. Example: page 1 with
        // 20 rows for an unactivated account gives 21 items with the banner first; page 2 with 20
        // more rows makes 41.
        if (curPage == 1) {
            items.clear();
        }

        // "3" marks an activated account; otherwise an activation banner heads the list
        String status = accountManager.getAccountStatus();
        if (curPage == 1 && !"3".equals(status)) {
            items.add(new ActivationItem(status));
        }
        items.addAll(rows);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        loadNews(true);
    }

    @Override
    public void onAppend() {
        loadNews(false);
    }

    private void loadNews(boolean first) {
        String sort = sortMode == 0 ? "rank" : "newest";
        // doOnNext writes each received page to the cache before the subscriber sees it, and
        // hideLoading runs on success and failure alike.
        Observable<ListData<NewsModel>> observable = newsRepository.getNews(first, sort, channel)
                .doOnNext(this::onDataReceived)
                .doOnTerminate(this::hideLoading);

        // The cache fallback applies only before the first successful load. Later failures go
        // straight to onLoadError, and the rows already shown stay.
        if (mSwipeRefreshLayout.getVisibility() != View.VISIBLE) {
            observable = observable.compose(cacheFallback);
        }

        observable.subscribe(this::onDataLoaded, this::onLoadError);
    }

    void onDataReceived(ListData<NewsModel> listData) {
        if (listData.page != null && listData.page.getCurrent() == 1) {
            saveToCache(listData.rows);
        }
    }

    void onLoadError(Throwable throwable) {
        ErrorHandler.handle(throwable, this::onApiError);
    }

    final String channelOrAll() {
        return channel == null ? "all" : channel;
    }

    /**
     * Runs save only after delete emits, because save sits inside flatMap. Both run on the io
     * scheduler with no result or error handler, and only received first pages go through here.
     */
    private void saveToCache(List<NewsModel> rows) {
        final String channel = channelOrAll();
        newsStore.deleteNews(channel)
                .flatMap(response -> cacheNews(rows, channel))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    Observable cacheNews(List<NewsModel> rows, String channel) {
        return newsStore.saveNewsList(rows, channel);
    }

    // Falls back to the cached news when loading fails; an empty cache counts as a network error
    private Observable.Transformer<ListData<NewsModel>, ListData<NewsModel>> cacheFallback = new Observable.Transformer<ListData<NewsModel>, ListData<NewsModel>>() {
        @Override
        public Observable<ListData<NewsModel>> call(Observable<ListData<NewsModel>> listDataObservable) {
            // onExceptionResumeNext switches to the cache only for Exceptions, not Errors.
            // newsStore.getNewsList is called each time loadNews builds a chain. Cached rows join after
            // the doOnNext above, so they are never written back to the cache.
            return listDataObservable.onExceptionResumeNext(
                    newsStore.getNewsList(channelOrAll())
                            .flatMap(rows -> {
                                // An empty or missing cache becomes the network-error code, so
                                // onApiError shows the error layout while the list is still
                                // hidden.
                                if (rows == null || rows.size() <= 0) {
                                    throw new APIException(ErrorCodes.CODE_65534);
                                }

                                ListData<NewsModel> response = new ListData<>();
                                Page page = new Page();
                                // The built page claims to be page 1 with a next page of 2.
                                // onDataLoaded then clears items, adds the banner when needed and
                                // keeps appending enabled.
                                page.setCurrent(1);
                                page.setNext(2);
                                response.page = page;
                                response.rows = rows;

                                return Observable.just(response);
                            }));
        }
    };

    public int getSortMode() {
        return sortMode;
    }

    /**
     * Only a real change reloads. The view must already be bound, because this touches
     * mProgressBar.
     */
    public void setSortMode(int mode) {
        if (sortMode != mode) {
            sortMode = mode;
            mProgressBar.setVisibility(View.VISIBLE);
            loadNews(true);
        }
    }

    @Override
    public void onClick(View view) {
        // reloadButton is set only after the error stub inflates.
        if (view == reloadButton) {
            mProgressBar.setVisibility(View.VISIBLE);
            loadNews(true);
        }
    }

    public void onApiError(APIException e) {
        switch (e.getCode()) {
            case ErrorCodes.CODE_65534: // network error
                // If the list is visible, the user gets a toast and the rows stay. Otherwise the
                // error stub is shown, which inflates it on first use and wires the reload button
                // through onInflate.
                if (mSwipeRefreshLayout.getVisibility() == View.VISIBLE) {
                    ToastUtils.show(R.string.network_error);
                } else {
                    mErrorView.setVisibility(View.VISIBLE);
                }
                break;
            case ErrorCodes.CODE_3000000: // login expired
                // The login-expired path needs getContext and getFragmentManager, so a fragment
                // that is no longer added skips it entirely.
                if (isAdded()) {
                    Context context = getContext();
                    accountManager.logout();
                    ToastUtils.show(R.string.login_expire);
                    context.sendBroadcast(new Intent("com.garvotro.app.ACTION_ACCOUNT_CHANGED"));
                    new LoginDialogFragment2().show(getFragmentManager(), LoginDialogFragment2.TAG);
                }
                break;
        }
    }

    @Override
    public void onInflate(ViewStub stub, View view) {
        // The reload button lives inside the inflated error layout, so it is looked up and hooked
        // only here.
        reloadButton = (Button) view.findViewById(R.id.btn_reload);
        reloadButton.setOnClickListener(this);
    }

    @Subscribe
    public void handleActiveChange(AccountStatusChangeEvent event) {
        // onDataLoaded only ever inserts the banner at index 0, so checking that position is
        // enough.
        if ("3".equals(accountManager.getAccountStatus()) && !items.isEmpty() && items.get(0) instanceof ActivationItem) {
            items.remove(0);
        }

        adapter.notifyDataSetChanged();
    }
}
