/*
 * Builds a discovery feed: a collapsing toolbar over a RecyclerView whose rows are section objects
 * drawn by a multi-type adapter. onAttach creates the service, the backing list and the adapter
 * around that list. onViewCreated binds views, sets up the toolbar, registers one provider per
 * section class and starts loading. When the service emits a DiscoverModel, populateItems refills
 * the shared list in a fixed section order and tells the adapter to redraw. The community provider
 * reports taps back here, and a timeline request opens TimelineActivity once login is confirmed.
 */
package com.garvotro.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.activity.TimelineActivity;
import com.garvotro.app.adapter.discover.DiscoverActivityProvider;
import com.garvotro.app.adapter.discover.DiscoverArticleProvider;
import com.garvotro.app.adapter.discover.DiscoverBannerProvider;
import com.garvotro.app.adapter.discover.DiscoverCommunityProvider;
import com.garvotro.app.adapter.discover.DiscoverQuestionProvider;
import com.garvotro.app.adapter.discover.DiscoverTagProvider;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.service.DiscoverService;
import com.garvotro.app.util.AppBarAlphaBinder;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.model.item.DiscoverActivity;
import com.garvotro.app.model.item.DiscoverArticle;
import com.garvotro.app.model.item.DiscoverBanner;
import com.garvotro.app.model.item.DiscoverCommunity;
import com.garvotro.app.model.item.DiscoverQuestion;
import com.garvotro.app.model.item.DiscoverTag;
import com.garvotro.app.model.persistent.DiscoverModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DiscoverFragment extends BaseFragment {

    /**
     * Used only by the community callback to gate the timeline screen behind login.
     */
    @Inject UserStore loginChecker;

    @BindView(R.id.layout_collapsing_toolbar) CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.layout_swipe_refresh) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.toolbar) Toolbar mToolbar;

    /**
     * Built over items, so filling that list and notifying is how rows reach the screen.
     */
    private me.drakeet.multitype.MultiTypeAdapter adapter;
    private List<Object> items;
    private DiscoverService repository;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No binding here; ButterKnife.bind runs in onViewCreated instead.
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The instance survives configuration changes, but onAttach still runs for each new host
        // and rebuilds the service, list and adapter.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) context).component().inject(this);
        repository = new DiscoverService(context);
        items = new ArrayList<>();
        adapter = new me.drakeet.multitype.MultiTypeAdapter(items);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // Making the toolbar the action bar is what routes onCreateOptionsMenu to it.
        activity.setSupportActionBar(mToolbar);
        mToolbar.inflateMenu(R.menu.menu_v6_search);

        AppBarLayout appBarLayout = ButterKnife.findById(view, R.id.appbar);
        View lineView = ButterKnife.findById(view, R.id.layout_line);
        AppBarAlphaBinder.bindAlphaToScroll(appBarLayout, lineView);

        mCollapsingToolbarLayout.setExpandedTitleColor(ContextCompat.getColor(getContext(), R.color.text_black));
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(getContext(), R.color.text_black));

        mRecyclerView.setAdapter(adapter);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary);
        // The refresh colour is set but the gesture stays disabled, so pull-to-refresh cannot
        // trigger a reload.
        mSwipeRefreshLayout.setEnabled(false);

        // A section class needs a registered provider before a row of that class is bound, which
        // is why registration comes before loadData.
        adapter.register(DiscoverBanner.class, new DiscoverBannerProvider());
        adapter.register(DiscoverTag.class, new DiscoverTagProvider());
        adapter.register(DiscoverActivity.class, new DiscoverActivityProvider());
        adapter.register(DiscoverCommunity.class, new DiscoverCommunityProvider((type, payload) -> {
            // Only the "timeline" type is handled; other types from the community provider are
            // ignored.
            if (TextUtils.equals("timeline", type)) {
                if (loginChecker.requireLogin(getFragmentManager())) {
                    Intent i = new Intent(getContext(), TimelineActivity.class);
                    startActivity(i);
                }
            }
        }));
        adapter.register(DiscoverArticle.class, new DiscoverArticleProvider());
        adapter.register(DiscoverQuestion.class, new DiscoverQuestionProvider());

        loadData();
    }

    private void loadData() {
        // Errors go to ErrorHandler and leave the current list unchanged.
        repository.getDiscover()
                .subscribe(this::populateItems, ErrorHandler::handle);
    }

    private void populateItems(DiscoverModel discoverModel) {
        // Clearing first makes each emission replace the feed rather than append to it.
        items.clear();

        if (discoverModel.getBanners() != null) {
            items.add(new DiscoverBanner(discoverModel.getBanners()));
        }
        // The community row is added unconditionally, so a model with every section null still
        // yields one row.
        items.add(new DiscoverCommunity());
        // Example: with banners and articles present and the rest null, the rows are banner,
        // community, article in that order.
        if (discoverModel.getTopics() != null) {
            items.add(new DiscoverTag(discoverModel.getTopics()));
        }
        if (discoverModel.getActivities() != null) {
            items.add(new DiscoverActivity(discoverModel.getActivities()));
        }
        if (discoverModel.getArticles() != null) {
            items.add(new DiscoverArticle(discoverModel.getArticles()));
        }
        if (discoverModel.getQuestions() != null) {
            items.add(new DiscoverQuestion(discoverModel.getQuestions()));
        }

        // A full refresh, since the number of sections can differ between loads.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clearing before inflating keeps the search item from appearing twice when the menu
        // already holds entries.
        menu.clear();
        inflater.inflate(R.menu.menu_v6_search, menu);
    }
}
