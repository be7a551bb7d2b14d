package com.garvotro.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garvotro.app.fragment.BindExistsFragment;
import com.garvotro.app.fragment.BindRegisterFragment;

/**
 * The two pages of linking a social account: to an existing account, or to a new one. Each page
 * is made once, so getItem hands out the same fragment every time.
 */
public class BindPagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"绑定已有帐号", "注册新帐号"};

    private final Fragment[] pages = {new BindExistsFragment(), new BindRegisterFragment()};

    public BindPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return pages[position];
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
