/*
 * Draws a horizontal divider drawable below each attached RecyclerView child except the last,
 * spanning the parent's width inside its horizontal padding. Drawing happens in onDrawOver, so the
 * divider paints on top of the item content rather than beneath it.
 */
package com.garvotro.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvotro.app.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
  private Drawable divider;

  public DividerItemDecoration(Context context) {
    divider = ContextCompat.getDrawable(context, R.drawable.list_divider);
  }

  @Override
  public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    int left = parent.getPaddingLeft();
    int right = parent.getWidth() - parent.getPaddingRight();

    // Stopping at childCount - 1 leaves no divider under the last attached child.
    for (int i = 0; i < parent.getChildCount() - 1; i++) {
      View child = parent.getChildAt(i);
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

      int top = child.getBottom() + params.bottomMargin;
      int bottom = top + divider.getIntrinsicHeight();

      divider.setBounds(left, top, right, bottom);
      divider.draw(canvas);
    }
  }
}
