/*
 * Shows a swipeable gallery of images with a "current/total" counter, loading each page through an
 * injected Picasso. onViewCreated reads the "urls" list and the starting "page" from the arguments
 * and gives them to the inner pager adapter. It then keeps the counter in step as pages change.
 * One shared progress bar shows at start and is hidden by whichever page load finishes first,
 * whether it succeeds or fails. A photo tap or the close button pops the back stack.
 */
package com.garvotro.app.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import javax.inject.Inject;

import uk.co.senab.photoview.PhotoView;

public class ViewImageListFragment extends BaseFragment implements View.OnClickListener {
  @BindView(R.id.drawee_content) public PhotoView mContentImageView;
  @BindView(R.id.progressbar) public ProgressBar mLoadingProgressbar;
  @BindView(R.id.btn_close) public View mCloseView;
  @BindView(R.id.pager) public ViewPager mViewPager;
  @BindView(R.id.tv_num) public TextView mTextViewNum;

  @Inject Picasso picasso;

  /**
   * Builds each page's PhotoView once and caches it by position. A page that scrolls out and back
   * is re-added without a new load.
   */
  private class ImagePagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<String> urls;
    private SparseArray<PhotoView> photoViews;

    public ImagePagerAdapter(Context context, ArrayList<String> urls) {
      this.context = context;
      this.urls = urls;
      photoViews = new SparseArray<>();
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
      PhotoView photoView = photoViews.get(position);
      if (photoView == null) {
        Uri uri;
        photoView = new PhotoView(context);
        photoView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.MATCH_PARENT));

        // A "/img/" path such as "/img/abc" gets the fixed host prefix and a "/view" suffix.
        // Anything else is parsed as given.
        uri = urls.get(position).startsWith("/img/") ? Uri.parse("https://community.example" + urls.get(position) + "/view") : Uri.parse(urls.get(position));
        picasso.load(uri)
          .into(photoView, new Callback() {
            @Override public void onSuccess() {
              mLoadingProgressbar.setVisibility(View.GONE);
            }
            @Override public void onError() {
              mLoadingProgressbar.setVisibility(View.INVISIBLE);
            }
          });

        photoView.setOnPhotoTapListener((view1, v, v1) -> getFragmentManager().popBackStack());
        photoViews.put(position, photoView);
      }

      // The view itself is returned as the page key, and isViewFromObject matches it by identity.
      container.addView(photoView);
      return photoView;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
      // This only detaches the view. The cached instance stays in photoViews for the next
      // instantiateItem.
      container.removeView(photoViews.get(position));
    }

    @Override public int getCount() {
      // A null list gives zero pages rather than an exception.
      return urls != null ? urls.size() : 0;
    }

    @Override public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }
  }

  @Override public void onAttach(Context context) {
    // The next line injects picasso through the host BaseActivity's component, so a host of
    // another type fails the cast.
    super.onAttach(context);
    ((BaseActivity)context).component().inject(this);
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_view_image_list, container, false);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);

    Bundle args = getArguments();
    // args must be non-null. urls may be null, which the adapter and the counter checks allow.
    ArrayList<String> urls = args.getStringArrayList("urls");
    int page = args.getInt("page");

    mCloseView.setOnClickListener(this);
    mLoadingProgressbar.setVisibility(View.VISIBLE);
    ImagePagerAdapter adapter = new ImagePagerAdapter(getContext(), urls);
    mViewPager.setAdapter(adapter);
    // This is set after the adapter so the jump has pages to go to. false skips the scroll
    // animation.
    mViewPager.setCurrentItem(page, false);

    if (urls != null) {
      // The counter is set by hand because the listener is added afterwards and misses the first
      // page. It is one-based: page 2 with 5 urls reads "3/5".
      mTextViewNum.setText(String.format("%s/%s", page + 1, urls.size()));
    }
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override public void onPageSelected(int position) {
        if (urls != null) {
          // The same one-based format is used on each selection: position 0 of 4 reads "1/4".
          mTextViewNum.setText(String.format("%s/%s", position + 1, urls.size()));
        }
      }

      @Override public void onPageScrollStateChanged(int state) {
      }
    });
  }

  @Override public void onClick(View v) {
    if (v == mCloseView) {
      getFragmentManager().popBackStack();
    }
  }
}
