/*
 * Binds the question editor's views onto an AddQuestionActivity and sends clicks on the tag flow
 * layout, the title text and the content text to the same onClick. That onClick must tell the
 * three apart by the view it receives. Each clickable view is also kept in a private field so
 * unbind can detach its listener after nulling the activity fields. Unbind then clears target, so
 * a second call throws.
 */
package com.garvotro.app.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

import org.apmem.tools.layouts.FlowLayout;

public class AddQuestionActivity_ViewBinding<T extends AddQuestionActivity> implements Unbinder {
  protected T target;

  /**
   * flowTagView, titleView and contentView hold the three click sources only so that unbind can
   * reach them.
   */
  private View flowTagView;

  private View titleView;

  private View contentView;

  public AddQuestionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The listener sits on the flow layout as a whole, not on the individual tags inside it.
    view = Utils.findRequiredView(source, R.id.flow_tag, "field 'mFlowLayout' and method 'onClick'");
    target.mFlowLayout = Utils.castView(view, R.id.flow_tag, "field 'mFlowLayout'", FlowLayout.class);
    flowTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTextViewHint = Utils.findRequiredViewAsType(source, R.id.tv_tag_hint, "field 'mTextViewHint'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    // The local view variable is reused for each clickable lookup, so each value is copied to its
    // own field before it is overwritten.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'mTextViewTitle' and method 'onClick'");
    target.mTextViewTitle = Utils.castView(view, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_content, "field 'mTextViewContent' and method 'onClick'");
    target.mTextViewContent = Utils.castView(view, R.id.tv_content, "field 'mTextViewContent'", TextView.class);
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mFlowLayout = null;
    target.mTextViewHint = null;
    target.mProgressBar = null;
    target.mTextViewTitle = null;
    target.mTextViewContent = null;

    // Each listener captures target, so detaching all three stops the views from referencing the
    // destroyed activity.
    flowTagView.setOnClickListener(null);
    flowTagView = null;
    titleView.setOnClickListener(null);
    titleView = null;
    contentView.setOnClickListener(null);
    contentView = null;

    this.target = null;
  }
}
