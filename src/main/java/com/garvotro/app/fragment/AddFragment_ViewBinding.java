/*
 * Connects AddFragment's views to its fields and its OnClick handler, and undoes that wiring on
 * unbind. The constructor looks up five views in the inflated layout. It casts four of them into
 * the fragment's TextView fields and attaches a debouncing click listener to all five. Every
 * listener forwards to the same OnClick, which branches on the view id. The clicked views are kept
 * here only so unbind can detach their listeners.
 */
package com.garvotro.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class AddFragment_ViewBinding implements Unbinder {
  private AddFragment target;

  /**
   * Held so unbind can remove the click listeners; the cancel view has no matching field on the
   * fragment.
   */
  private View viewQuestion;
  private View viewArticle;
  private View viewAttention;
  private View viewNews;
  private View viewCancel;

  @UiThread
  public AddFragment_ViewBinding(final AddFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException with this description when the id is absent
    // from the layout, so a renamed id fails at bind time.
    view = Utils.findRequiredView(source, R.id.btn_add_question, "field 'btnAddQuestion' and method 'OnClick'");
    target.btnAddQuestion = Utils.castView(view, R.id.btn_add_question, "field 'btnAddQuestion'", TextView.class);
    viewQuestion = view;
    // ButterKnife's debouncing listener filters out repeated clicks that arrive in quick
    // succession, so a double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_article, "field 'btnAddArticle' and method 'OnClick'");
    target.btnAddArticle = Utils.castView(view, R.id.btn_add_article, "field 'btnAddArticle'", TextView.class);
    viewArticle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_attention, "field 'btnAddAttention' and method 'OnClick'");
    target.btnAddAttention = Utils.castView(view, R.id.btn_add_attention, "field 'btnAddAttention'", TextView.class);
    viewAttention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_news, "field 'btnAddNews' and method 'OnClick'");
    target.btnAddNews = Utils.castView(view, R.id.btn_add_news, "field 'btnAddNews'", TextView.class);
    viewNews = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'OnClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFragment target = this.target;
    // A second unbind throws here, because target is set to null before anything else is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAddQuestion = null;
    target.btnAddArticle = null;
    target.btnAddAttention = null;
    target.btnAddNews = null;

    // Detaching each listener drops its captured reference to the fragment.
    viewQuestion.setOnClickListener(null);
    viewQuestion = null;
    viewArticle.setOnClickListener(null);
    viewArticle = null;
    viewAttention.setOnClickListener(null);
    viewAttention = null;
    viewNews.setOnClickListener(null);
    viewNews = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
