/*
 * Two-field editor for a news item's title and description, configured by the EditModel under the
 * "option" argument. onAttach must run before onViewCreated because it creates the model and the
 * NewsService. Each field has its own watcher, and both run the same validate, so editing either
 * field re-checks both: length bounds apply to the title, and the description only has to be
 * non-empty. autofillTitle can fill an empty title from a fetched page. The navigation button and
 * next item copy both fields into the model and pass the model itself to the listener.
 */
package com.garvotro.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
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
import com.garvotro.app.listener.TwoStringActionListener;
import com.garvotro.app.model.persistent.EditModel;
import com.garvotro.app.response.SpiderData;
import com.garvotro.app.service.NewsService;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.KeyboardUtils;

public class EditNewsDescFragment extends BaseFragment implements Toolbar.OnMenuItemClickListener {

  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.edit_title)
  EditText mEditTextTitle;
  @BindView(R.id.edit_content)
  EditText mEditTextContent;

  private TwoStringActionListener actionListener;
  private EditModel model;
  /**
   * Used only by autofillTitle.
   */
  private NewsService spiderRepository;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    model = getArguments().getParcelable("option");
    spiderRepository = new NewsService(context);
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
        model.setNewsTitle(mEditTextTitle.getText().toString());
        model.setContent(mEditTextContent.getText().toString());
        // Navi 1 reports "ACTION_CANCEL" and anything else "ACTION_BACK". Both fields are saved
        // first so returning can restore them.
        actionListener.onAction(model.getNavi() == 1 ? "ACTION_CANCEL" : "ACTION_BACK",
            model.getType(), model);
      }
    });
    if (model.getNavi() == 1) {
      mToolbar.setNavigationIcon(R.drawable.v6_ic_cancel);
    } else {
      mToolbar.setNavigationIcon(R.drawable.v6_ic_back_primary);
    }

    mToolbar.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.text_black));
    // This disable comes before the setText calls below, whose watchers re-run validate. With both
    // saved fields empty it stays disabled.
    mToolbar.getMenu().findItem(R.id.next).setEnabled(false);
    mToolbar.getMenu().findItem(R.id.next).setTitle(model.getMenuText());

    // Separate instances, but each calls the shared validate.
    mEditTextTitle.addTextChangedListener(new ValidationWatcher());
    mEditTextContent.addTextChangedListener(new ValidationWatcher());

    mEditTextTitle.setHint(model.getNewsTitleHint());
    mEditTextContent.setHint(model.getHint());
    if (!TextUtils.isEmpty(model.getNewsTitle())) {
      mEditTextTitle.setText(model.getNewsTitle());
    }
    if (!TextUtils.isEmpty(model.getContent())) {
      mEditTextContent.setText(model.getContent());
      mEditTextContent.setSelection(model.getContent().length());
    }
  }

  // Fetches the page at the given URL and uses its title if none was entered
  public void autofillTitle(String url) {
    // The isAdded guard avoids touching views while detached. The title is checked here to skip
    // the request, and again in applySpiderTitle in case the user typed one meanwhile.
    if (isAdded() && TextUtils.isEmpty(mEditTextTitle.getText().toString())) {
      // The page title goes to applySpiderTitle, and any failure goes to ErrorHandler.handle.
      spiderRepository.getSpider(url).subscribe(this::applySpiderTitle, ErrorHandler::handle);
    }
  }

  private void applySpiderTitle(SpiderData spiderData) {
    if (TextUtils.isEmpty(mEditTextTitle.getText().toString())) {
      // Setting the text fires the watcher, so validate runs for the filled-in title.
      mEditTextTitle.setText(spiderData.title);
    }
  }

  public void setActionListener(TwoStringActionListener actionListener) {
    this.actionListener = actionListener;
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_edit_news_desc, container, false);
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.next:
        if (null != actionListener) {
          KeyboardUtils.hideKeyboard(mEditTextContent, getContext());

          model.setNewsTitle(mEditTextTitle.getText().toString());
          model.setContent(mEditTextContent.getText().toString());
          // Menu 2 sends "ACTION_SUBMIT" and anything else "ACTION_NEXT".
          actionListener.onAction(model.getMenu() == 2 ? "ACTION_SUBMIT" : "ACTION_NEXT",
              model.getType(), model);
        }
        break;
    }
    return false;
  }

  private void setNextEnabled(boolean enabled) {
    mToolbar.setTitleTextColor(ContextCompat.getColor(getContext(), enabled ? R.color.text_black : R.color.text_red));
    mToolbar.getMenu().findItem(R.id.next).setEnabled(enabled);
  }

  /**
   * The first matching case wins. For example, with a min of 5, the title "abc" shows the
   * too-short message with 5, in red and disabled. A valid title with an empty description keeps
   * the default black title but leaves next disabled.
   */
  private void validate() {
    if (TextUtils.isEmpty(mEditTextTitle.getText().toString())) {
      mToolbar.setTitle(model.getTitle());
      mToolbar.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.text_black));
      mToolbar.getMenu().findItem(R.id.next).setEnabled(false);
    } else if (model.getMinLength() != -1 &&
        mEditTextTitle.getText().toString().length() < model.getMinLength()) {
      mToolbar.setTitle(getString(R.string.edit_text_less, model.getMinLength()));
      setNextEnabled(false);
    } else if (model.getMaxLength() != -1 &&
        mEditTextTitle.getText().toString().length() > model.getMaxLength()) {
      mToolbar.setTitle(getString(R.string.edit_text_more,
          mEditTextTitle.getText().toString().length() - model.getMaxLength()));
      setNextEnabled(false);
    } else {
      mToolbar.setTitle(model.getTitle());
      mToolbar.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.text_black));
      if (TextUtils.isEmpty(mEditTextContent.getText().toString())) {
        mToolbar.getMenu().findItem(R.id.next).setEnabled(false);
      } else {
        setNextEnabled(true);
      }
    }
  }

  /**
   * Ignores what changed and only re-runs validate.
   */
  private class ValidationWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      validate();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
  }
}
