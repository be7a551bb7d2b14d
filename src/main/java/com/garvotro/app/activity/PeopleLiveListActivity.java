/*
 * Shows three tabbed LiveListFragment lists for one user, taken from the intent's userId. onCreate
 * resolves the user, decides whether this is the signed-in user's own profile and builds the pager
 * adapter. onContentChanged then binds the views, sets the title and links the tabs to the pager.
 * The adapter creates one fragment per filter and names each tab with a first-person or
 * third-person prefix.
 */
package com.garvotro.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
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
import com.garvotro.app.fragment.LiveListFragment;
import com.garvotro.app.util.AppBarAlphaBinder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PeopleLiveListActivity extends BaseActivity {

    @BindView(R.id.layout_collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.layout_tab)
    TabLayout mTabLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Inject
    UserStore userManager;

    private LivePagerAdapter pagerAdapter;
    private long userId;
    private boolean isOwnProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the next lines, which read the injected userManager.
        component().inject(this);
        // Defaults to -1 when the extra is absent, which then counts as another user's profile
        // unless the current user's id is also -1.
        userId = getIntent().getLongExtra("userId", -1);
        // The login check comes first, so getCurrentUser is only called when someone is signed in.
        isOwnProfile = userManager.isLoggedIn() && userManager.getCurrentUser().getId() == userId;
        // Created after userId is set, because the adapter's constructor passes it to each
        // fragment. Created before setContentView, because onContentChanged attaches it to the
        // pager.
        pagerAdapter = new LivePagerAdapter(getSupportFragmentManager());
        setContentView(R.layout.activity_tab_list);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mCollapsingToolbarLayout.setExpandedTitleColor(ContextCompat.getColor(this, R.color.text_black));
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(this, R.color.text_black));
        AppBarAlphaBinder.bindAlphaToScroll((AppBarLayout) ButterKnife.findById(this, R.id.appbar), ButterKnife.findById(this, R.id.layout_line));

        // Picks the first-person title for the user's own profile and the third-person one
        // otherwise; the tab titles follow the same choice.
        mCollapsingToolbarLayout.setTitle(isOwnProfile ? "我的讲座" : "他的讲座");
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    public static void start(Context context, long userId) {
        Intent intent = new Intent(context, PeopleLiveListActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * Fragments are created once, in the fixed order involved, bookmarked, started; getPageTitle's
     * positions 0 to 2 must keep matching that order.
     */
    class LivePagerAdapter extends FragmentPagerAdapter {

        private List<LiveListFragment> fragments;

        public LivePagerAdapter(FragmentManager fm) {
            super(fm);

            fragments = new ArrayList<>();

            LiveListFragment involved = new LiveListFragment();
            involved.setFilter("involved", userId);
            fragments.add(involved);

            LiveListFragment bookmarked = new LiveListFragment();
            bookmarked.setFilter("bookmarked", userId);
            fragments.add(bookmarked);

            LiveListFragment started = new LiveListFragment();
            started.setFilter("started", userId);
            fragments.add(started);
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
            String prefix = isOwnProfile ? "我" : "他";
            switch (position) {
                case 0:
                    return prefix + "参与的";

                case 1:
                    return prefix + "收藏的";

                case 2:
                    return prefix + "发起的";
            }

            // Not reached with three fragments; for any other position the base class supplies the
            // title.
            return super.getPageTitle(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that every fragment is gone whenever
            // notifyDataSetChanged runs, so all pages would be rebuilt.
            return POSITION_NONE;
        }
    }
}
