/*
 * onCreate reads the user and sets the layout. View setup runs in onContentChanged, which
 * setContentView triggers, so ButterKnife binds the views right after the layout is in place. The
 * collapsing toolbar shows the user's name, or the slug when no name is set. A two-page
 * FragmentPagerAdapter passes the same UserModel to both tabs as their "user" argument. start() is
 * the entry point that puts the user into the intent.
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
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.fragment.PersonalPageFragment;
import com.garvotro.app.fragment.PersonalProfileFragment;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.util.AppBarAlphaBinder;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

/*
 * A user's profile (extra "user", known by id or slug): a home page tab and a profile tab, each
 * loading the user itself.
 */
public class PersonActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.layout_collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.layout_tab)
    TabLayout mTabLayout;

    @Inject
    UserStore accountManager;
    @Inject
    Picasso picasso;

    private UserModel user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        component().inject(this);
        // The user must be read before setContentView, because onContentChanged runs inside that
        // call and reads the user for the title.
        user = getIntent().getParcelableExtra("user");
        setContentView(R.layout.activity_tab_list);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Binding here, right after the layout is set, fills the four @BindView fields used below.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mCollapsingToolbarLayout.setExpandedTitleColor(ContextCompat.getColor(this, R.color.text_black));
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(this, R.color.text_black));
        // A user opened from a site link by SchemeActivity carries only a slug, so the name can be
        // null and the slug serves as the title.
        mCollapsingToolbarLayout.setTitle(user.getName() != null ? user.getName() : user.getSlug());
        AppBarAlphaBinder.bindAlphaToScroll(
                ButterKnife.findById(this, R.id.appbar), ButterKnife.findById(this, R.id.layout_line));

        mViewPager.setAdapter(new PersonPagerAdapter(getSupportFragmentManager()));
        // setupWithViewPager takes the tab titles from the adapter's getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static void start(Context context, UserModel user) {
        Intent intent = new Intent(context, PersonActivity.class);
        intent.putExtra("user", user);
        context.startActivity(intent);
    }

    /**
     * This is a non-static inner class, so getItem can read the activity's user field.
     */
    private class PersonPagerAdapter extends FragmentPagerAdapter {
        PersonPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the home page and any other position is the profile; with getCount at
            // 2, that other position is 1.
            Fragment fragment = position == 0 ? new PersonalPageFragment() : new PersonalProfileFragment();
            Bundle args = new Bundle();
            // Both fragments receive the same UserModel, which may hold only an id or a slug.
            args.putParcelable("user", user);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same 0 / other split as getItem.
            return position == 0 ? "主页" : "资料";
        }
    }
}
