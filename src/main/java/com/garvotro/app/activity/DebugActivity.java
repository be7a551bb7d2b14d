/*
 * Debug screen that shows and changes which API environment the app uses, stored as the int
 * preference "API_LEVEL". onContentChanged binds the views, colours the collapsing toolbar titles,
 * ties the line view's alpha to the app bar's scrolling, and labels the current environment.
 * Tapping the environment row opens a picker. The choice saves the new level, updates the label,
 * calls App.prepareInjection(-1) and shows a toast.
 */
package com.garvotro.app.activity;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.App;
import com.garvotro.app.R;
import com.garvotro.app.util.AppBarAlphaBinder;
import com.garvotro.app.util.ToastUtils;

public class DebugActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_env)
    TextView mTextViewEnv;
    @BindView(R.id.layout_collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView triggers onContentChanged, which does all the view setup.
        setContentView(R.layout.activity_debug);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mCollapsingToolbarLayout.setExpandedTitleColor(ContextCompat.getColor(this, R.color.text_black));
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(this, R.color.text_black));
        AppBarLayout appBarLayout = ButterKnife.findById(this, R.id.appbar);
        View line = ButterKnife.findById(this, R.id.layout_line);
        AppBarAlphaBinder.bindAlphaToScroll(appBarLayout, line);

        // Levels 1 and 2 get their own labels; 0, a missing key or any other value falls through
        // to the default label.
        switch (PreferenceManager.getDefaultSharedPreferences(this).getInt("API_LEVEL", 0)){
            case 1:
                mTextViewEnv.setText("集成开发环境");
                break;
            case 2:
                mTextViewEnv.setText("测试环境");
                break;
            default:
                mTextViewEnv.setText("线上环境");
                break;
        }
    }

    @OnClick({R.id.layout_env})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.layout_env:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The array index is the value that gets stored, so this order must match the
                // cases in onContentChanged: index 0 is the default, and indices 1 and 2 are the
                // two other levels.
                String[] envNames = {"线上环境", "集成开发环境", "测试环境"};
                // which is the index of the tapped entry and is written straight to API_LEVEL;
                // tapping the third entry, for example, stores 2.
                builder.setItems(envNames, (d, which) -> {
                    PreferenceManager.getDefaultSharedPreferences(this).edit()
                            .putInt("API_LEVEL", which).apply();
                    mTextViewEnv.setText(envNames[which]);
                    ((App)getApplicationContext()).prepareInjection(-1);
                    ToastUtils.showToast("更改成功, 请重启应用");
                });
                builder.show();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) arrow finishes the activity; any other item goes to the superclass, and
        // its result is returned.
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

}
