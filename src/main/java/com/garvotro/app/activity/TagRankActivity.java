/*
 * A tag ranking screen whose only bound view is a toolbar; its home button closes the screen.
 * setContentView in onCreate leads to onContentChanged, where the toolbar is bound and installed
 * as the action bar with the up arrow shown.
 */
package com.garvotro.app.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;

public class TagRankActivity extends SwipeBackActivity {
  @BindView(R.id.toolbar) public Toolbar mToolbar;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_tag_rank);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled = false;
    switch (item.getItemId()) {
      case android.R.id.home:
        handled = true;
        finish();
        break;
      default:
        handled = super.onOptionsItemSelected(item);
        break;
    }
    return handled;
  }

  @Override
  public void onContentChanged() {
    super.onContentChanged();
    // Binding must happen before setSupportActionBar, otherwise mToolbar would still be null when
    // it is installed.
    ButterKnife.bind(this);
    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }
}
