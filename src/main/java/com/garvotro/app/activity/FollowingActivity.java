/*
 * Shows a tabbed screen of what the user follows, with one FollowingFragment per category:
 * "users", "tag", "question", "blogs" and "bookmarkArchives". onCreate injects dependencies and
 * builds the pager adapter before it calls setContentView. setContentView triggers
 * onContentChanged, which binds the views, styles the collapsing toolbar, ties the app bar's alpha
 * to scrolling and attaches the adapter to the pager and the tabs. The up arrow finishes the
 * activity, and any other menu item is handed to the base class.
 */
package com.garvotro.app.activity;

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
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.fragment.FollowingFragment;
import com.garvotro.app.util.AppBarAlphaBinder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FollowingActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.layout_collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;

    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.layout_tab)
    TabLayout mTabLayout;

    private FollowingPagerAdapter pagerAdapter;

    /**
     * Filled by component().inject(this) in onCreate. Nothing else in this class reads it.
     */
    @Inject
    UserStore userStore;



    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        component().inject(this);
        // Must come before setContentView, because setContentView triggers onContentChanged, which
        // hands this adapter to the pager. Moving this line after it would give the pager a null
        // adapter.
        pagerAdapter = new FollowingPagerAdapter(getSupportFragmentManager());
        setContentView(R.layout.activity_tab_list);
      }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Binding happens here so the annotated fields are filled as soon as the layout exists,
        // before the lines below use them.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        // This is non-null because setSupportActionBar has just installed the toolbar as the
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mCollapsingToolbarLayout.setExpandedTitleColor(
                ContextCompat.getColor(this, R.color.text_black));
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(
                ContextCompat.getColor(this, R.color.text_black));
        AppBarAlphaBinder.bindAlphaToScroll(
                ButterKnife.findById(this, R.id.appbar),
                ButterKnife.findById(this, R.id.layout_line));
        mViewPager.setAdapter(pagerAdapter);
        // Runs after setAdapter so the tabs are built from the adapter's page count and page
        // titles.
        mTabLayout.setupWithViewPager(mViewPager);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Defaults to true so the home case reports the event as consumed. Every other item takes
        // the base class's answer.
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Holds one fragment per tab, all created once in the constructor. getItem returns the same
     * instance on every call rather than building a new one.
     */
    class FollowingPagerAdapter extends FragmentPagerAdapter {
        /**
         * List order is tab order and must stay aligned with the cases in getPageTitle.
         */
        private List<FollowingFragment> fragments = new ArrayList<>();

        public FollowingPagerAdapter(FragmentManager fm) {
            super(fm);
            FollowingFragment usersFragment = new FollowingFragment();
            usersFragment.setCategory("users");
            fragments.add(usersFragment);

            FollowingFragment tagFragment = new FollowingFragment();
            tagFragment.setCategory("tag");
            fragments.add(tagFragment);

            FollowingFragment questionFragment = new FollowingFragment();
            questionFragment.setCategory("question");
            fragments.add(questionFragment);

            FollowingFragment blogsFragment = new FollowingFragment();
            blogsFragment.setCategory("blogs");
            fragments.add(blogsFragment);

            FollowingFragment bookmarkArchivesFragment = new FollowingFragment();
            bookmarkArchivesFragment.setCategory("bookmarkArchives");
            fragments.add(bookmarkArchivesFragment);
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
            // Each title is tied to a list position, so it must match the fragment order in the
            // constructor. For example, position 1 holds the "tag" fragment, so the second case is
            // its title. Positions outside 0 to 4 fall through to the base class.
            switch (position) {
                case 0:
                    return "用户";
                case 1:
                    return "标签";
                case 2:
                    return "问题";
                case 3:
                    return "专栏";
                case 4:
                    return "收藏夹";
            }

            return super.getPageTitle(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as changed. As a result, notifyDataSetChanged on this
            // adapter makes the pager remove and re-add all pages instead of keeping them in
            // place.
            return POSITION_NONE;
        }
    }
}
