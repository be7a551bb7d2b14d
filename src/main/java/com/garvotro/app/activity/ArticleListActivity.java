package com.garvotro.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.adapter.provider.ArticleViewProvider;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.persistent.ArticleModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.service.ArticleService;
import com.garvotro.app.util.AppBarAlphaBinder;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.widget.AppendScrollListener;
import com.garvotro.app.widget.ScalableRecyclerView;

import javax.inject.Inject;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/*
 * A list of articles. The "type" extra is a list name ("recommendable", "hottest", "newest") or an
 * ArticleService type number; a user's articles come with type ArticleService.TYPE_USER and the
 * "userId" extra.
 */
public class ArticleListActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, AppendScrollListener.OnAppendListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.layout_collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.recycler_view)
    ScalableRecyclerView mRecyclerView;
    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Inject
    UserStore userStore;

    private ArticleService repository;
    private Items items = new Items();
    private MultiTypeAdapter adapter = new MultiTypeAdapter(items);
    private int type;
    private long userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        component().inject(this);
        repository = new ArticleService(this);
        Object typeExtra = getIntent().getExtras() == null ? null : getIntent().getExtras().get("type");
        if ("hottest".equals(typeExtra)) {
            type = ArticleService.TYPE_HOT;
        } else if ("newest".equals(typeExtra)) {
            type = ArticleService.TYPE_NEWEST;
        } else if (typeExtra instanceof Integer) {
            type = (Integer) typeExtra;
        } else {
            type = ArticleService.TYPE_RECOMMEND;
        }
        userId = getIntent().getLongExtra("userId", 0);
        setContentView(R.layout.activity_list);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mCollapsingToolbarLayout.setExpandedTitleColor(ContextCompat.getColor(this, R.color.text_black));
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(this, R.color.text_black));
        mCollapsingToolbarLayout.setTitle(type == ArticleService.TYPE_HOT ? "热门文章"
                : type == ArticleService.TYPE_NEWEST ? "最新文章"
                : type != ArticleService.TYPE_USER ? "推荐文章"
                : userStore.isLoggedIn() && userStore.getCurrentUser().getId() == userId ? "我的文章" : "TA 的文章");
        AppBarAlphaBinder.bindAlphaToScroll(
                ButterKnife.findById(this, R.id.appbar), ButterKnife.findById(this, R.id.layout_line));

        adapter.register(ArticleModel.class, new ArticleViewProvider());
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOnAppendableListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        load(true);
    }

    private void load(boolean refresh) {
        repository.getArticlesByType(refresh, type, userId, 0)
                .doOnTerminate(() -> mSwipeRefreshLayout.setRefreshing(false))
                .subscribe(this::show, ErrorHandler::handle);
    }

    private void show(ListData<ArticleModel> data) {
        if (data.page.getCurrent() == 1) {
            items.clear();
        }
        items.addAll(data.rows);
        adapter.notifyDataSetChanged();
        if (data.page.getNext() == 0) {
            mRecyclerView.showNoMore();
        }
    }

    @Override
    public void onRefresh() {
        load(true);
    }

    @Override
    public void onAppend() {
        load(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static void start(Context context, String type) {
        Intent intent = new Intent(context, ArticleListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
