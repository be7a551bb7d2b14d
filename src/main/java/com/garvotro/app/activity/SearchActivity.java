/*
 * Search screen with two states: a history list of earlier queries, and a tabbed pager of results
 * once a query runs. The editor action and taps on history rows both lead to doSearch. doSearch
 * trims the text, hides the keyboard, swaps the history list for the tabs, optionally saves the
 * query through SearchCache and hands it to the pager adapter. refreshRecordVisibility reloads the
 * history adapter and hides the list when it is empty; it runs at start, after each search and
 * after the clear link.
 */
package com.garvotro.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.adapter.RecordListAdapter;
import com.garvotro.app.adapter.SearchPagerAdapter;
import com.garvotro.app.manager.cache.SearchCache;
import com.garvotro.app.model.persistent.SearchRecord;
import com.garvotro.app.util.KeyboardUtils;

public class SearchActivity extends BaseActivity
        implements View.OnClickListener, TextView.OnEditorActionListener {

    @BindView(R.id.toolbar)
    public Toolbar mToolBar;
    @BindView(R.id.appbar)
    public AppBarLayout mAppBarLayout;
    @BindView(R.id.et_search)
    public EditText mEditTextSearch;
    @BindView(R.id.pager)
    public ViewPager mViewPager;
    @BindView(R.id.layout_tab)
    public TabLayout mTabLayout;
    @BindView(android.R.id.list)
    public ListView mSearchRecordListView;

    private SearchPagerAdapter pagerAdapter;
    private RecordListAdapter recordAdapter;
    /**
     * Store for saved queries: doSearch adds to it and the header's clear link empties it.
     */
    private SearchCache searchHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs after setContentView installs the layout, so the bound views exist here, and every
        // step below depends on them.
        ButterKnife.bind(this);

        setSupportActionBar(mToolBar);

        pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager());
        recordAdapter = new RecordListAdapter(this);

        searchHistory = new SearchCache(this);

        final View headerView = getLayoutInflater()
                .inflate(R.layout.header_history_record, mSearchRecordListView, false);
        headerView.findViewById(R.id.tv_clear).setOnClickListener(this);
        // Added before setAdapter, which ListView requires on older platform levels. The false
        // flag makes the header unselectable, but it still takes position 0, which
        // RecordClickListener subtracts.
        mSearchRecordListView.addHeaderView(headerView, null, false);

        mEditTextSearch.setOnEditorActionListener(this);
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        mSearchRecordListView.setAdapter(recordAdapter);
        mSearchRecordListView.setOnItemClickListener(new RecordClickListener());

        KeyboardUtils.showKeyboard(mEditTextSearch, this);
        refreshRecordVisibility();
    }

    /**
     * save is true for typed queries and false when replaying a history row, so picking a record
     * does not store it again.
     */
    public void doSearch(boolean save) {
        String content = mEditTextSearch.getText().toString().trim();
        // Whitespace-only input such as "   " trims to empty and returns before any UI change,
        // leaving the keyboard and history list as they were.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        final InputMethodManager inputMethodManager
                = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mEditTextSearch.getWindowToken(), 0);

        mTabLayout.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);
        mSearchRecordListView.setVisibility(View.GONE);

        final SearchRecord record = new SearchRecord();
        record.setContent(content);

        if (save) {
            searchHistory.saveSearchRecord(record);
        }
        // Reloads the history so a newly saved query is counted; the list stays hidden under the results.
        recordAdapter.reload();

        // The pager adapter receives the trimmed query, for example "java" from " java ".
        pagerAdapter.search(content);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_v6_cancel, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.cancel:
                // Clears the query and hides the keyboard, then finishes with the reverse
                // shared-element transition if one was used.
                mEditTextSearch.setText("");
                KeyboardUtils.hideKeyboard(mEditTextSearch, this);
                supportFinishAfterTransition();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
            return true;
        }
        final InputMethodManager inputMethodManager
                = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the soft keyboard before searching. Returning true consumes every editor action,
        // so default handling does not also run.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);

        doSearch(true);
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_clear) {
            searchHistory.clearSearchRecords();
            refreshRecordVisibility();
        }
    }

    private void refreshRecordVisibility() {
        recordAdapter.reload();

        if (recordAdapter.getCount() == 0) {
            mSearchRecordListView.setVisibility(View.GONE);
        } else {
            mSearchRecordListView.setVisibility(View.VISIBLE);
        }
    }

    private class RecordClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The header holds position 0: with one header, tapping the first record arrives as 1
            // and becomes 0 here.
            position -= mSearchRecordListView.getHeaderViewsCount();

            SearchRecord record = (SearchRecord) recordAdapter.getItem(position);
            String content = record.getContent();

            mEditTextSearch.setText(content);
            doSearch(false);
        }
    }

    public static void start(Activity activity, View originalView) {
        Intent intent = new Intent(activity, SearchActivity.class);

        // The transition pairs originalView with the view carrying the name "search_layout" in
        // this screen's layout, so both sides must use that name.
        ActivityCompat.startActivity(activity, intent,
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity, originalView, "search_layout")
                .toBundle());
    }

    public static void start(Context activity) {
        Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivity(intent);
    }
}
