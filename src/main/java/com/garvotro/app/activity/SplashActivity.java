/*
 * Shows a three-page image pager with an indicator and buttons to register, log in or just enter,
 * and closes itself once the user is logged in or taps enter. onCreate injects dependencies and
 * then calls setContentView, which triggers onContentChanged to bind the views and attach the
 * pager. A receiver registered in onCreate and unregistered in onDestroy watches for account
 * changes, so a successful login from either dialog ends this screen.
 */
package com.garvotro.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.dialog.LoginDialogFragment2;
import com.garvotro.app.dialog.RegisterDialogFragment2;
import com.garvotro.app.widget.CirclePageIndicator;

import javax.inject.Inject;

public class SplashActivity extends BaseActivity implements View.OnClickListener {
  @BindView(R.id.pager) ViewPager mViewPagerSplash;
  @BindView(R.id.page_indicator) CirclePageIndicator mCirclePageIndicator;
  @Inject UserStore accountManager;

  /**
   * Finishes only when the account-changed broadcast arrives and the store now reports a logged-in
   * user; the same broadcast with no logged-in user leaves the splash open.
   */
  private BroadcastReceiver accountChangeReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (action.equals("com.garvotro.app.ACTION_ACCOUNT_CHANGED")
          && accountManager.isLoggedIn()) {
        finish();
      }
    }
  };

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injects accountManager before the receiver that reads it is registered.
    component().inject(this);
    setContentView(R.layout.activity_splash);

    IntentFilter intentFilter = new IntentFilter("com.garvotro.app.ACTION_ACCOUNT_CHANGED");
    // Registration and unregistration are paired in onCreate and onDestroy; unregistering a
    // receiver that was never registered throws, so both must stay in these callbacks.
    registerReceiver(accountChangeReceiver, intentFilter);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    unregisterReceiver(accountChangeReceiver);
  }

  @Override public void onContentChanged() {
    super.onContentChanged();
    // Runs from setContentView, so the views exist by the time the adapter and indicator are
    // attached.
    ButterKnife.bind(this);

    mViewPagerSplash.setAdapter(new SplashPagerAdapter());
    mCirclePageIndicator.setViewPager(mViewPagerSplash);
  }

  @Override
  @OnClick({ R.id.btn_register, R.id.btn_login, R.id.btn_enter })
  public void onClick(View view) {
    // Register and login each open a new dialog through the support fragment manager, and only the
    // login dialog gets a tag; enter just closes the splash without logging in.
    switch (view.getId()) {
      case R.id.btn_register:
        RegisterDialogFragment2 registerDialogFragment = new RegisterDialogFragment2();
        registerDialogFragment.show(getSupportFragmentManager(), null);
        break;
      case R.id.btn_login:
        LoginDialogFragment2 loginDialogFragment = new LoginDialogFragment2();
        loginDialogFragment.show(getSupportFragmentManager(), LoginDialogFragment2.TAG);
        break;
      case R.id.btn_enter:
        finish();
        break;
    }
  }

  /**
   * Always has three pages, each inflated from the same layout and given one of three drawables;
   * position 2 or any higher position gets the last image.
   */
  private class SplashPagerAdapter extends PagerAdapter {
    private LayoutInflater inflater = LayoutInflater.from(SplashActivity.this);

    @Override public int getCount() {
      return 3;
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
      ImageView imageView =
          (ImageView) inflater.inflate(R.layout.pager_splash, container, false);
      // inflate is called with attachToRoot false, so the page is added to the container here and
      // removed in destroyItem; the view itself serves as the page key that isViewFromObject
      // compares by identity.
      container.addView(imageView);
      if (position == 0) {
        imageView.setImageResource(R.drawable.splash_img_00);
      } else if (position == 1) {
        imageView.setImageResource(R.drawable.splash_img_01);
      } else {
        imageView.setImageResource(R.drawable.splash_img_02);
      }
      return imageView;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }

    @Override public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }
  }
}
