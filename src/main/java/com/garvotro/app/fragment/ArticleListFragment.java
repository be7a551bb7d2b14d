/*
 * Shows a paged, pull-to-refresh list of articles chosen by the type, tag and user arguments,
 * fetched through ArticleService and drawn by a MultiTypeAdapter over the shared items list. Each
 * load runs from loadData through showListData, which caches first pages under the key from
 * getCacheKey, then hideLoading, then renderPage or onLoadError. Until the content layout is
 * visible, a failed load resumes from ArticleCache: stored rows are wrapped as page one, and an
 * empty cache raises the code that reveals the error stub. onAttach must run before onCreateView,
 * because it creates the list, the adapter and the services that initViews and loadData use.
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
import com.garvotro.app.adapter.provider.ArticleViewProvider;
import com.garvotro.app.adapter.viewprovider.EmptyViewProvider;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.manager.cache.ArticleCache;
import com.garvotro.app.dialog.LoginDialogFragment2;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.exception.ErrorCodes;
import com.garvotro.app.model.Page;
import com.garvotro.app.model.event.AccountStatusChangeEvent;
import com.garvotro.app.model.item.ActivationItem;
import com.garvotro.app.model.item.EmptyItem;
import com.garvotro.app.model.persistent.ArticleModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.service.ArticleService;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.ToastUtils;
import com.garvotro.app.view.DividerItemDecoration;
import com.garvotro.app.widget.AppendScrollListener;
import com.garvotro.app.widget.ScalableRecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ArticleListFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        ViewStub.OnInflateListener,
        AppendScrollListener.OnAppendListener {

    /**
     * Read for the account status that decides whether an activation row heads the list, and
     * logged out when a load fails with CODE_3000000.
     */
    @Inject UserStore accountManager;
    @Inject EventBus eventBus;
    @BindView(android.R.id.list)
    ScalableRecyclerView mArticleListView;
    @BindView(R.id.layout_list_content)
    View mContentLayout;
    @BindView(R.id.layout_error)
    ViewStub mErrorView;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set only once the error stub inflates, so until then onClick compares against null.
     */
    Button reloadButton;
    View emptyView;

    ArticleCache articleRepository;
    /**
     * The same list object the adapter holds; renderPage and handleActiveChange edit it in place
     * and then notify the adapter.
     */
    private List<Object> items;
    private MultiTypeAdapter listAdapter;
    /**
     * -1 means no tag; any other value makes getCacheKey build a tag key.
     */
    private long tagId = -1L;
    private int type = 0;
    /**
     * Kept across onCreateView calls, so bindings and loaded items survive view recreation and the
     * first load runs only once.
     */
    private View rootView;
    /**
     * Boxed; set to -1 when arguments exist, otherwise still null when passed to the service.
     */
    private Long userId;
    private ArticleService articleService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the defaults stay: type 0, tagId -1, userId null.
        Bundle args = getArguments();
        if(args != null) {
            type = args.getInt("type", 0);
            tagId = args.getLong("tagId", -1L);
            userId = args.getLong("userId", -1L);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity)context).component().inject(this);
        articleRepository = new ArticleCache(context);
        articleService = new ArticleService(context);
        items = new ArrayList<>();
        listAdapter = new MultiTypeAdapter(items);
        // Paired with unregister in onDetach, so handleActiveChange gets AccountStatusChangeEvent
        // only while attached.
        eventBus.register(this);
    }

    @Override
    public void onDetach() {
        eventBus.unregister(this);
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null == rootView) {
            // Inflated with no parent; onDestroyView detaches it from its container so the same
            // view can be returned next time.
            rootView = inflater.inflate(R.layout.fragment_article_list, null);
            initViews(rootView);
            mProgressBar.setVisibility(View.VISIBLE);
            loadData(true);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ViewGroup)rootView.getParent()).removeView(rootView);
    }

    private void initViews(View view) {
        // Must come first, since every following line uses bound fields.
        ButterKnife.bind(this, view);
        Context activity = getContext();
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary);
        mErrorView.setOnInflateListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mArticleListView.setOnAppendableListener(this);

        // Inflated against the list for its layout params but not attached; EmptyViewProvider
        // receives it as the view for EmptyItem rows.
        emptyView = getLayoutInflater(null).inflate(R.layout.empty_view, mArticleListView, false);

        listAdapter.register(EmptyItem.class, new EmptyViewProvider(emptyView));
        listAdapter.register(ActivationItem.class, new ActivationViewProvider(activity));
        listAdapter.register(ArticleModel.class, new ArticleViewProvider());
        mArticleListView.setAdapter(listAdapter);
        mArticleListView.addItemDecoration(new DividerItemDecoration(getContext()));
    }

    @Override
    public void onRefresh() {
        // A second concurrent load is skipped; the spinner is just stopped so the gesture doesn't
        // leave it running.
        if (!articleService.isLoading()) {
            loadData(true);
            mArticleListView.showLoading();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    public long getTagId() {
        return tagId;
    }

    public void setTagId(long tagId) {
        this.tagId = tagId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }


    @Override
    public void onResume() {
        super.onResume();
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        if (view == reloadButton) {
            mProgressBar.setVisibility(View.VISIBLE);
            loadData(true);
        }
    }

    @Override
    public void onAppend() {
        // refresh false asks the service for a further page; renderPage appends it unless its
        // current page is 1.
        loadData(false);
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        // Runs the first time handleLoadException makes the error stub visible.
        reloadButton = (Button) inflated.findViewById(R.id.btn_reload);
        reloadButton.setOnClickListener(this);
    }

    /**
     * doOnNext caches page one, doOnTerminate hides both spinners on success or error, then the
     * page is rendered or the error handled.
     */
    private void loadData(boolean refresh) {
        Observable<ListData<ArticleModel>> observable = articleService.getArticlesByType(refresh, type, userId, tagId)
                .doOnNext(this::showListData)
                .doOnTerminate(this::hideLoading);
        // While nothing is shown yet, a failed load falls back to the cached rows
        if (mContentLayout.getVisibility() != View.VISIBLE) {
            // Applied only before the first successful render; once content is shown, errors go
            // straight to onLoadError. Rows from the cache join downstream of doOnNext, so they
            // are never written back to the cache.
            observable = observable.compose(listTransformer);
        }
        observable.subscribe(this::renderPage, this::onLoadError);
    }

    void showListData(ListData<ArticleModel> data) {
        // Only page one is stored, matching wrapCachedRows, which always replays the cache as page
        // 1.
        if (data.page.getCurrent() == 1) {
            cacheRows(data.rows);
        }
    }

    void hideLoading() {
        mProgressBar.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    void onLoadError(Throwable e) {
        // handleLoadException receives the failure as an APIException.
        ErrorHandler.process(e, this::handleLoadException);
    }

    /**
     * tagId 7 gives "tag-7" and also sets type to 1, which later loadData calls then pass to the
     * service; tagId -1 with type 2 gives "non-tag-2".
     */
    final String getCacheKey() {
        String cacheKey;
        if (tagId != -1L) {
            cacheKey = "tag-" + tagId;
            type = 1;
        } else {
            cacheKey = "non-tag-" + type;
        }
        return cacheKey;
    }

    /**
     * Held as a Transformer so loadData can add the fallback with compose.
     */
    private final Observable.Transformer<ListData<ArticleModel>, ListData<ArticleModel>> listTransformer = (upstream)->{
        return loadWithFallback(upstream);
    };

    Observable<ListData<ArticleModel>> loadWithFallback(Observable<ListData<ArticleModel>> source) {
        String cacheKey = getCacheKey();
        // onExceptionResumeNext resumes only on an Exception; an Error still reaches onLoadError.
        return source.onExceptionResumeNext(articleRepository.getArticleList(cacheKey).flatMap(ArticleListFragment::wrapCachedRows));
    }

    // Wraps cached rows as a first page; an empty cache counts as a network error
    static Observable<ListData<ArticleModel>> wrapCachedRows(List<ArticleModel> rows) {
        if (rows == null || rows.size() <= 0) {
            // Thrown inside flatMap, so it travels to onLoadError, where handleLoadException shows
            // the error stub because no content is visible yet.
            throw new APIException(ErrorCodes.CODE_65534);
        }
        ListData<ArticleModel> data = new ListData<>();
        Page page = new Page();
        // Page 1 with next 2 makes renderPage clear items, add the activation row and not show the
        // end marker.
        page.setCurrent(1);
        page.setNext(2);
        data.page = page;
        data.rows = rows;
        return Observable.just(data);
    }

    private void cacheRows(List<ArticleModel> rows) {
        String cacheKey = getCacheKey();
        // The old rows under the key are deleted before saving, and flatMap makes the save wait
        // for the delete to emit; both run on the io scheduler.
        articleRepository.deleteArticle(cacheKey)
                .flatMap(integer -> saveToCache(rows, cacheKey, integer))
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    Observable<?> saveToCache(List<ArticleModel> rows, String cacheKey, Integer integer) {
        return articleRepository.saveArticleList(rows, cacheKey);
    }

    final void renderPage(ListData<ArticleModel> data) {
        Page page = data.page;
        List<ArticleModel> rows = data.rows;
        int next = page.getNext();
        int current = page.getCurrent();
        // A next of 0 means no further page, so the list shows its end marker.
        if (next == 0) {
            mArticleListView.showNoMore();
        }
        // Visible content also switches off the cache fallback in loadData and makes
        // handleLoadException toast instead of showing the error stub.
        mContentLayout.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        // Page one replaces the list and later pages append; page 1 with 20 rows and status "1"
        // gives 21 items, the activation row then 20 articles.
        if (current == 1) {
            items.clear();
        }
        String status = accountManager.getAccountStatus();
        // The activation row heads only the first page, and only while the status isn't "3".
        if (current == 1 && !"3".equals(status)) {
            items.add(new ActivationItem(status));
        }
        items.addAll(rows);
        listAdapter.notifyDataSetChanged();
    }

    private void handleLoadException(APIException e) {
        switch (e.getCode()) {
            case ErrorCodes.CODE_65534:
                // Before any content the error stub is shown, inflating it and wiring the reload
                // button the first time; afterwards only a toast, so loaded rows stay.
                if (mContentLayout.getVisibility() != View.VISIBLE) {
                    mErrorView.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show(R.string.network_error);
                }
                break;
            case ErrorCodes.CODE_3000000:
                // Guards getContext and getFragmentManager, which need the fragment attached.
                if (isAdded()) {
                    Context context = getContext();
                    accountManager.logout();
                    ToastUtils.show(R.string.login_expire);
                    // Sent after logout, so receivers see the logged-out state.
                    context.sendBroadcast(new Intent("com.garvotro.app.ACTION_ACCOUNT_CHANGED"));
                    new LoginDialogFragment2().show(getFragmentManager(), LoginDialogFragment2.TAG);
                }
                break;
        }
    }

    @Subscribe
    public void handleActiveChange(AccountStatusChangeEvent event) {
        // Drops the activation row once the status becomes "3"; index 0 is checked because
        // renderPage only adds it first. The adapter is notified either way.
        if ("3".equals(accountManager.getAccountStatus()) && !items.isEmpty() && (items.get(0) instanceof ActivationItem)) {
            items.remove(0);
        }
        listAdapter.notifyDataSetChanged();
    }
}
