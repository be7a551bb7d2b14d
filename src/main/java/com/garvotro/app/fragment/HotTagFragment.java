package com.garvotro.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.adapter.HotTagManagerListAdapter;
import com.garvotro.app.dialog.LoginDialogFragment2;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.exception.ErrorCodes;
import com.garvotro.app.service.TagService;
import com.garvotro.app.model.persistent.TagModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.ToastUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * Shows the hottest tags in one load started each time the view is created. onAttach injects the
 * user store and creates the adapter and service, and onDetach releases the adapter. Errors pass
 * through ErrorHandler.handle with handleError as the callback for API codes. A network code gives
 * a toast; an expired-login code logs out, broadcasts the account change and opens the login
 * dialog.
 */
public class HotTagFragment extends Fragment {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    @Inject
    UserStore accountManager;

    private HotTagManagerListAdapter adapter;
    private TagService tagLoader;

    @Override
    public void onAttach(Context context) {
        // Injection on the next line fills accountManager, which handleError uses; the host must
        // be a BaseActivity.
        super.onAttach(context);

        ((BaseActivity) context).component().inject(this);

        adapter = new HotTagManagerListAdapter(context);
        tagLoader = new TagService(context);
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tag_hot, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The load runs from onViewCreated, so each recreated view fetches the list again, with
        // the bar shown until the stream ends either way.
        tagLoader.getHottestTags()
                .doOnSubscribe(this::showProgress)
                .doOnTerminate(this::hideProgress)
                .subscribe(this::onTagsLoaded, this::reportLoadError);
    }

    /**
     * Rows replace the adapter's whole list, then a full notify redraws it.
     */
    private void onTagsLoaded(ListData<TagModel> data) {
        List<TagModel> tags = data.rows;
        adapter.setTags(tags);
        adapter.notifyDataSetChanged();
    }

    /**
     * Receives the API error from ErrorHandler; codes other than the two listed are ignored
     * without feedback.
     */
    private void handleError(APIException apiException) {
        int errorCode = apiException.getCode();
        switch (errorCode) {
            case ErrorCodes.CODE_65534:
                ToastUtils.show(R.string.network_error);
                break;
            case ErrorCodes.CODE_3000000:
                // getContext and getFragmentManager need the fragment attached, so an error that
                // arrives after detach does nothing.
                if (isAdded()) {
                    Context context = getContext();
                    // Logging out before the broadcast means a receiver reading the current user
                    // sees no one; MineFragment's receiver then draws its logged-out state.
                    accountManager.logout();
                    ToastUtils.show(R.string.login_expire);
                    context.sendBroadcast(new Intent("com.garvotro.app.ACTION_ACCOUNT_CHANGED"));
                    new LoginDialogFragment2().show(getFragmentManager(), LoginDialogFragment2.TAG);
                }
                break;
            default:
                break;
        }
    }

    void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    void reportLoadError(Throwable e) {
        // handleError is passed as a method reference, so ErrorHandler decides which errors reach
        // it as APIException.
        ErrorHandler.handle(e, this::handleError);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Release pairs with the adapter being created in onAttach.
        adapter.release();
    }
}
