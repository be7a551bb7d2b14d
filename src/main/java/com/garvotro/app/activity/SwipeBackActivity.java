/*
 * Base activity that adds swipe-back behaviour through a SwipeBackHelper. The helper is created
 * and set up in onCreate and attached whenever the content view changes, and findViewById falls
 * back to the helper for views the window does not return.
 */
package com.garvotro.app.activity;

import android.os.Bundle;
import android.view.View;

import com.garvotro.app.swipeback.SwipeBackHelper;

public class SwipeBackActivity extends BaseActivity {
  private SwipeBackHelper swipeBackHelper;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    swipeBackHelper = new SwipeBackHelper(this);
    swipeBackHelper.setupSwipeBack();
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState){
    super.onPostCreate(savedInstanceState);
  }

  @Override
  public void onContentChanged() {
    super.onContentChanged();
    // Needs the helper from onCreate; a subclass that sets its content before calling
    // super.onCreate would reach this with a null helper.
    swipeBackHelper.attachToActivity();
  }

  @Override
  public View findViewById(int id) {
    View v = super.findViewById(id);
    // Fall back to the views managed by the swipe-back helper
    if(v == null && swipeBackHelper != null){
      return swipeBackHelper.findViewById(id);
    }
    return v;
  }
}
