/*
 * Shows a paged list of answers by the user passed in the intent, with pull-to-refresh and loading
 * of more rows on scroll. AnswerPresenter fetches one page per request, with clearAll true on the
 * first load and on refresh and false on append. Each result is merged into the Items list behind
 * a MultiTypeAdapter, which renders AnswerModel rows with AnswerViewProvider. The title chosen
 * depends on whether the listed user is the one signed in.
 */
package com.garvotro.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.adapter.provider.AnswerViewProvider;
import com.garvotro.app.service.AnswerPresenter;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.util.AppBarAlphaBinder;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.model.Page;
import com.garvotro.app.model.persistent.AnswerModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.widget.ScalableRecyclerView;
import com.garvotro.app.widget.AppendScrollListener;

import java.util.List;

import javax.inject.Inject;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class AnswerListActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, AppendScrollListener.OnAppendListener {

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.layout_collapsing_toolbar) CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.recycler_view) ScalableRecyclerView mRecyclerView;
    @BindView(R.id.layout_swipe_refresh) SwipeRefreshLayout mSwipeRefreshLayout;

    private Items items;
    private MultiTypeAdapter adapter;
    private AnswerPresenter presenter;
    private UserModel user;
    private boolean isSelf;

    @Inject UserStore session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run first, because session is read a few lines below.
        component().inject(this);

        presenter  = new AnswerPresenter(this);
        items = new Items();
        adapter = new MultiTypeAdapter(items);

        user = getIntent().getParcelableExtra("user");

        // True only when someone is logged in and their id equals the listed user's id. It picks
        // which of the two title strings is shown.
        isSelf = session.isLoggedIn() && session.getCurrentUser().getId() == user.getId();
        // setContentView leads to onContentChanged, which binds views and starts the first load,
        // so presenter, items, adapter and user must be set before it.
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

        // Links the app bar's alpha to scrolling, passing the layout_line view along with it.
        AppBarAlphaBinder.bindAlphaToScroll((AppBarLayout) ButterKnife.findById(this, R.id.appbar), ButterKnife.findById(this, R.id.layout_line));

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOnAppendableListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        adapter.register(AnswerModel.class, new AnswerViewProvider());

        if (isSelf) {
            mCollapsingToolbarLayout.setTitle(getString(R.string.name_answer));
        } else {
            mCollapsingToolbarLayout.setTitle(getString(R.string.name_answer_1));
        }

        // The first load passes clearAll true, the same as a refresh.
        loadAnswers(true);
    }

    private void loadAnswers(boolean clearAll) {
        // The refresh spinner is stopped when the request terminates, whether it succeeded or
        // failed.
        presenter.fetchAnswers(clearAll, user.getId())
                .doOnTerminate(() -> mSwipeRefreshLayout.setRefreshing(false))
                .subscribe(this::showAnswers, ErrorHandler::handle);
    }

    private void showAnswers(ListData<AnswerModel> data) {
        List<AnswerModel> answers = data.rows;
        Page page = data.page;

        // Page 1 replaces the rows, and later pages are appended. With current 1 the list is
        // cleared and then filled, while with current 3 rows are only added.
        if (page.getCurrent() == 1) {
            items.clear();
        }

        items.addAll(answers);

        adapter.notifyDataSetChanged();

        // A next page of 0 marks the end, and the recycler view shows its no-more state.
        if (page.getNext() == 0) {
            mRecyclerView.showNoMore();
        }
    }

    @Override
    public void onRefresh() {
        loadAnswers(true);
    }

    @Override
    public void onAppend() {
        // Scrolling to the end asks for the next page without clearing the list.
        loadAnswers(false);
    }

    public static void start(Context context, UserModel user) {
        Intent intent = new Intent(context, AnswerListActivity.class);
        intent.putExtra("user", user);
        context.startActivity(intent);
    }
}
