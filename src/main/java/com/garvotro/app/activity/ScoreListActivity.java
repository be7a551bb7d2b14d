/*
 * Binding and the first load happen in onContentChanged, which setContentView triggers, so
 * onCreate reads the live beforehand. load() asks for scores, starting over or continuing. show()
 * clears the list when page 1 arrives and shows the end marker when there is no next page. Swipe
 * refresh and the scroll-end callback both go through load(). A submitted rating is posted, then
 * the live is fetched again. The fresh live becomes both the local state and the activity result
 * before the list reloads.
 */
package com.garvotro.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.adapter.provider.ScoreViewProvider;
import com.garvotro.app.model.persistent.LiveModel;
import com.garvotro.app.model.persistent.ScoreModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.service.LiveService;
import com.garvotro.app.util.AppBarAlphaBinder;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.widget.AppendScrollListener;
import com.garvotro.app.widget.ScalableRecyclerView;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/*
 * The ratings of a live ("OPTION_LIVE"); the add item (or the action "ACTION_ADD") rates it with
 * one to five stars, scored out of ten, and returns the reloaded live as "OPTION_LIVE".
 */
public class ScoreListActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, AppendScrollListener.OnAppendListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.layout_collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.recycler_view)
    ScalableRecyclerView mRecyclerView;
    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    private LiveService liveService;
    private LiveModel live;
    private final Items items = new Items();
    private final MultiTypeAdapter adapter = new MultiTypeAdapter(items);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        liveService = new LiveService(this);
        // Read before setContentView, because onContentChanged runs inside that call and its
        // load(true) needs the live's id.
        live = getIntent().getParcelableExtra("OPTION_LIVE");
        setContentView(R.layout.activity_list);
        // The savedInstanceState check keeps recreation from opening the rating dialog again.
        if (savedInstanceState == null && "ACTION_ADD".equals(getIntent().getStringExtra("OPTION_ACTION"))) {
            showAddDialog();
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mCollapsingToolbarLayout.setExpandedTitleColor(ContextCompat.getColor(this, R.color.text_black));
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(this, R.color.text_black));
        mCollapsingToolbarLayout.setTitle("评分");
        AppBarAlphaBinder.bindAlphaToScroll(
                ButterKnife.findById(this, R.id.appbar), ButterKnife.findById(this, R.id.layout_line));

        // ScoreModel is the only registered row type, matching the rows that show() adds.
        adapter.register(ScoreModel.class, new ScoreViewProvider(this));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOnAppendableListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The first page is requested as soon as the views are bound.
        load(true);
    }

    private void load(boolean refresh) {
        // Whether to start over is passed to getScoreList. The refresh spinner is stopped on both
        // success and error.
        liveService.getScoreList(live.getId(), refresh)
                .doOnTerminate(() -> mSwipeRefreshLayout.setRefreshing(false))
                .subscribe(this::show, ErrorHandler::handle);
    }

    private void show(ListData<ScoreModel> data) {
        // Page 1 replaces the list and any later page is appended. For example, pages 1 and 2 of
        // 10 rows each leave 20 items, and a refresh then leaves only the 10 of page 1.
        if (data.page.getCurrent() == 1) {
            items.clear();
        }
        items.addAll(data.rows);
        adapter.notifyDataSetChanged();
        // A next page number of 0 is taken as the last page, so the list shows its end marker.
        if (data.page.getNext() == 0) {
            mRecyclerView.showNoMore();
        }
    }

    private void showAddDialog() {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        RatingBar ratingBar = new RatingBar(this);
        ratingBar.setNumStars(5);
        // Whole stars only, so getRating gives 0 to 5 in steps of 1.
        ratingBar.setStepSize(1);
        EditText message = new EditText(this);
        layout.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(message);
        new AlertDialog.Builder(this)
                .setTitle("评分")
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Stars are doubled into a score out of ten. For example, 4 stars give 8 and
                    // no stars give 0.
                    int score = Math.round(ratingBar.getRating()) * 2;
                    String text = message.getText().toString();
                    // An empty message is sent as null. Once the score is added, the live is
                    // fetched anew and that live reaches scored().
                    liveService.addScore(live.getId(), score, text.isEmpty() ? null : text)
                            .flatMap(added -> liveService.getLive(live.getId(), null, null))
                            .subscribe(this::scored, ErrorHandler::handle);
                })
                .show();
    }

    /**
     * The fetched live replaces the local copy and becomes the result, then the list is fetched
     * again from page 1.
     */
    private void scored(LiveModel model) {
        live = model;
        setResult(RESULT_OK, new Intent().putExtra("OPTION_LIVE", model));
        load(true);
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
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies the add item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_v6_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.add) {
            showAddDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static final class Companion {
        /**
         * Passing "ACTION_ADD" as action opens the rating dialog as soon as the screen is first
         * created.
         */
        public static void start(Activity activity, LiveModel live, String action, int requestCode) {
            Intent intent = new Intent(activity, ScoreListActivity.class);
            intent.putExtra("OPTION_LIVE", live);
            intent.putExtra("OPTION_ACTION", action);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
