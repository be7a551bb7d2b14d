/*
 * Connects FillContentFragment's view fields to a view tree. The constructor finds each required
 * view by id, checks its type and stores it on the target. unbind later sets every one of those
 * fields back to null and drops the target.
 */
package com.garvotro.app.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class FillContentFragment_ViewBinding<T extends FillContentFragment> implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it to detect a second call.
   */
  protected T target;

  public FillContentFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws, naming the field, when the layout lacks the id or the
    // view has another type.
    target.mBoldBtn = Utils.findRequiredViewAsType(source, R.id.btn_editor_bold, "field 'mBoldBtn'", ImageButton.class);
    target.mItalicBtn = Utils.findRequiredViewAsType(source, R.id.btn_editor_italic, "field 'mItalicBtn'", ImageButton.class);
    target.mLineBtn = Utils.findRequiredViewAsType(source, R.id.btn_editor_line, "field 'mLineBtn'", ImageButton.class);
    target.mQuoteBtn = Utils.findRequiredViewAsType(source, R.id.btn_editor_quote, "field 'mQuoteBtn'", ImageButton.class);
    target.mCodeBtn = Utils.findRequiredViewAsType(source, R.id.btn_editor_code, "field 'mCodeBtn'", ImageButton.class);
    target.mImgBtn = Utils.findRequiredViewAsType(source, R.id.btn_editor_img, "field 'mImgBtn'", ImageButton.class);
    target.mOlBtn = Utils.findRequiredViewAsType(source, R.id.btn_editor_ol, "field 'mOlBtn'", ImageButton.class);
    target.mUlBtn = Utils.findRequiredViewAsType(source, R.id.btn_editor_ul, "field 'mUlBtn'", ImageButton.class);
    target.mTitleBtn = Utils.findRequiredViewAsType(source, R.id.btn_editor_title, "field 'mTitleBtn'", ImageButton.class);
    target.mEditTextContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEditTextContent'", EditText.class);
    target.mTextViewCounter = Utils.findRequiredViewAsType(source, R.id.tv_counter, "field 'mTextViewCounter'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBoldBtn = null;
    target.mItalicBtn = null;
    target.mLineBtn = null;
    target.mQuoteBtn = null;
    target.mCodeBtn = null;
    target.mImgBtn = null;
    target.mOlBtn = null;
    target.mUlBtn = null;
    target.mTitleBtn = null;
    target.mEditTextContent = null;
    target.mTextViewCounter = null;

    // Clearing the target is what makes any later unbind call fail the check above.
    this.target = null;
  }
}
