/*
 * Shows user rankings in five pager tabs, one UserRankFragment per period. onCreate makes the
 * loader and sets the layout, and setting the layout triggers onContentChanged. That callback
 * binds views, wires the toolbar and tabs, then calls loadRankList. loadRankList refreshes every
 * page and subscribes to a single ranking request. showRankData then splits the result across the
 * fragments by index.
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
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.fragment.UserRankFragment;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.response.RankUserData;
import com.garvotro.app.service.UserService;
import com.garvotro.app.util.AppBarAlphaBinder;
import com.garvotro.app.util.ErrorHandler;

import java.util.Calendar;
import java.util.List;

public class UserRankActivity extends BaseActivity {

  private static final String TAG = "UserRankActivity";
  private RankPagerAdapter pagerAdapter;
  private UserService rankDataLoader;

  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.layout_collapsing_toolbar)
  CollapsingToolbarLayout mCollapsingToolbarLayout;
  @BindView(R.id.layout_tab)
  TabLayout mTabLayout;
  @BindView(R.id.pager)
  ViewPager mViewPager;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This must come before setContentView. Setting the content calls onContentChanged, whose
    // loadRankList already uses this loader.
    rankDataLoader = new UserService(this);
    setContentView(R.layout.activity_tab_list);
  }

  @Override
  public void onContentChanged() {
    super.onContentChanged();
    ButterKnife.bind(this);
    setSupportActionBar(mToolbar);

    // setSupportActionBar just above makes this non-null. The up arrow it enables is handled in
    // onOptionsItemSelected.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    mCollapsingToolbarLayout.setExpandedTitleColor(ContextCompat.getColor(this, R.color.text_black));
    mCollapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(this, R.color.text_black));
    AppBarLayout appBarLayout = ButterKnife.findById(this, R.id.appbar);
    View lightBar = ButterKnife.findById(this, R.id.layout_line);
    AppBarAlphaBinder.bindAlphaToScroll(appBarLayout, lightBar);

    // The adapter has to exist before loadRankList below, which reaches every page through it.
    pagerAdapter = new RankPagerAdapter(getSupportFragmentManager());
    mViewPager.setAdapter(pagerAdapter);
    mTabLayout.setupWithViewPager(mViewPager);
    loadRankList();
  }

  public void loadRankList() {
    // This covers indices 0 to 4, the same range as getCount. getItem returns whatever fragment
    // currently sits in the adapter's array.
    for (int i = 0; i < 5; i++) {
      UserRankFragment fragment = (UserRankFragment) pagerAdapter.getItem(i);
      fragment.refresh();
    }

    // On success the data goes to showRankData. On failure it goes to ErrorHandler.handle, and the
    // pages stay as refresh left them.
    rankDataLoader.getRankList()
        .subscribe(
            this::showRankData,
            ErrorHandler::handle
        );
  }

  private void showRankData(RankUserData rankUserData) {
    for (int i = 0; i < 5; i++) {
      UserRankFragment fragment = (UserRankFragment) pagerAdapter.getItem(i);
      List<UserModel> models = null;
      // Indices map to periods in the same order as the tab titles: 0 day, 1 week, 2 month, 3
      // quarter, 4 year. A null list in the response is passed on unchanged.
      switch (i) {
        case 0:
          models = rankUserData.dayTopUsers;
          break;

        case 1:
          models = rankUserData.weekTopUsers;
          break;

        case 2:
          models = rankUserData.monthTopUsers;
          break;

        case 3:
          models = rankUserData.quarterTopUsers;
          break;

        case 4:
          models = rankUserData.yearTopUsers;
          break;
      }
      fragment.setUsers(0, models);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The toolbar's up arrow simply closes this screen.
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

  public static void start(Context packageContext) {
    packageContext.startActivity(new Intent(packageContext, UserRankActivity.class));
  }

  class RankPagerAdapter extends FragmentPagerAdapter {

    /**
     * All five fragments are created along with the adapter. Valid positions are 0 to 4, the
     * length of this array.
     */
    private UserRankFragment[] fragments = {
        new UserRankFragment(),
        new UserRankFragment(),
        new UserRankFragment(),
        new UserRankFragment(),
        new UserRankFragment()
    };

    public RankPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      return fragments[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // The FragmentManager may return a fragment it already holds for this page, such as one
      // restored after recreation, rather than the array entry. In that case the array fragment's
      // what and userList arguments are copied onto it, if present. Storing the returned fragment
      // in the slot makes later getItem calls reach the one on screen.
      UserRankFragment fragment = (UserRankFragment) super.instantiateItem(container, position);
      Bundle users = fragments[position].getArguments();
      if (fragment != fragments[position] && users != null) {
        fragment.setUsers(users.getInt("what"), users.getParcelableArrayList("userList"));
      }
      fragments[position] = fragment;
      return fragment;
    }

    @Override
    public int getCount() {
      return 5;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      CharSequence title = null;
      switch (position) {
        case 0:
          title = "今天";
          break;

        case 1:
          title = "本周";
          break;

        case 2:
          // Calendar.MONTH counts from zero, and the sum stays an int until the text is appended.
          // In March, for example, 2 + 1 gives 3, so the title is 3 followed by 月.
          title = Calendar.getInstance().get(Calendar.MONTH) + 1 + "月";
          break;

        case 3:
          title = "季度";
          break;

        case 4:
          title = "年度";
          break;

        // This is not reached while getCount returns 5.
        default:
          title = super.getPageTitle(position);
          break;
      }
      return title;
    }

  }
}
