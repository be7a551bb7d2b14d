/*
 * Single-field text editor driven by the EditModel under the "option" argument. Every text change
 * runs validate, which checks the model's length bounds and, for "URL" type, the presence of a
 * link, then sets the toolbar title, its colour and the next item. In "TYPE_COMMENT" mode, typing
 * "@" opens InviteActivity with request code 1, and onActivityResult swaps that "@" for a
 * span-marked mention. The navigation button and next item save mentionPrefix plus the typed text
 * into the model and pass the type and content string to the listener.
 */
package com.garvotro.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.InviteActivity;
import com.garvotro.app.listener.TwoStringActionListener;
import com.garvotro.app.model.persistent.EditModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.util.KeyboardUtils;
import com.garvotro.app.widget.style.MentionSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener {

  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.edit_content)
  EditText mEditTextContent;

  private TwoStringActionListener actionListener;
  private EditModel model;

  private final int kind = 1;
  /**
   * Stays empty unless model.isMention(). It is prepended to the saved content but never shown in
   * the field.
   */
  private String mentionPrefix = "";

  /**
   * Re-validates on every edit. In comments it opens the user picker when the inserted chunk is
   * exactly one "@".
   */
  private class MentionWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      validate();
      if (TextUtils.equals(model.getType(), "TYPE_COMMENT")) {
        // Typing "@" in a comment opens the user picker
        if (TextUtils.equals("@", s.subSequence(start, start + count).toString())) {
          // Request code 1 is the case that onActivityResult handles.
          InviteActivity.Companion.startForResult(EditFragment.this, "TYPE_MENTION", 1);
        }
      }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    Bundle argument = getArguments();
    model = argument.getParcelable("option");
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    mToolbar.setTitle(model.getTitle());
    mToolbar.inflateMenu(R.menu.menu_next);
    mToolbar.setOnMenuItemClickListener(this);
    mToolbar.setNavigationOnClickListener(v -> {
      if (null != actionListener) {
        KeyboardUtils.hideKeyboard(mEditTextContent, getContext());

        model.setContent(mentionPrefix + mEditTextContent.getText().toString());
        // Navi 1 reports "ACTION_CANCEL" and anything else "ACTION_BACK". The third argument is
        // the content string, not the model.
        actionListener.onAction(model.getNavi() == 1 ? "ACTION_CANCEL" : "ACTION_BACK",
            model.getType(), model.getContent());
      }
    });
    if (model.getNavi() == 1) {
      mToolbar.setNavigationIcon(R.drawable.v6_ic_cancel);
    } else {
      mToolbar.setNavigationIcon(R.drawable.v6_ic_back_primary);
    }

    // The watcher is attached before setText, so restoring saved content already runs validate.
    mEditTextContent.addTextChangedListener(new MentionWatcher());
    mEditTextContent.setHint(model.getHint());
    if (!TextUtils.isEmpty(model.getContent())) {
      mEditTextContent.setText(model.getContent());
      mEditTextContent.setSelection(model.getContent().length());
    }

    mToolbar.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.text_black));
    mToolbar.getMenu().findItem(R.id.next).setTitle(model.getMenuText());
    // This forced disable overrides what the restoring setText computed, which is why validate
    // runs again below.
    mToolbar.getMenu().findItem(R.id.next).setEnabled(false);

    if (model.isMention()) {
      // Built from the model's name and slug with the mention format string that onActivityResult
      // also uses.
      mentionPrefix = getString(R.string.mention, model.getName(), model.getSlug());
    }

    validate();

    if (model.isShowKeyBoard()) {
      KeyboardUtils.showKeyboard(mEditTextContent, getContext());
    }
  }

  public void updateTitleAndHint(String title, String hint) {
    // Skipped when detached, since the views may not exist. Storing into the model keeps the new
    // title when validate later resets the toolbar to model.getTitle().
    if (isAdded()) {
      mToolbar.setTitle(title);
      mEditTextContent.setHint(hint);
      model.setTitle(title);
      model.setHint(hint);
    }
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_edit, container, false);
  }

  public void setActionListener(TwoStringActionListener actionListener) {
    this.actionListener = actionListener;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.next:
        if (null != actionListener) {
          KeyboardUtils.hideKeyboard(mEditTextContent, getContext());
          model.setContent(mentionPrefix + mEditTextContent.getText().toString());
          // Menu 2 sends "ACTION_SUBMIT" and anything else "ACTION_NEXT".
          actionListener.onAction(model.getMenu() == 2 ? "ACTION_SUBMIT" : "ACTION_NEXT",
              model.getType(), model.getContent());
        }
        break;
    }
    return false;
  }

  private void setNextEnabled(boolean enabled) {
    // A red title while disabled marks an error state. The empty case in validate disables without
    // turning red.
    mToolbar.setTitleTextColor(
        ContextCompat.getColor(getContext(), enabled ? R.color.text_black : R.color.text_red));
    mToolbar.getMenu().findItem(R.id.next).setEnabled(enabled);
  }

  /**
   * Checks run in order and the first match wins: empty, too short, too long, bad URL, valid. A
   * bound of -1 switches that check off. For example, with a max of 10 and 13 characters the title
   * shows the over-length message with 3.
   */
  private void validate() {
    if (TextUtils.isEmpty(mEditTextContent.getText().toString())) {
      mToolbar.setTitle(model.getTitle());
      mToolbar.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.text_black));
      mToolbar.getMenu().findItem(R.id.next).setEnabled(false);
    } else if (model.getMinLength() != -1 &&
        mEditTextContent.getText().toString().length() < model.getMinLength()) {
      mToolbar.setTitle(getString(R.string.edit_text_less, model.getMinLength()));
      setNextEnabled(false);
    } else if (model.getMaxLength() != -1 &&
        mEditTextContent.getText().toString().length() > model.getMaxLength()) {
      mToolbar.setTitle(getString(R.string.edit_text_more,
          mEditTextContent.getText().toString().length() - model.getMaxLength()));
      setNextEnabled(false);
    } else if (TextUtils.equals(model.getType(), "URL")) {
      if (TextUtils.isEmpty(findUrl(mEditTextContent.getText().toString()))) {
        mToolbar.setTitle(R.string.edit_url_error);
        setNextEnabled(false);
      } else {
        mToolbar.setTitle(model.getTitle());
        setNextEnabled(true);
      }
    } else {
      mToolbar.setTitle(model.getTitle());
      setNextEnabled(true);
    }
  }

  // Returns the first http(s) or www URL in the text, or "" if there is none
  private String findUrl(String sourceText) {
    Pattern pattern = Pattern.compile(
        "https?:\\/\\/(?:www\\.|(?!www))[^\\s\\.]+\\.[^\\s]{2,}|www\\.[^\\s]+\\.[^\\s]{2,}");
    Matcher matcher = pattern.matcher(sourceText);
    return matcher.find() ? matcher.group() : "";
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only successful results are handled. Request code 1 comes from the mention picker.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 1:
          if (null != data) {
            UserModel user = data.getParcelableExtra("user");

            // Replace the typed "@" with the chosen user's mention
            Editable editable = mEditTextContent.getText();
            // The character just before the cursor is taken to be the "@" that opened the picker.
            int triggerEnd = mEditTextContent.getSelectionStart();
            String mention = getString(R.string.mention, user.getName(), user.getSlug());
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(mention);
            // EXCLUSIVE_EXCLUSIVE keeps text typed right before or after the mention outside the
            // span.
            stringBuilder.setSpan(new MentionSpan(), 0, mention.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            editable.replace(triggerEnd - 1, triggerEnd, stringBuilder);
            mEditTextContent.setSelection(triggerEnd - 1 + mention.length());
          }
          break;
      }
    }
    // super receives every result, including those handled above.
    super.onActivityResult(requestCode, resultCode, data);
  }
}
