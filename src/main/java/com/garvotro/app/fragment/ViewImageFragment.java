/*
 * Displays one image with PhotoView, loading it through an injected Picasso while a progress bar
 * shows. The address comes from the "url" argument. A tap on the photo, or on the close button,
 * pops the fragment off the back stack.
 */
package com.garvotro.app.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import uk.co.senab.photoview.PhotoView;

public class ViewImageFragment extends BaseFragment implements View.OnClickListener {
  @BindView(R.id.drawee_content) public PhotoView mContentImageView;
  @BindView(R.id.progressbar) public ProgressBar mLoadingProgressbar;
  @BindView(R.id.btn_close) public View mCloseView;

  @Inject Picasso picasso;

  @Override public void onAttach(Context context) {
    // Injection follows on the next line and casts the context to BaseActivity, so the host must
    // be one. This also makes picasso ready before onViewCreated needs it.
    super.onAttach(context);
    ((BaseActivity)context).component().inject(this);
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_view_image, container, false);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);

    // Requires arguments that hold a non-null "url". Otherwise this line or the startsWith check
    // throws.
    String url = getArguments().getString("url");
    // Relative paths are made absolute: "/img/abc" becomes the fixed host plus "/img/abc/view".
    // Any other string is parsed unchanged.
    Uri uri = url.startsWith("/img/") ? Uri.parse("https://community.example" + url + "/view") : Uri.parse(url);

    mCloseView.setOnClickListener(this);
    mLoadingProgressbar.setVisibility(View.VISIBLE);
    picasso.load(uri)
        .into(mContentImageView, new Callback() {
          @Override public void onSuccess() {
            mLoadingProgressbar.setVisibility(View.GONE);
          }
          // On failure the bar is made invisible rather than gone, so it keeps its layout space.
          @Override public void onError() {
            mLoadingProgressbar.setVisibility(View.INVISIBLE);
          }
        });

    mContentImageView.setOnPhotoTapListener((view1, v, v1) -> getFragmentManager().popBackStack());
  }

  @Override public void onClick(View v) {
    if (v == mCloseView) {
      getFragmentManager().popBackStack();
    }
  }
}
