/*
 * Wires the five row views of an ActivityListAdapter ViewHolder from an inflated row, and clears
 * them again. The constructor looks up the banner image, title, time and city texts, and the
 * participate button by id and type. unbind nulls all five and the stored target, so a repeated
 * call throws IllegalStateException.
 */
package com.garvotro.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class ActivityListAdapter$ViewHolder_ViewBinding<T extends ActivityListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ActivityListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mImageViewBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'mImageViewBanner'", ImageView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
    target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTextView'", TextView.class);
    target.mCityTextView = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'mCityTextView'", TextView.class);
    // The participate view is looked up as a TextView, matching the field's declared type.
    target.mButtonParticipate = Utils.findRequiredViewAsType(source, R.id.btn_participate, "field 'mButtonParticipate'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageViewBanner = null;
    target.mTitleTextView = null;
    target.mTimeTextView = null;
    target.mCityTextView = null;
    target.mButtonParticipate = null;

    this.target = null;
  }
}
