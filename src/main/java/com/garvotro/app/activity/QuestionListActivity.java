/*
 * Shows a paged list of questions chosen by the "type" extra (hottest, newest, or one user's
 * questions), with pull-to-refresh and more rows loaded as the list scrolls. onCreate reads the
 * extras and the injected session, then setContentView triggers onContentChanged, which binds
 * views, sets the title and starts the first load. Each load goes through QuestionService and ends
 * in showQuestions, which replaces the shared items list on page one, appends on later pages, then
 * notifies the adapter. The refresh and append callbacks both reuse loadQuestions and differ only
 * in the refresh flag.
 */
package com.garvotro.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.adapter.provider.QuestionViewProvider;
import com.garvotro.app.service.QuestionService;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.util.AppBarAlphaBinder;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.model.persistent.QuestionModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.widget.ScalableRecyclerView;
import com.garvotro.app.widget.AppendScrollListener;

import javax.inject.Inject;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class QuestionListActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, AppendScrollListener.OnAppendListener {

    @Inject
    UserStore session;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.layout_collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;

    @BindView(R.id.recycler_view)
    ScalableRecyclerView mRecyclerView;

    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Fetches question pages; created in onCreate with this activity as its context.
     */
    private QuestionService repository;

    private MultiTypeAdapter adapter;
    /**
     * Backing list shared with the adapter; changed only in showQuestions and then announced
     * through notifyDataSetChanged.
     */
    private Items items;

    private String type;
    private UserModel user;
    /**
     * Null unless type is "user", and then true only when the listed user is the signed-in user.
     * The title and the menu choice both branch on whether it is null.
     */
    private Boolean ownProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before the ownProfile check, which reads the injected session.
        component().inject(this);

        items = new Items();
        adapter = new MultiTypeAdapter(items);

        repository = new QuestionService(this);

        type = getIntent().getStringExtra("type");
        user = getIntent().getParcelableExtra("user");
        if (TextUtils.equals(type, "user")) {
            // For type "user", compares the logged-in user's id with the passed user's id; a
            // logged-out session gives false.
            ownProfile = session.isLoggedIn() && session.getCurrentUser().getId() == user.getId();
        }

        // Kept last because inflating the layout invokes onContentChanged, which reads type, user
        // and ownProfile and starts loading.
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

        AppBarAlphaBinder.bindAlphaToScroll(
                ButterKnife.findById(this, R.id.appbar), ButterKnife.findById(this, R.id.layout_line));

        // The title is picked by type first; with ownProfile null and any other type, no title is
        // set.
        if (TextUtils.equals(type, "hottest")) {
            mCollapsingToolbarLayout.setTitle(getString(R.string.hot_question));

        } else if (TextUtils.equals(type, "newest")) {
            mCollapsingToolbarLayout.setTitle(getString(R.string.discover_question));

        } else if (ownProfile != null && ownProfile) {
            mCollapsingToolbarLayout.setTitle(getString(R.string.name_question));

        } else if (ownProfile != null) {
            mCollapsingToolbarLayout.setTitle(getString(R.string.name_question_1));
        }

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOnAppendableListener(this);

        mSwipeRefreshLayout.setOnRefreshListener(this);

        // Registers the row view for QuestionModel so the adapter can render rows added later.
        adapter.register(QuestionModel.class, new QuestionViewProvider());

        loadQuestions(true);
    }

    private void loadQuestions(boolean refresh) {
        // Passes the refresh flag and type to the service, with the user id, or null when no user
        // extra was given. doOnTerminate hides the swipe spinner whether the stream completes or
        // fails, and errors go to ErrorHandler.
        repository
                .getQuestions(refresh, type, user != null ? user.getId() : null)
                .doOnTerminate(() -> mSwipeRefreshLayout.setRefreshing(false))
                .subscribe(this::showQuestions, ErrorHandler::handle);
    }

    private void showQuestions(ListData<QuestionModel> data) {
        // A next page of 0 marks the last page, so the list shows its end marker; the rows of that
        // page are still added below.
        if (data.page.getNext() == 0) {
            mRecyclerView.showNoMore();
        }

        // Page one replaces the list so a refresh does not duplicate rows; page 1 clears then
        // adds, while page 2 only appends.
        if (data.page.getCurrent() == 1) {
            items.clear();
        }

        items.addAll(data.rows);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        loadQuestions(true);
    }

    @Override
    public void onAppend() {
        loadQuestions(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // Opens search; other items, such as home, fall through to the base class.
            case R.id.search:
                SearchActivity.start(this);
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();

        // ownProfile is null exactly when type was not "user", so hottest and newest lists get the
        // search menu and user lists get the main menu.
        if (ownProfile == null) {
            menuInflater.inflate(R.menu.menu_v6_search, menu);
        } else {
            menuInflater.inflate(R.menu.menu_main, menu);
        }

        return true;
    }

    public static void start(Context context, String type) {
        start(context, type, null);
    }

    /**
     * user may be null; it is stored as the "user" extra that onCreate reads back.
     */
    public static void start(Context context, String type, UserModel user) {
        Intent starter = new Intent(context, QuestionListActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("user", user);
        context.startActivity(starter);
    }
}
