/*
 * Shows one photo full-screen in a zoomable view. onAttach injects the image loader and cache
 * holder. onViewCreated reads a thumbnail URL and an original URL from the arguments and starts
 * loading the original. If the thumbnail is already in the memory cache, it is used as the
 * placeholder, and a progress bar stays visible until the load succeeds or fails. Tapping the
 * photo finishes the host activity.
 */
package com.garvotro.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import com.garvotro.app.util.PicassoHolder;
import com.garvotro.app.util.UrlUtils;

import uk.co.senab.photoview.PhotoView;

public class TweetPhotoFragment extends BaseFragment {
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.iv)
    PhotoView mImageView;

    com.squareup.picasso.Picasso picasso;
    PicassoHolder cacheHolder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) context).component().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tweet_photo, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The arguments must be set before the view is created; both URLs are read as strings.
        Bundle args = getArguments();
        String thumbnailUrl = args.getString("thumbnailUrl");
        String originalUrl = args.getString("originalUrl");

        final Uri trimThumbnailUri = UrlUtils.toUri(thumbnailUrl);
        Uri originalUri = UrlUtils.toUri(originalUrl);

        com.squareup.picasso.Picasso imageLoader = picasso;
        com.squareup.picasso.Cache bitmapCache = cacheHolder.getCache();
        com.squareup.picasso.RequestCreator creator = imageLoader.load(originalUri);
        // Show the cached thumbnail while the original loads
        Bitmap thumbnailBitmap = bitmapCache.get(trimThumbnailUri.toString() + '\n');
        // The lookup key is the thumbnail URI followed by a newline, so only a bitmap stored under
        // exactly that key is reused; on a miss no placeholder is set.
        if (thumbnailBitmap != null) {
            creator.placeholder(new BitmapDrawable(getResources(), thumbnailBitmap));
        }
        // It is made visible before into() so it covers the whole load, and both callbacks hide
        // it, so it never stays up after a failure.
        mProgressBar.setVisibility(View.VISIBLE);
        creator.into(mImageView, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                mProgressBar.setVisibility(View.GONE);
            }
        });

        mImageView.setOnPhotoTapListener(this::onPhotoTap);
    }

    /**
     * Any tap closes the host activity, wherever x and y fall; a detached fragment has no
     * activity, so the null check skips the call.
     */
    void onPhotoTap(View view, float x, float y) {
        Activity activity = getActivity();

        if (activity != null) {
            activity.finish();
        }
    }

}
