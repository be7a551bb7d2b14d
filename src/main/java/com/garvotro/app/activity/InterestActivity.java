/*
 * Shows a tabbed screen of interests, with one InterestFragment per category: "tag", "user",
 * "blog", "live" and "archive". onCreate builds the pager adapter before setContentView, and the
 * onContentChanged callback it triggers binds the views, styles the toolbar, ties the app bar's
 * alpha to scrolling and attaches the adapter. The options menu offers search. The up arrow is
 * enabled, but its click is left to the base class.
 */
package com.garvotro.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.fragment.InterestFragment;
import com.garvotro.app.util.AppBarAlphaBinder;

import java.util.ArrayList;
import java.util.List;

public class InterestActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.layout_collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;

    @BindView(R.id.pager)
    public ViewPager mViewPager;
    @BindView(R.id.layout_tab)
    public TabLayout mTabLayout;

    private InterestPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before setContentView, because the onContentChanged callback it triggers sets
        // this adapter on the pager.
        pagerAdapter = new InterestPagerAdapter(getSupportFragmentManager());
        setContentView(R.layout.activity_tab_list);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mCollapsingToolbarLayout.setExpandedTitleColor(
                ContextCompat.getColor(this, R.color.text_black));
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(
                ContextCompat.getColor(this, R.color.text_black));
        AppBarAlphaBinder.bindAlphaToScroll(
                ButterKnife.findById(this, R.id.appbar),
                ButterKnife.findById(this, R.id.layout_line));

        mViewPager.setAdapter(pagerAdapter);
        // Runs after setAdapter so the tabs take their count and titles from the adapter.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Defaults to true so the search case counts as consumed. Any other item gets the base
        // class's answer.
        boolean handled = true;
        switch (item.getItemId()) {
            // Search opens SearchActivity. The home arrow enabled in onContentChanged has no case
            // here and falls to the default branch.
            case R.id.search:
                SearchActivity.start(this);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_v6_search, which must define R.id.search for the case in
        // onOptionsItemSelected to match.
        getMenuInflater().inflate(R.menu.menu_v6_search, menu);
        return true;
    }

    /**
     * Creates its five fragments once in the constructor, and getItem returns those same instances
     * every time.
     */
    class InterestPagerAdapter extends FragmentPagerAdapter {
        /**
         * List order is tab order and must match the cases in getPageTitle.
         */
        private List<InterestFragment> fragments = new ArrayList<>();

        public InterestPagerAdapter(FragmentManager fm) {
            super(fm);
            InterestFragment tagFragment = new InterestFragment();
            tagFragment.setCategory("tag");
            fragments.add(tagFragment);

            InterestFragment userFragment = new InterestFragment();
            userFragment.setCategory("user");
            fragments.add(userFragment);

            InterestFragment blogFragment = new InterestFragment();
            blogFragment.setCategory("blog");
            fragments.add(blogFragment);

            InterestFragment liveFragment = new InterestFragment();
            liveFragment.setCategory("live");
            fragments.add(liveFragment);

            InterestFragment archiveFragment = new InterestFragment();
            archiveFragment.setCategory("archive");
            fragments.add(archiveFragment);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the constructor order, so position 0 is the "tag" fragment and
            // position 3 is "live". Positions outside 0 to 4 fall through to the base class.
            switch (position) {
                case 0:
                    return "标签";
                case 1:
                    return "用户";
                case 2:
                    return "专栏";
                case 3:
                    return "讲座";
                case 4:
                    return "收藏夹";
            }

            return super.getPageTitle(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE treats every page as changed, so notifyDataSetChanged on this adapter
            // removes and re-adds all pages.
            return POSITION_NONE;
        }
    }

    /**
     * Launches this screen from any context, with no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, InterestActivity.class));
    }
}
