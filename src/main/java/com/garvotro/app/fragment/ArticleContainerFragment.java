/*
 * Hosts a tabbed pager of article lists. Three fixed tabs come first, followed by one tab for each
 * tag returned by TagCache.getFollowedTags. A TagFollowingEvent on the EventBus makes the adapter
 * reread those tags and rebuild its titles, and getItemPosition then keeps, moves or drops
 * existing pages. The adapter is made in onCreate and kept by the retained instance, while each
 * new view reattaches it in onViewCreated. Clicks on search and on tag management open their
 * activities.
 */
package com.garvotro.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.activity.SearchActivity;
import com.garvotro.app.activity.TagManageActivity;
import com.garvotro.app.adapter.BaseFragmentPagerAdapter;
import com.garvotro.app.manager.cache.TagCache;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.event.TagFollowingEvent;
import com.garvotro.app.model.persistent.TagModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArticleContainerFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.layout_tab)
    TabLayout mTabLayout;
    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appbar)
    View mAppBar;

    UserStore userStore;
    EventBus mEventBus;

    private TabPagerAdapter mPagerAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) context).component().inject(this);
        mEventBus.register(this);
    }

    @Override
    public void onDetach() {
        mEventBus.unregister(this);
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The retained instance keeps mPagerAdapter and its child fragment manager across
        // configuration changes, while onCreateView still inflates a new view each time.
        setRetainInstance(true);

        mPagerAdapter = new TabPagerAdapter(getChildFragmentManager());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article_container, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewPager.setAdapter(mPagerAdapter);
        // Tabs are built from the adapter's page titles, and setting the toolbar as action bar
        // requires an AppCompatActivity host.
        mTabLayout.setupWithViewPager(mViewPager);
        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
    }

    @OnClick({R.id.toolbar, R.id.layout_search, R.id.iv_tag_management})
    @Override
    public void onClick(View v) {
        // A toolbar click is delivered here too but matches no case, so it does nothing.
        switch (v.getId()) {
            case R.id.layout_search:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            case R.id.iv_tag_management:
                startActivity(new Intent(getActivity(), TagManageActivity.class));
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is cleared first so that only menu_article_list's items remain.
        menu.clear();
        inflater.inflate(R.menu.menu_article_list, menu);
    }

    @Subscribe
    public void handleFollowingTag(TagFollowingEvent event) {
        mPagerAdapter.refreshTags();
    }

    // 前三个TAB显示的固定内容[推荐、热门、全部]
    private class TabPagerAdapter extends BaseFragmentPagerAdapter {
        /**
         * These are constant variables, which is what lets them serve as case labels in
         * createPage.
         */
        private final int mRecommendTab = 0;
        private final int mHotTab = 1;
        private final int mAllTab = 2;

        private List<String> mBaseTitles = Arrays.asList("推荐的", "热门的", "全部的");
        private List<String> mTitles;
        private List<TagModel> mTags;

        private TagCache mTagRepository;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            // The titles are copied into an ArrayList because Arrays.asList is fixed-size, and
            // clear or add on it would throw UnsupportedOperationException.
            mTitles = new ArrayList<>(mBaseTitles);
            // This reads the outer fragment's context, which is set because the adapter is created
            // in onCreate, after onAttach.
            mTagRepository = new TagCache(getContext());
            refreshTags();
        }

        public void refreshTags() {
            setTags(mTagRepository.getFollowedTags());
        }

        private void setTags(List<TagModel> tagModels) {
            mTitles.clear();
            mTitles.addAll(mBaseTitles);
            mTags = tagModels;
            for (TagModel tag : mTags) {
                String tagName = tag.getName();
                mTitles.add(tagName);
            }
            // The page count always equals 3 plus the number of followed tags. The notify triggers
            // getItemPosition for each existing page.
            notifyDataSetChanged();
        }

        @Override
        public Fragment createPage(int position) {
            ArticleListFragment fragment = new ArticleListFragment();
            switch (position) {
                case mRecommendTab:
                    fragment.setType(0);
                    break;

                case mHotTab:
                    fragment.setType(4);
                    break;

                case mAllTab:
                    fragment.setType(3);
                    break;

                default:
                    // Tag pages start after the fixed tabs, so position 5 maps to the third
                    // followed tag.
                    TagModel tag = mTags.get(position - 3);
                    fragment.setType(1);
                    fragment.setTagId(tag.getId());
                    break;
            }

            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            ArticleListFragment fragment = (ArticleListFragment) object;
            switch (fragment.getType()) {
                case 0:
                    return 0;

                case 4:
                    return 1;

                case 3:
                    return 2;

                // The mapping is the reverse of createPage. With tags A, B and C, B's page reports
                // 4, and once B is no longer followed it reports POSITION_NONE so that the pager
                // removes it.
                default:
                    // tag pages follow the fixed tabs; a tag no longer followed drops its page
                    long tagId = fragment.getTagId();
                    int size = mTags.size();
                    int i = 0;
                    for (; i < size; i++) {
                        if (tagId == mTags.get(i).getId()) {
                            break;
                        }
                    }
                    return i == size ? PagerAdapter.POSITION_NONE : 3 + i;
            }
        }

        @Override
        public int getCount() {
            return mTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }
}
