/*
 * Hosts a SearchFragment set to the tag type under a toolbar with a search field. Pressing the
 * keyboard action hides the soft keyboard and passes the trimmed text to the fragment's search,
 * and the up button closes the screen.
 */
package com.garvotro.app.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.fragment.SearchFragment;

public class SearchTagActivity extends SwipeBackActivity implements TextView.OnEditorActionListener {

  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.et_search)
  EditText mEditTextSearch;
  private SearchFragment fragment;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The fragment is made before setContentView, because onContentChanged, triggered by that
    // call, adds it to the content container.
    fragment = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.content);
    if (fragment == null) {
      fragment = new SearchFragment();
    }
    fragment.setKeyword("tag");

    setContentView(R.layout.activity_search_tag);
  }

  @Override
  public void onContentChanged() {
    super.onContentChanged();

    ButterKnife.bind(this);

    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    FragmentManager fm = getSupportFragmentManager();
    if (!fragment.isAdded()) {
      FragmentTransaction ft = fm.beginTransaction();
      ft.add(R.id.content, fragment);
      ft.commit();
    }

    mEditTextSearch.setOnEditorActionListener(this);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean consumed;
    switch (item.getItemId()) {
      case android.R.id.home: {
        finish();
        consumed = true;
        break;
      }
      default:
      consumed = super.onOptionsItemSelected(item);
    }
    return consumed;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
      return true;
    }
    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    // hideSoftInputFromWindow only hides the keyboard and never shows it.
    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    doSearch();
    return true;
  }

  public void doSearch() {
    String name = mEditTextSearch.getText().toString().trim();
    // Blank or whitespace-only text does not start a search.
    if (!TextUtils.isEmpty(name)) {
      fragment.setFilter(name);
    }
  }
}
