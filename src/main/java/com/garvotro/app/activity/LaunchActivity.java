/*
 * Runs the launch screen. If a screen image URL is stored in the default shared preferences, it
 * loads that image; tapping the image opens the stored URL through SchemeActivity, and the skip
 * view moves on directly. With no image stored, the screen moves on at once. A main-looper Handler
 * drives a countdown that starts in onResume, pauses in onPause and calls goToMain when it runs
 * out. goToMain and openScheme both disable the buttons, start the next screen and post a delayed
 * MSG_FINISH, so this activity closes a second later.
 */
package com.garvotro.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;
import com.squareup.picasso.Picasso;

public class LaunchActivity extends BaseActivity {

    /**
     * Keys under which the screen's target URL, image URL and title are read from the default
     * shared preferences.
     */
    public static final String KEY_SCREEN_URL = "SCREEN_URL";
    public static final String KEY_SCREEN_IMAGE_URL = "SCREEN_IMAGE_URL";
    public static final String KEY_SCREEN_TITLE = "SCREEN_TITLE";

    private static final int MSG_COUNTDOWN = 1;
    private static final int MSG_FINISH = 2;

    @BindView(R.id.iv_thumb)
    ImageView mImageViewThumb;
    @BindView(R.id.iv_slogan)
    View mViewSlogan;
    @BindView(R.id.btn_skip)
    View mViewSkip;

    private String screenUrl;
    /**
     * Counts handler ticks. onResume posts the first tick at once, taking 3 to 2, and ticks one
     * second apart then reach 1 and 0, so goToMain runs about two seconds after the first resume.
     * The count is never reset, so after a pause and resume it continues from what remains.
     */
    private int countdown = 3;
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUNTDOWN:
                    countdown--;
                    if (countdown <= 0) {
                        goToMain();
                    } else {
                        // The tick re-posts itself only while the count is still positive, so the
                        // loop stops once goToMain runs.
                        sendMessageDelayed(obtainMessage(MSG_COUNTDOWN), 1000);
                    }
                    break;
                case MSG_FINISH:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
    private boolean innerLaunch;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // start() sets this extra to true. It is forwarded to SchemeActivity in openScheme.
        innerLaunch = getIntent().getBooleanExtra("inner", false);
        setContentView(R.layout.activity_launch);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        final String imageUrl = preferences.getString(KEY_SCREEN_IMAGE_URL, "");
        screenUrl = preferences.getString(KEY_SCREEN_URL, "");
        // With no stored image there is nothing to display, so the screen moves on immediately.
        // Otherwise the slogan is hidden and the image is loaded into the thumb view.
        if (TextUtils.isEmpty(imageUrl)) {
            goToMain();
        } else {
            mViewSlogan.setVisibility(View.GONE);
            Picasso.with(this).load(imageUrl)
                    .placeholder(android.R.color.white)
                    .fit()
                    .centerCrop()
                    .into(mImageViewThumb);
        }
    }

    private void disableButtons() {
        // After navigation starts, the thumb and skip views stop accepting clicks.
        mImageViewThumb.setEnabled(false);
        mViewSkip.setEnabled(false);
    }

    private void goToMain() {
        disableButtons();
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The guide is shown once for each new guide version
        int guideVersion = preferences.getInt("KEY_GUIDE_VERSION",0);
        // Any stored version below 2017011001, including the default 0 when nothing is stored yet,
        // shows the guide once and records 2017011001. Later launches then go to MainActivity.
        if(guideVersion < 2017011001){
           preferences.edit().putInt("KEY_GUIDE_VERSION",2017011001).apply();
            GuidePageActivity.Companion.start(this);
        }else {
            final Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        // The activity is finished one second later through MSG_FINISH instead of with an
        // immediate finish().
        handler.sendMessageDelayed(handler.obtainMessage(MSG_FINISH), 1000);
    }

    private void openScheme() {
        disableButtons();
        // An empty stored URL falls back to goToMain, which posts its own MSG_FINISH in addition
        // to the one below.
        if (!TextUtils.isEmpty(screenUrl)) {
            final Intent intent = new Intent(this, SchemeActivity.class);
            intent.setData(Uri.parse(screenUrl));
            intent.putExtra("inner", innerLaunch);
            startActivity(intent);
        } else {
            goToMain();
        }
        handler.sendMessageDelayed(handler.obtainMessage(MSG_FINISH), 1000);
    }

    @OnClick({R.id.iv_thumb, R.id.btn_skip})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.iv_thumb:
                openScheme();
                break;
            case R.id.btn_skip:
                goToMain();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts or resumes the countdown with an immediate tick.
        handler.sendEmptyMessage(MSG_COUNTDOWN);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only countdown ticks are removed. A pending MSG_FINISH still fires, so a screen that has
        // already started navigating still closes.
        handler.removeMessages(MSG_COUNTDOWN);
    }

    /**
     * Marks the launch with the "inner" extra set to true, unlike a launch made without this
     * method, where onCreate reads false.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LaunchActivity.class);
        intent.putExtra("inner", true);
        context.startActivity(intent);
    }
}
