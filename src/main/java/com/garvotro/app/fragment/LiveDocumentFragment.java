/*
 * Shows a live's document images in a swipeable pager, or an empty view when there are none.
 * Callers add image URLs with addImages before the view is created. onViewCreated then picks the
 * pager or the empty view once and builds an ImagePagerAdapter that loads each page with the
 * injected Picasso. A tap on a page is forwarded, with its position and the full URL list, to an
 * optional OnImageClickListener.
 */
package com.garvotro.app.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LiveDocumentFragment extends BaseFragment {

    private static final String TAG = "LiveDocumentFragment";

    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * addImages appends to this list and the pager adapter reads it on every call, so list order
     * is page order.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    @Inject
    Picasso picasso;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) context).component().inject(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Decided once per view. URLs added after this point do not change which view is shown.
        if (imageUrls != null && imageUrls.size() != 0) {
            pager.setVisibility(View.VISIBLE);
            llEmpty.setVisibility(View.GONE);
            pager.setAdapter(new ImagePagerAdapter(getContext()));
        } else {
            pager.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * May stay null. It is checked at tap time, so it can be set before or after the pages exist.
     */
    private OnImageClickListener onImageClickListener;

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public void addImages(List<String> images) {
        // Null is ignored and duplicates are kept, so the same URL added twice shows as two pages.
        if (images != null) {
            imageUrls.addAll(images);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_document, container, false);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        private Context context;
        /**
         * Caches each page's ImageView by position. A page swiped away and back reuses its view
         * and its image load instead of building a new one.
         */
        private SparseArray<ImageView> views;

        public ImagePagerAdapter(Context context) {
            this.context = context;
            views = new SparseArray<>();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = views.get(position);
            if (imageView == null) {
                imageView = new ImageView(context);
                imageView.setBackgroundColor(Color.WHITE);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT));
                imageView.setOnClickListener(v -> {
                    if (onImageClickListener != null) {
                        // position is captured per page, so the listener gets the index of the
                        // tapped image, for example 2 for the third URL.
                        onImageClickListener.onImageClick(position, imageUrls);
                    }
                });
                // fit scales the image to the view's measured size, which the match-parent params
                // make the full page.
                picasso.load(imageUrls.get(position))
                        .fit()
                        .into(imageView);
                views.put(position, imageView);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view leaves the container but stays in the cache for the next instantiateItem at
            // this position.
            container.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return imageUrls != null ? imageUrls.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself, so comparing by identity matches a
            // page to its view.
            return view == object;
        }

    }

    /**
     * Receives the tapped page index and the fragment's own URL list, not a copy.
     */
    public interface OnImageClickListener {
        void onImageClick(int position, ArrayList<String> urls);
    }

}
