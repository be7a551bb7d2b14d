/*
 * Shows the tags the user follows as one unpaged list, with a progress bar during the load.
 * onAttach creates the service and adapter, and onViewCreated binds the views and starts the
 * single load. The load keeps only the rows of the reply. It shows progress on subscribe and hides
 * it on termination. Then it hands the rows to the adapter, or an error to a toast.
 */
package com.garvotro.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.adapter.FollowingTagListAdapter;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.exception.ErrorCodes;
import com.garvotro.app.service.TagService;
import com.garvotro.app.util.ResponseChecker;
import com.garvotro.app.util.ToastUtils;
import com.garvotro.app.view.DividerItemDecoration;

import java.util.List;

public class FollowingTagListFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    private FollowingTagListAdapter adapter;
    private TagService tagLoader;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        tagLoader = new TagService(context);
        adapter = new FollowingTagListAdapter(context);
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_following_tag_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext()));
        mRecyclerView.setAdapter(adapter);

        loadTags();
    }

    private void loadTags() {
        // map drops the paging info so updateTags gets only the row list; doOnSubscribe shows the
        // bar before the request starts, and doOnTerminate hides it after either outcome.
        tagLoader.getFollowingTags().map(data -> data.rows)
                .doOnSubscribe(this::showProgress)
                .doOnTerminate(this::hideProgress)
                .subscribe(this::updateTags, this::handleError);
    }

    void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * The adapter's data is replaced wholesale, then a full notify redraws the list.
     */
    void updateTags(List tags) {
        adapter.setTags(tags);
        adapter.notifyDataSetChanged();
    }

    private void handleError(Throwable error) {
        // A toast appears only if ResponseChecker.check throws APIException; if it returns
        // normally, nothing is shown.
        try {
            ResponseChecker.check(error);
        } catch (APIException e) {
            int errorCode = e.getCode();
            switch (errorCode) {
                // Code CODE_65534 shows a fixed network-error string; any other code shows the
                // exception's own message.
                case ErrorCodes.CODE_65534:
                    ToastUtils.show(R.string.network_error);
                    break;
                default:
                    ToastUtils.show(e.getMessage());
                    break;
            }
        }
    }
}
