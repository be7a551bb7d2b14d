/*
 * Shows two link-enabled tag texts, one for the tags the signed-in user follows and one for the
 * hottest tags, and opens a detail screen when a tag is clicked. The root view is inflated and
 * bound once and reused on later onCreateView calls. Each onCreateView call starts fresh
 * tag-service requests and adds them to one CompositeSubscription. Results become TagViewModel
 * objects that register this fragment as their click listener, and errors go to handleError.
 * onDestroyView clears the subscriptions and detaches the cached root from its old parent.
 */
package com.garvotro.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.activity.TagDetailActivity;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.exception.ErrorCodes;
import com.garvotro.app.service.TagService;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.persistent.TagModel;
import com.garvotro.app.model.view.TagViewModel;
import com.garvotro.app.util.ResponseChecker;
import com.garvotro.app.util.ToastUtils;

import rx.subscriptions.CompositeSubscription;

public class TagFragment extends BaseFragment implements TagViewModel.OnTagClickListener {
    @BindView(R.id.layout_focus)
    public View mFollowingLayout;
    @BindView(R.id.tv_focus_tag)
    public TextView mFollowingTextView;

    @BindView(R.id.tv_hot_tag)
    public TextView mHotTagTextView;

    @BindView(R.id.progressbar)
    public ContentLoadingProgressBar mContentLoadingProgressBar;

    /**
     * Set in onAttach by the activity's component; onCreateView reads isLoggedIn() from it, so
     * injection must come first.
     */
    UserStore accountManager;

    private TagService tagPresenter;
    /**
     * clear() in onDestroyView unsubscribes everything but leaves the composite usable, which
     * matters because this final field receives the requests started when the view is created
     * again.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    private View rootView;

    @Override
    public void onAttach(Context context) {
        // After the superclass call, the host's component injects accountManager, which requires
        // the context to be a BaseActivity.
        super.onAttach(context);
        ((BaseActivity) context).component().inject(this);
        tagPresenter = new TagService(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_tag, null);
            initViews(rootView);
        }

        // Following tags are fetched only for a signed-in user. The layout is shown at once and
        // hidden again by showFollowingTag if the name text is empty. Only this request drives the
        // progress bar.
        if (accountManager.isLoggedIn()) {
            subscriptions.add(tagPresenter
                    .getFollowingTags().map(data -> data.rows)
                    .doOnSubscribe(this::showProgress)
                    .doOnTerminate(this::hideProgress)
                    .map(TagViewModel::new)
                    .subscribe(this::showFollowingTag, this::handleError));
            mFollowingLayout.setVisibility(View.VISIBLE);
        } else {
            mFollowingLayout.setVisibility(View.GONE);
        }

        subscriptions.add(tagPresenter
                .getHottestTags().map(data -> new TagViewModel(data.rows))
                .subscribe(this::showHotTag, this::handleError));

        return rootView;
    }

    private void initViews(View rootView) {
        ButterKnife.bind(this, rootView);
        // LinkMovementMethod lets clickable spans inside the set text respond to taps.
        mFollowingTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mHotTagTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onDestroyView() {
        subscriptions.clear();
        super.onDestroyView();
        // The cached rootView still has its old parent; removing it lets the next onCreateView
        // hand it to a new container without the one-parent rule throwing.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        parent.removeView(rootView);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    final void showFollowingTag(TagViewModel tag) {
        final CharSequence tagName = tag.getTag();
        tag.setTagClickListener(this);
        if (!TextUtils.isEmpty(tagName)) {
            mFollowingTextView.setText(tagName);
            mFollowingLayout.setVisibility(View.VISIBLE);
        } else {
            mFollowingLayout.setVisibility(View.GONE);
        }
    }

    void showHotTag(TagViewModel tag) {
        final CharSequence tagName = tag.getTag();
        tag.setTagClickListener(this);
        mHotTagTextView.setText(tagName);
    }

    void showProgress() {
        mContentLoadingProgressBar.setVisibility(View.VISIBLE);
    }

    void hideProgress() {
        mContentLoadingProgressBar.setVisibility(View.GONE);
    }

    private void handleError(Throwable e) {
        try {
            // Only an APIException thrown from check reaches the switch; codes other than the two
            // below are dropped without feedback.
            ResponseChecker.check(e);
        } catch (APIException exception) {
            switch (exception.getCode()) {
                // login expired
                case ErrorCodes.CODE_3000000:
                    // Logs out first, then broadcasts the account-changed action so other parts of
                    // the app can react, then tells the user.
                    accountManager.logout();
                    Intent intent = new Intent("com.garvotro.app.ACTION_ACCOUNT_CHANGED");
                    getContext().sendBroadcast(intent);
                    ToastUtils.show(R.string.login_expire);
                    break;
                // network error
                case ErrorCodes.CODE_65534:
                    ToastUtils.show(R.string.network_error);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(TagModel tag) {
        // The clicked TagModel travels to TagDetailActivity as the "tag" extra.
        Intent intent = new Intent(getActivity(), TagDetailActivity.class);
        intent.putExtra("tag", tag);
        startActivity(intent);
    }
}
