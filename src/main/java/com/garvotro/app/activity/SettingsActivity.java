/*
 * Settings screen that shows the combined size of the internal and external cache directories,
 * clears them, routes taps to the notification, account and about screens, and logs the user out.
 * Dependencies are injected and helpers built before setContentView, because onContentChanged runs
 * inside that call and already reads accountManager. A receiver registered in onCreate and removed
 * in onDestroy passes the account-changed action to onAction, which shows or hides the logout row.
 * Logout itself sends that same action.
 */
package com.garvotro.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;
import com.garvotro.app.dialog.WaitingDialogFragment;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.util.AppBarAlphaBinder;
import com.garvotro.app.util.ExpandRequest;
import com.garvotro.app.util.ToastUtils;
import com.garvotro.app.receiver.SFReceiver;

import java.io.File;

import javax.inject.Inject;

public class SettingsActivity extends BaseActivity implements SFReceiver.ActionListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.layout_collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;

    @BindView(R.id.tv_cache_size)
    TextView mTextViewCache;

    @BindView(R.id.tv_logout)
    View mViewLogout;
    @BindView(R.id.view_badge)
    View mViewBadge;

    @Inject
    UserStore accountManager;

    private ExpandRequest cacheCleaner;
    private SFReceiver accountReceiver;

    private WaitingDialogFragment loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must precede setContentView, because onContentChanged calls accountManager.isLoggedIn
        // during that call.
        component().inject(this);

        cacheCleaner = new ExpandRequest(this);
        loadingDialog = new WaitingDialogFragment();

        setContentView(R.layout.activity_settings);

        accountReceiver = new SFReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.garvotro.app.ACTION_ACCOUNT_CHANGED");
        // SFReceiver is given this activity and passes received actions to onAction; the matching
        // unregister is in onDestroy.
        registerReceiver(accountReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(accountReceiver);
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
        View viewLine = ButterKnife.findById(this, R.id.layout_line);

        AppBarAlphaBinder.bindAlphaToScroll(appBarLayout, viewLine);

        // getExternalCacheDir can return null when external storage is unavailable;
        // calculateCacheSize treats null as 0 bytes.
        long sizeDataDir = calculateCacheSize(getCacheDir());
        long sizeCacheDir = calculateCacheSize(getExternalCacheDir());

        long total = (sizeDataDir + sizeCacheDir);
        // Bytes are shown in mebibytes: 3,145,728 bytes become 3,145,728 / 1024 / 1024 = 3.0.
        mTextViewCache.setText(getString(R.string.text_size_m, total / 1024.0 / 1024.0));

        if (!accountManager.isLoggedIn()) {
            mViewLogout.setVisibility(View.GONE);
        }

        // badge marks that a newer version is available
        int versionCode = PreferenceManager.getDefaultSharedPreferences(this).getInt("NEW_VERSION", 0);
        // A missing preference reads as 0 and keeps the badge hidden; only a stored value above
        // the fixed threshold shows it.
        if (versionCode > 2018011001) {
            mViewBadge.setVisibility(View.VISIBLE);
        } else {
            mViewBadge.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_notification, R.id.tv_account, R.id.tv_about_us,
            R.id.layout_clear_cache, R.id.tv_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_notification:
                // requireLogin receives the fragment manager, and the next screen opens only when
                // it returns true.
                if (accountManager.requireLogin(getSupportFragmentManager())) {
                    NotificationSettingsActivity.start(this);
                }
                break;

            case R.id.tv_account:
                if (accountManager.requireLogin(getSupportFragmentManager())) {
                    AccountSettingsActivity.start(this);
                }
                break;

            case R.id.tv_about_us:
                AboutUsActivity.start(this);
                break;

            case R.id.layout_clear_cache:
                // The deletion is passed to cacheCleaner. doOnSubscribe shows the waiting dialog
                // before the work, and doOnTerminate dismisses it, shows a toast and sets the
                // label to 0.0 once the stream ends. Nothing runs until subscribe is called.
                cacheCleaner.execute(() -> {
                    deleteCacheFiles(getCacheDir());
                    deleteCacheFiles(getExternalCacheDir());
                })
                        .doOnSubscribe(() -> loadingDialog.show(getSupportFragmentManager(), "loadingDialog"))
                        .doOnTerminate(() -> {
                            loadingDialog.dismiss();
                            ToastUtils.showToast("清除成功");

                            mTextViewCache.setText(getString(R.string.text_size_m, 0.0));
                        })
                        .subscribe();
                break;

            case R.id.tv_logout:
                // The broadcast lets every registered receiver, including this screen's own, react
                // to the logout before the screen finishes.
                accountManager.logout();

                Intent intent = new Intent("com.garvotro.app.ACTION_ACCOUNT_CHANGED");
                sendBroadcast(intent);
                finish();
                break;
        }
    }

    /**
     * Walks dir recursively. It adds each file's length and, for each subdirectory, that
     * directory's own length plus its contents; a null or non-directory argument gives 0.
     */
    private long calculateCacheSize(File dir) {
        long dirSize = 0;
        if (dir != null && dir.isDirectory()) {
            for (File child : dir.listFiles()) {
                if (child.isFile()) {
                    dirSize += child.length();
                } else if (child.isDirectory()) {
                    dirSize += child.length();
                    dirSize += calculateCacheSize(child);
                }
            }
        }

        return dirSize;
    }

    /**
     * Empties dir but keeps dir itself. Subdirectories are emptied before their own delete,
     * because File.delete fails on a non-empty directory.
     */
    private void deleteCacheFiles(File dir) {
        if (dir != null && dir.isDirectory()) {
            for (File child : dir.listFiles()) {
                if (child.isFile()) {
                    child.delete();
                } else if (child.isDirectory()) {
                    deleteCacheFiles(child);
                    child.delete();
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onAction(String action, Intent intent) {
        // TextUtils.equals also accepts a null action, which simply matches nothing here.
        if (TextUtils.equals(action, "com.garvotro.app.ACTION_ACCOUNT_CHANGED")) {
            if (!accountManager.isLoggedIn()) {
                mViewLogout.setVisibility(View.GONE);
            } else {
                mViewLogout.setVisibility(View.VISIBLE);
            }
        }
    }
}
