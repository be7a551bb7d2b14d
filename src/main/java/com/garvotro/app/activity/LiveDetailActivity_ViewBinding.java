/*
 * Assigns the views of a LiveDetailActivity layout to the activity's fields, sends clicks on the
 * back view to the activity's onClick, and clears all of this again in unbind. The one-argument
 * constructor searches the window's decor view; the two-argument constructor does every lookup
 * itself. The back view is also held here so unbind can detach its listener. unbind works once,
 * and a second call throws.
 */
package com.garvotro.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;
import com.garvotro.app.view.WebView;

public class LiveDetailActivity_ViewBinding implements Unbinder {
    private LiveDetailActivity target;

    /**
     * Kept so unbind can remove the click listener, since the activity's own mImageView reference
     * is nulled there.
     */
    private View tvBackView;

    @UiThread
    public LiveDetailActivity_ViewBinding(LiveDetailActivity target) {
        // Searching the decor view covers the whole window, so the activity's content must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveDetailActivity_ViewBinding(final LiveDetailActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is not found or the view is not of the given
        // class. The quoted text names the field in that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview_content, "field 'mWebView'", WebView.class);
        target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.layout_collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mImageViewThumb = Utils.findRequiredViewAsType(source, R.id.iv_live_thumb, "field 'mImageViewThumb'", ImageView.class);
        target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.tv_live_name, "field 'mTextViewName'", TextView.class);

        target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'mTextViewTime'", TextView.class);
        // Looked up once as a plain View because it is both a field and a click source. The
        // description names both uses for the error message.
        View backView = Utils.findRequiredView(source, R.id.tv_back, "field 'mImageView' and method 'onClick'");
        target.mImageView = Utils.castView(backView, R.id.tv_back, "field 'mImageView'", ImageView.class);
        tvBackView = backView;
        // The debouncing listener filters out rapid repeated clicks before calling doClick.
        tvBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Passes the clicked view on so the activity's onClick can tell which view fired.
                target.onClick(clicked);
            }
        });
        // Bound as a plain View, so no class check is made.
        target.mViewBottom = Utils.findRequiredView(source, R.id.layout_bottom, "field 'mViewBottom'");
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvFinalPrice = Utils.findRequiredViewAsType(source, R.id.tv_final_price, "field 'tvFinalPrice'", TextView.class);
        target.mRatingBarScore = Utils.findRequiredViewAsType(source, R.id.rating_score, "field 'mRatingBarScore'", RatingBar.class);
        target.mTextViewScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTextViewScore'", TextView.class);
        target.mButtonJoin = Utils.findRequiredViewAsType(source, R.id.btn_join, "field 'mButtonJoin'", Button.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        LiveDetailActivity target = this.target;
        // Copying target to a local and clearing the field first makes a repeated unbind fail
        // loudly instead of touching a released activity.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbar = null;
        target.mWebView = null;
        target.mCollapsingToolbarLayout = null;
        target.mAppBarLayout = null;
        target.mImageViewThumb = null;
        target.mTextViewName = null;
        target.mTextViewTime = null;
        target.mImageView = null;

        target.mViewBottom = null;
        target.tvPrice = null;
        target.tvFinalPrice = null;
        target.mRatingBarScore = null;
        target.mTextViewScore = null;
        target.mButtonJoin = null;

        // Removing the listener drops the anonymous listener's reference to target.
        tvBackView.setOnClickListener(null);
        tvBackView = null;
    }
}
