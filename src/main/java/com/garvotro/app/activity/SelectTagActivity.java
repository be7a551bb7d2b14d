/*
 * Lets the user pick up to five tags in one text field, where each chosen tag is a run of text
 * marked by a TagSpan. Typing shows a popup list of matches: the text watcher takes the text after
 * the last tag before the cursor and, after a 400 ms pause, the handler asks the adapter to search
 * for it. Picking a row either rewrites the field with the existing tags plus the new one or opens
 * a create-tag dialog. On finish the spans are read back into the result.
 */
package com.garvotro.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.adapter.SearchTagListAdapter;
import com.garvotro.app.dialog.CreateTagDialogFragment;
import com.garvotro.app.model.persistent.TagModel;
import com.garvotro.app.span.TagSpan;

import java.util.ArrayList;

public class SelectTagActivity extends SwipeBackActivity implements AdapterView.OnItemClickListener {

  @BindView(R.id.tv_tag)
  EditText mEditTextTag;
  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  private SearchTagListAdapter adapter;
  private ListPopupWindow popupWindow;
  /**
   * Each message holds the latest search text; only the last message posted within the delay
   * reaches the adapter.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      String text = (String) msg.obj;
      adapter.search(text);
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Created before setContentView, because onContentChanged, run by that call, gives it to the
    // popup.
    adapter = new SearchTagListAdapter(this);

    setContentView(R.layout.activity_select_tag);
  }

  /**
   * Builds one span per tag, placed back to back, then inserts the whole run at the start of the
   * field. For example, java and go give spans 0 to 4 and 4 to 6. A null or empty list leaves the
   * field as it is.
   */
  private void displayTags(ArrayList<TagModel> tags) {
    if (tags == null || tags.size() == 0) {
      return;
    }
    SpannableStringBuilder ssb = new SpannableStringBuilder();
    int pos = 0;
    for (TagModel tag : tags) {
      String tagName = tag.getName();
      int len = tagName.length();
      ssb.append(tagName);
      ssb.setSpan(new TagSpan(tag), pos, pos + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      pos += len;
    }

    Editable editable = mEditTextTag.getText();
    editable.replace(0, 0, ssb, 0, ssb.length());
  }

  @Override
  public void onContentChanged() {
    super.onContentChanged();

    ButterKnife.bind(this);

    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    popupWindow = new ListPopupWindow(this);
    popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    popupWindow.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NEEDED);
    popupWindow.setAnchorView(mEditTextTag);
    popupWindow.setAdapter(adapter);
    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    popupWindow.setOnItemClickListener(this);

    mEditTextTag.addTextChangedListener(new TagTextWatcher());

    // Tags passed in by the caller are shown as preselected spans.
    ArrayList<TagModel> tags = getIntent().getParcelableArrayListExtra("tags");
    displayTags(tags);
  }


  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    // When the adapter reports it is showing its create-tag row, the text searched for, which that
    // row shows, is passed to the dialog as the name.
    if (adapter.isShowingCreateTag()) {
      popupWindow.dismiss();
      CreateTagDialogFragment dialog = new CreateTagDialogFragment();
      Bundle args = new Bundle();
      args.putString("name", adapter.getKeyword());
      dialog.setArguments(args);
      dialog.show(getSupportFragmentManager(), null);
    } else {
      TagModel tag = (TagModel) adapter.getItem(position);
      Editable editable = mEditTextTag.getText();
      int length = editable.length();
      TagSpan[] spans = editable.getSpans(0, length, TagSpan.class);

      // With five tags already present the tap does nothing, and a tag that equals an existing one
      // also leaves the field unchanged.
      if (spans.length < 5) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        // check exist.
        for (TagSpan span : spans) {
          if (span.getTag().equals(tag)) {
            return;
          }
        }
        // The field is rebuilt from the existing tag names and spans, followed by the new tag, and
        // this replaces all current text, so any typed search text is dropped. For example, spans
        // java and go plus the choice rust give javagorust with spans 0-4, 4-6 and 6-10.
        int pos = 0;
        for (TagSpan span : spans) {
          String tagName = span.getTag().getName();
          int len = tagName.length();
          ssb.append(tagName);
          ssb.setSpan(span, pos, pos + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          pos += tagName.length();
        }
        String tagName = tag.getName();
        int len = tagName.length();
        ssb.append(tagName);
        ssb.setSpan(new TagSpan(tag), pos, pos + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editable.replace(0, length, ssb, 0, ssb.length());
      }
    }
  }

  @Override
  public void finish() {
    // collect the tags from the spans
    Intent intent = new Intent();
    Editable editable = mEditTextTag.getText();
    // Always returns RESULT_OK, even with no tags, and the list order follows getSpans.
    TagSpan[] spans = editable.getSpans(0, editable.length(), TagSpan.class);
    ArrayList<TagModel> tags = new ArrayList<>();
    for (TagSpan span : spans) {
      tags.add(span.getTag());
    }
    intent.putParcelableArrayListExtra("tags", tags);
    setResult(Activity.RESULT_OK, intent);
    super.finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cancels any pending search so the adapter is not called after the activity is gone.
    handler.removeCallbacksAndMessages(null);
  }

  private class TagTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // the search text is what lies between the last tag span before the cursor and the cursor
      Editable editable = mEditTextTag.getText();
      TagSpan[] spans = editable.getSpans(0, editable.length(), TagSpan.class);
      int end = mEditTextTag.getSelectionEnd();
      int pos = 0;
      // Counts spans that end at or before the cursor, stopping at the first one that ends past
      // it; after the decrement, pos is the index of the last such span, or -1 if there is none.
      // For example, java 0-4 and go 4-6 with py typed and the cursor at 8 give pos 1, so the text
      // is py from 6 to 8.
      for (int i = 0, len = spans.length; i < len; i++) {
        TagSpan span = spans[i];
        if (editable.getSpanEnd(span) > end) {
          break;
        }
        pos++;
      }
      pos--;
      int start_pos = pos < 0 ? 0 : editable.getSpanEnd(spans[pos]);
      int end_pos = end;
      String text = s.subSequence(start_pos, end_pos).toString();
      // Empty text, such as right after a tag or with the cursor at the start, hides the popup
      // instead of searching.
      if (!TextUtils.isEmpty(text)) {
        // do tag search action
        popupWindow.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.show();
        popupWindow.getListView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        handler.removeCallbacksAndMessages(null);
        Message msg = handler.obtainMessage();
        msg.obj = text;
        handler.sendMessageDelayed(msg, 400);
      } else {
        popupWindow.dismiss();
      }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
  }

}
