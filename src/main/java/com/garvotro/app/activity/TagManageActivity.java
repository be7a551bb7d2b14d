/*
 * Shows the followed-tag and hot-tag fragments as two swipeable tabs, with a search action in the
 * toolbar. onCreate builds the fragment array and the pager adapter before setContentView.
 * setContentView triggers onContentChanged, which binds the views, attaches the adapter to the
 * pager and links the tab strip to the pager. The adapter serves fragments from the activity's
 * array by position and takes each tab title from the parallel title list.
 */
package com.garvotro.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.fragment.FollowingTagManageFragment;
import com.garvotro.app.fragment.HotTagFragment;

import java.util.Arrays;
import java.util.List;

public class TagManageActivity extends SwipeBackActivity {
  private Fragment[] fragments;
  private TagPagerAdapter pagerAdapter;
  /**
   * Titles are matched to fragments by index, so this list must keep the same length and order as
   * the fragments array.
   */
  private List<String> tabTitles = Arrays.asList("已关注", "热门标签");

  @BindView(R.id.pager) ViewPager mViewPager;
  @BindView(R.id.layout_tab) TabLayout mTabLayout;
  @BindView(R.id.toolbar) Toolbar mToolbar;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Both fragments and the adapter must exist before setContentView below, because the adapter
    // is attached in onContentChanged during that call.
    fragments = new Fragment[] {
        new FollowingTagManageFragment(),
        new HotTagFragment()
    };

    pagerAdapter = new TagPagerAdapter(getSupportFragmentManager());
    setContentView(R.layout.activity_tag_manager);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_search, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled;
    // Home closes the screen, search opens the tag search screen, and any other item goes to the
    // superclass.
    switch (item.getItemId()) {
      case android.R.id.home:
        handled = true;
        finish();
        break;
      case R.id.search:
        handled = true;
        startActivity(new Intent(this, SearchTagActivity.class));
        break;
      default:
        handled = super.onOptionsItemSelected(item);
        break;
    }
    return handled;
  }

  @Override
  public void onContentChanged() {
    super.onContentChanged();
    ButterKnife.bind(this);
    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    mViewPager.setAdapter(pagerAdapter);
    mViewPager.addOnPageChangeListener(new TagPageChangeListener());
    mTabLayout.setupWithViewPager(mViewPager);
  }

  private class TagPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    @Override
    public void onPageSelected(int position) {
    }
  }

  /**
   * Returns the instances held in the activity's array, so each position always maps to the same
   * fragment object.
   */
  private class TagPagerAdapter extends FragmentPagerAdapter {

    @Override
    public int getCount() {
      return fragments.length;
    }

    public TagPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
      // getCount comes from fragments, so a title list shorter than that array throws here for the
      // missing positions.
      return tabTitles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
      return fragments[position];
    }
  }
}
