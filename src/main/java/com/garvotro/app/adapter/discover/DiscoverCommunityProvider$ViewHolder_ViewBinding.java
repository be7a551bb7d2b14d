/*
 * Binds the four tappable layouts of a DiscoverCommunityProvider row to their ViewHolder fields,
 * and unbind clears them again. The constructor has to run first, and unbind may run only once per
 * instance.
 */
package com.garvotro.app.adapter.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class DiscoverCommunityProvider$ViewHolder_ViewBinding implements Unbinder {
  private DiscoverCommunityProvider.ViewHolder target;

  @UiThread
  public DiscoverCommunityProvider$ViewHolder_ViewBinding(DiscoverCommunityProvider.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws if an id is absent from the inflated view, so a row layout that
    // lacks any of these four ids fails as soon as the holder is built.
    target.mLayoutTimeline = Utils.findRequiredView(source, R.id.layout_timeline, "field 'mLayoutTimeline'");
    target.mLayoutQuestion = Utils.findRequiredView(source, R.id.layout_question, "field 'mLayoutQuestion'");
    target.mLayoutArticle = Utils.findRequiredView(source, R.id.layout_article, "field 'mLayoutArticle'");
    target.mLayoutUserRank = Utils.findRequiredView(source, R.id.layout_user_rank, "field 'mLayoutUserRank'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverCommunityProvider.ViewHolder target = this.target;
    // Clearing target before the fields are nulled makes a second unbind throw
    // IllegalStateException instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutTimeline = null;
    target.mLayoutQuestion = null;
    target.mLayoutArticle = null;
    target.mLayoutUserRank = null;
  }
}
