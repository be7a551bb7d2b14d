/*
 * Hosts a tabbed pager and passes the launching intent's extras to every page fragment. Setting
 * the layout triggers onContentChanged, which binds the views, installs the toolbar with an up
 * arrow, attaches the pager adapter to the ViewPager and tab strip, and then copies the extras
 * bundle into each page. The up arrow closes the screen.
 */
package com.garvotro.app.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.adapter.BindPagerAdapter;

public class BindActivity extends SwipeBackActivity {

    @BindView(R.id.toolbar) public Toolbar mToolbar;
    @BindView(R.id.pager) public ViewPager mPager;
    @BindView(R.id.layout_tab) public TabLayout mTabLayout;

    private BindPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView calls back into onContentChanged, so all view setup happens there rather
        // than here.
        setContentView(R.layout.activity_bind);
    }

    @Override public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle bundle = getIntent().getExtras();

        pagerAdapter = new BindPagerAdapter(getSupportFragmentManager());
        mPager.setAdapter(pagerAdapter);

        // The adapter is set on the pager first, so the tab strip can build one tab for each of
        // its pages.
        mTabLayout.setupWithViewPager(mPager);

        // Every page gets the same extras bundle; a launch with no extras hands null arguments to
        // each fragment.
        for (int i = 0, count = pagerAdapter.getCount(); i < count; i++) {
            pagerAdapter.getItem(i).setArguments(bundle);
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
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
}
