/*
 * Builds the live discovery screen: a collapsing toolbar over a list whose rows are sections of
 * different types. onAttach creates the item list, the MultiTypeAdapter and the LiveService.
 * onViewCreated sets up the toolbar and list, registers one view provider per section type and
 * requests the discovery data. addDiscoverItems turns the returned model into up to four section
 * items in a fixed order and refreshes the adapter. Pull-to-refresh is disabled, so the data loads
 * once per view creation.
 */
package com.garvotro.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.adapter.viewprovider.DiscoverLiveProvider;
import com.garvotro.app.adapter.viewprovider.DiscoverLiveRecommendProvider;
import com.garvotro.app.adapter.viewprovider.DiscoverUserProvider;
import com.garvotro.app.adapter.viewprovider.LiveHeadProvider;
import com.garvotro.app.model.item.DiscoverBanner;
import com.garvotro.app.model.item.DiscoverLiveNewest;
import com.garvotro.app.model.item.DiscoverLiveRecommend;
import com.garvotro.app.model.item.DiscoverUser;
import com.garvotro.app.model.persistent.DiscoverLiveModel;
import com.garvotro.app.service.LiveService;
import com.garvotro.app.util.AppBarAlphaBinder;
import com.garvotro.app.util.ErrorHandler;

import java.util.ArrayList;
import java.util.List;

public class LiveFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.layout_collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private List<Object> discoverItems;
    private me.drakeet.multitype.MultiTypeAdapter discoverAdapter;

    private LiveService liveService;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The instance survives configuration changes. onCreate does not run again then, but
        // onAttach does, so the list, adapter and service are rebuilt on each attach.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // discoverItems is shared with the adapter, so addDiscoverItems changes what the list
        // shows just by editing this list.
        discoverItems = new ArrayList<>();
        discoverAdapter = new me.drakeet.multitype.MultiTypeAdapter(discoverItems);
        liveService = new LiveService(context);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
        mToolbar.inflateMenu(R.menu.menu_v6_search);
        AppBarLayout appbar = ButterKnife.findById(view, R.id.appbar);
        View line = ButterKnife.findById(view, R.id.layout_line);
        AppBarAlphaBinder.bindAlphaToScroll(appbar, line);

        mCollapsingToolbarLayout.setExpandedTitleColor(
                ContextCompat.getColor(getContext(), R.color.text_black)
        );
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(
                ContextCompat.getColor(getContext(), R.color.text_black)
        );

        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary);
        // Disabled, so the swipe gesture triggers nothing and this screen has no pull-to-refresh.
        mSwipeRefreshLayout.setEnabled(false);

        mRecyclerView.setAdapter(discoverAdapter);
        // Each section class needs a registered provider before items of that class are shown.
        // These calls run before loadDiscover so the first result can be bound.
        discoverAdapter.register(DiscoverBanner.class, new LiveHeadProvider());
        discoverAdapter.register(DiscoverLiveNewest.class, new DiscoverLiveProvider());
        discoverAdapter.register(DiscoverLiveRecommend.class, new DiscoverLiveRecommendProvider());
        discoverAdapter.register(DiscoverUser.class, new DiscoverUserProvider());

        loadDiscover();
    }

    private void loadDiscover() {
        // A result replaces the sections. A failure goes to ErrorHandler and leaves the previous
        // items in place.
        liveService.getDiscoverLive().subscribe(discoverLiveModel -> {
            addDiscoverItems(discoverLiveModel);
        }, ErrorHandler::handle);
    }

    private void addDiscoverItems(DiscoverLiveModel discoverLiveModel) {
        // Cleared first so a repeat load replaces the sections rather than duplicating them.
        // Sections follow a fixed order: banners, newest, hottest, then recommended authors, and
        // any null part is skipped. With null banners and the rest present, the list has three
        // rows starting with the newest lives.
        discoverItems.clear();
        if (discoverLiveModel.getBanners()!= null) {
            discoverItems.add(new DiscoverBanner(discoverLiveModel.getBanners()));
        }

        if (discoverLiveModel.getNewest_lives()!= null) {
            discoverItems.add(new DiscoverLiveNewest(discoverLiveModel.getNewest_lives()));
        }

        if (discoverLiveModel.getHottest_lives()!= null) {
            discoverItems.add(new DiscoverLiveRecommend(discoverLiveModel.getHottest_lives()));
        }

        if (discoverLiveModel.getRecommended_author()!= null) {
            discoverItems.add(new DiscoverUser(discoverLiveModel.getRecommended_author()));
        }
        discoverAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Cleared before inflating so earlier items are not kept next to the search menu.
        menu.clear();
        inflater.inflate(R.menu.menu_v6_search, menu);
    }

}
