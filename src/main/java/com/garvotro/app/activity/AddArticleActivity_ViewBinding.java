/*
 * Wires the article editor's views into an AddArticleActivity. The constructor looks up each view
 * by id in the source view tree and stores it in the matching activity field, and unbind later
 * sets all of them back to null. The two calls must run in that order and only once each. The
 * target reference is the only state, and it shows whether the bindings are live.
 */
package com.garvotro.app.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;
import com.garvotro.app.view.BlogSpinner;

import org.apmem.tools.layouts.FlowLayout;

public class AddArticleActivity_ViewBinding<T extends AddArticleActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It is set in the constructor and cleared by unbind, so
   * null means the bindings are already gone.
   */
  protected T target;

  /**
   * Each lookup throws an exception naming the field when the id is missing from source or the
   * view is not of the stated class, so the layout must contain all eighteen views.
   */
  public AddArticleActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_tag, "field 'mFlowLayout'", FlowLayout.class);
    target.mTextViewHint = Utils.findRequiredViewAsType(source, R.id.tv_tag_hint, "field 'mTextViewHint'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mEditTextTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEditTextTitle'", EditText.class);
    target.mEditTextContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEditTextContent'", EditText.class);
    // Bound without a type check because this field only needs a plain View, while every other
    // view is cast to its widget class.
    target.mLayoutEditorTool = Utils.findRequiredView(source, R.id.layout_editor_tool, "field 'mLayoutEditorTool'");
    target.mWebViewPreview = Utils.findRequiredViewAsType(source, R.id.webview_preview, "field 'mWebViewPreview'", WebView.class);
    target.mBoldBtn = Utils.findRequiredViewAsType(source, R.id.btn_editor_bold, "field 'mBoldBtn'", ImageButton.class);
    target.mItalicBtn = Utils.findRequiredViewAsType(source, R.id.btn_editor_italic, "field 'mItalicBtn'", ImageButton.class);
    target.mLineBtn = Utils.findRequiredViewAsType(source, R.id.btn_editor_line, "field 'mLineBtn'", ImageButton.class);
    target.mQuoteBtn = Utils.findRequiredViewAsType(source, R.id.btn_editor_quote, "field 'mQuoteBtn'", ImageButton.class);
    target.mCodeBtn = Utils.findRequiredViewAsType(source, R.id.btn_editor_code, "field 'mCodeBtn'", ImageButton.class);
    target.mImgBtn = Utils.findRequiredViewAsType(source, R.id.btn_editor_img, "field 'mImgBtn'", ImageButton.class);
    target.mOlBtn = Utils.findRequiredViewAsType(source, R.id.btn_editor_ol, "field 'mOlBtn'", ImageButton.class);
    target.mUlBtn = Utils.findRequiredViewAsType(source, R.id.btn_editor_ul, "field 'mUlBtn'", ImageButton.class);
    target.mTitleBtn = Utils.findRequiredViewAsType(source, R.id.btn_editor_title, "field 'mTitleBtn'", ImageButton.class);
    target.mSpinnerBlog = Utils.findRequiredViewAsType(source, R.id.spinner_blog, "field 'mSpinnerBlog'", BlogSpinner.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here instead of silently clearing an activity that was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping every view reference means the activity no longer holds on to the view tree once it
    // is torn down.
    target.mToolbar = null;
    target.mFlowLayout = null;
    target.mTextViewHint = null;
    target.mProgressBar = null;
    target.mEditTextTitle = null;
    target.mEditTextContent = null;
    target.mLayoutEditorTool = null;
    target.mWebViewPreview = null;
    target.mBoldBtn = null;
    target.mItalicBtn = null;
    target.mLineBtn = null;
    target.mQuoteBtn = null;
    target.mCodeBtn = null;
    target.mImgBtn = null;
    target.mOlBtn = null;
    target.mUlBtn = null;
    target.mTitleBtn = null;
    target.mSpinnerBlog = null;

    // Clearing target last is what makes any later unbind call fail the check above.
    this.target = null;
  }
}
