/*
 * Inflates a list layout, turns off its swipe refresh, and gives the RecyclerView an
 * OfflineArticleAdapter built on the fragment's context, then calls reset() on that adapter.
 */
package com.garvotro.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.adapter.OfflineArticleAdapter;

/*
 * The articles kept for reading offline, in the offline article list.
 */
public class OfflineArticleListFragment extends BaseFragment {

    RecyclerView mRecyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before mRecyclerView is used below.
        ButterKnife.bind(this, view);
        // Disabled so a pull gesture on the list starts no refresh.
        view.findViewById(R.id.layout_swipe_refresh).setEnabled(false);
        OfflineArticleAdapter adapter = new OfflineArticleAdapter(getContext());
        mRecyclerView.setAdapter(adapter);
        // Called after the adapter is attached to the list, so any rows it fills go straight to
        // the view.
        adapter.reset();
    }
}
