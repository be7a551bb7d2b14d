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
import com.garvotro.app.p.CacheProvider;
import com.garvotro.app.p.UrlUtils;

import uk.co.senab.photoview.PhotoView;

public class TweetPhotoFragment extends BaseFragment {
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.iv)
    PhotoView mImageView;

    com.f.b.t picasso;
    CacheProvider cacheHolder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) context).component().a(this);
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

        Bundle args = getArguments();
        String thumbnailUrl = args.getString("thumbnailUrl");
        String originalUrl = args.getString("originalUrl");

        final Uri trimThumbnailUri = UrlUtils.a(thumbnailUrl);
        Uri originalUri = UrlUtils.a(originalUrl);

        com.f.b.t imageLoader = picasso;
        com.f.b.d_2 bitmapCache = cacheHolder.a();
        com.f.b.x creator = imageLoader.a(originalUri);
        // Show the cached thumbnail while the original loads
        Bitmap thumbnailBitmap = bitmapCache.a(trimThumbnailUri.toString() + '\n');
        if (thumbnailBitmap != null) {
            creator.a(new BitmapDrawable(getResources(), thumbnailBitmap));
        }
        mProgressBar.setVisibility(View.VISIBLE);
        creator.a(mImageView, new com.f.b.e_2() {
            @Override
            public void a() {
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void b() {
                mProgressBar.setVisibility(View.GONE);
            }
        });

        mImageView.setOnPhotoTapListener(this::onPhotoTap);
    }

    void onPhotoTap(View view, float x, float y) {
        Activity activity = getActivity();

        if (activity != null) {
            activity.finish();
        }
    }

}
