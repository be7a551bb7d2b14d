/*
 * Hosts the news section: a toolbar, a tab strip and a ViewPager whose nine pages are
 * ToutiaoListFragment instances, one per channel. The pages are created once in onCreate with
 * their channel as an argument and are served from the listFragments array by an inner
 * FragmentPagerAdapter. Tab index, tabTitles, channels and listFragments therefore all line up by
 * position. The sort menu item reads and writes the sort mode of the page currently shown, going
 * through ToutiaoCategoryDialogFragment and its selection callback. A broadcast receiver,
 * registered while the fragment is attached, refreshes a snackbar that asks logged-in but
 * unactivated users to activate their account.
 */
package com.garvotro.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.AddNewsActivity;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.dialog.ActiveMailDialogFragment;
import com.garvotro.app.dialog.SendActiveMailDialogFragment;
import com.garvotro.app.dialog.ToutiaoCategoryDialogFragment;

public class ToutiaoContainerFragment extends BaseFragment implements ToutiaoCategoryDialogFragment.OnCategorySelectedListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.layout_tab)
    TabLayout mTabLayout;

    /**
     * Not assigned anywhere in this class; the inject call in onAttach runs before any code here
     * reads it.
     */
    UserStore accountManager;

    private ToutiaoListFragment[] listFragments;
    private ToutiaoCategoryDialogFragment categoryDialog;
    private Snackbar snackbar;

    /**
     * Any other action reaching this receiver is ignored; only the user-status change triggers a
     * banner update.
     */
    private BroadcastReceiver userStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.garvotro.app.ACTION_USER_STATUS_CHANGED")) {
                updateActivationBanner();
            }
        }
    };

    /**
     * Runs parallel to channels by index: tab i is titled tabTitles[i] and shows channel
     * channels[i].
     */
    private String[] tabTitles = {"全部", "前端", "后端", "iOS", "Android", "安全", "工具", "程序员", "行业"};
    /**
     * The null entry is the first, unfiltered tab; ToutiaoListFragment maps a null channel to
     * "all" for its cache key.
     */
    private String[] channels = new String[]{null, "frontend", "backend", "ios", "android", "netsec", "tools", "programmer", "industry"};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fixed size must equal channels.length, because createFragments fills indexes 0 to
        // channels.length - 1 and getCount reports this array's length.
        listFragments = new ToutiaoListFragment[9];
        categoryDialog = new ToutiaoCategoryDialogFragment();
        categoryDialog.setOnCategorySelectedListener(this);
        createFragments();
        setHasOptionsMenu(true);
    }

    private void createFragments() {
        Context context = getContext();
        for (int i = 0; i < channels.length; ++i) {
            Bundle args = new Bundle();
            args.putString("channel", channels[i]);
            // Each page receives its channel under the "channel" key, which
            // ToutiaoListFragment.onCreate reads back.
            listFragments[i] = (ToutiaoListFragment) Fragment.instantiate(context, ToutiaoListFragment.class.getName(), args);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        IntentFilter userStatusFilter = new IntentFilter("com.garvotro.app.ACTION_USER_STATUS_CHANGED");
        // Registered on every attach and unregistered in onDetach, so the banner updates only
        // while this fragment is attached.
        context.registerReceiver(userStatusReceiver, userStatusFilter);
        ((BaseActivity)context).component().inject(this);
    }

    @Override
    public void onDetach() {
        getContext().unregisterReceiver(userStatusReceiver);
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_toutiao_container, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        // Uses the child fragment manager because the pages are nested inside this fragment.
        mViewPager.setAdapter(new ToutiaoPagerAdapter(getChildFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing first leaves only this fragment's menu items, dropping any the host activity
        // added.
        menu.clear();
        inflater.inflate(R.menu.menu_toutiao, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.add:
                // AddNewsActivity starts only when checkLogin returns true.
                if (accountManager.requireLogin(getFragmentManager())) {
                    startActivity(new Intent(getActivity(), AddNewsActivity.class));
                }
                break;
            case R.id.sort:
                // The dialog is preselected with the current page's sort mode through the
                // "category" argument. For example, a page still in rank order passes 0.
                int currentTab = mViewPager.getCurrentItem();
                int currentSort = listFragments[currentTab].getSortMode();

                Bundle args = new Bundle();
                args.putInt("category", currentSort);
                // The same dialog instance is reused, so its arguments are replaced each time it
                // opens.
                categoryDialog.setArguments(args);
                categoryDialog.show(getFragmentManager(), "sort");
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    public void onCategorySelected(int mode) {
        // The choice applies to whichever page is current when the callback fires; setSortMode
        // reloads that page only if the mode actually changed.
        int currentTab = mViewPager.getCurrentItem();
        listFragments[currentTab].setSortMode(mode);
    }

    /**
     * Does nothing without a view, since the snackbar needs one to attach to. A logged-in,
     * unactivated user gets an indefinite snackbar with an activation action; otherwise, a
     * showing snackbar is dismissed and forgotten.
     */
    private void updateActivationBanner() {
        View view = getView();
        if (view != null) {
            if (accountManager.isLoggedIn() && accountManager.getUserStatus().equals("unactivated")) {
                snackbar = Snackbar.make(view, R.string.unactived_alert, Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction(R.string.go_to_active, this::showActiveMailDialog);
                snackbar.show();
            } else if (snackbar != null && snackbar.isShown()) {
                snackbar.dismiss();
                snackbar = null;
            }
        }
    }

    void showActiveMailDialog(View view) {
        String activeUrl = accountManager.getEmail();
        if (!TextUtils.isEmpty(activeUrl)) {
            new ActiveMailDialogFragment().show(getFragmentManager(), null);
        } else {
            new SendActiveMailDialogFragment().show(getFragmentManager(), null);
        }
    }

    /**
     * getItem returns the instances created in onCreate rather than building new pages.
     */
    private class ToutiaoPagerAdapter extends FragmentPagerAdapter {
        public ToutiaoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return listFragments[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            listFragments[position] = (ToutiaoListFragment) item;
            return item;
        }

        @Override
        public int getCount() {
            return listFragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
