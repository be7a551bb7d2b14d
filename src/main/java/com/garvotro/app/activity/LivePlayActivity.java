/*
 * Runs a screen for one live session: from the session record passed in the intent it either plays
 * the live stream, plays the recording, shows a start countdown, or shows a waiting hint, and it
 * hosts chat, discussion and document tabs below the video. The order matters: onCreate must
 * create liveApi and resolutionUrls before setContentView, because setContentView triggers
 * onContentChanged, which binds views, builds the fragments and calls initViews. liveModel is
 * shared state; fetchLiveInfo replaces it through onLiveInfoLoaded and redraws via
 * updatePlayerState, which is triggered by the countdown ending, a player error or a tap on the
 * waiting background. A connectivity receiver, registered in onResume and unregistered in onPause,
 * pauses playback and warns once about non-wifi data use.
 */
package com.garvotro.app.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.fragment.LiveChatFragment;
import com.garvotro.app.fragment.LiveDiscussFragment;
import com.garvotro.app.fragment.LiveDocumentFragment;
import com.garvotro.app.fragment.ViewImageListFragment;
import com.garvotro.app.model.persistent.LiveModel;
import com.garvotro.app.receiver.NetWorkStateReceiver;
import com.garvotro.app.service.LiveService;
import com.garvotro.app.sheetdialog.ResolutionBottomSheetFragment;
import com.garvotro.app.util.DisplayUtils;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.TextFormatUtils;
import com.garvotro.app.widget.ijkplayer.VideoPlayerController;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LivePlayActivity extends BaseActivity implements View.OnClickListener {

  private static final String TAG = "LivePlayActivity";

  @Inject
  Picasso imageLoader;

  @BindView(R.id.iv_trumb)
  ImageView mImageViewTrumb;
  @BindView(R.id.ll_bg)
  View mVideoBg;
  @BindView(R.id.progressbar)
  View mProgressbar;
  @BindView(R.id.tv_title)
  TextView mTextViewTitle;

  @BindView(R.id.v_2)
  View v2;
  @BindView(R.id.tv_live_hint)
  TextView mTextViewLiveHint;
  @BindView(R.id.iv_live_replay)
  View mImageViewReplay;
  @BindView(R.id.tv_full_resolution)
  TextView mTextViewResolution;
  @BindView(R.id.layout_tab)
  TabLayout layoutTab;
  @BindView(R.id.pager)
  ViewPager pager;
  @BindView(R.id.rl_video_view)
  View mVideoView;

  private LiveModel liveModel;

  private LiveChatFragment chatFragment;
  private LiveDiscussFragment discussFragment;
  private LiveDocumentFragment documentFragment;
  private LivePagerAdapter pagerAdapter;

  /**
   * what value of the single message the countdown handler reposts to itself once per second.
   */
  private static final int MSG_REFRESH_COUNTDOWN = 1;
  /**
   * True only in states that actually stream data (Testing, Living, Record); the connectivity
   * listener shows its warning only when this is set.
   */
  private boolean needWifiWarning;
  /**
   * Set after the first non-wifi dialog and never cleared here, so the warning appears at most
   * once per activity instance.
   */
  private boolean wifiWarningShown;
  private NetWorkStateReceiver networkReceiver;
  /**
   * Stream URLs by resolution index: 0 original, 1 the 540 URL, 2 the 720 URL, 3 the 1080 URL,
   * matching the labels set in onResolutionSelected.
   */
  private List<String> resolutionUrls;
  private int resolutionIndex = 0;
  private boolean isLandscape = false;
  private VideoPlayerController playerController;

  /**
   * Runs on the main looper, so it may touch views directly; onDestroy removes its pending
   * messages so no tick fires after teardown.
   */
  private Handler countdownHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case MSG_REFRESH_COUNTDOWN:
          // liveModel is read on every tick, so after a refresh the countdown uses the newest
          // start time.
          String countdown = TextFormatUtils.formatLiveTime(LivePlayActivity.this, liveModel.getStart(), 2);
          if (!TextUtils.isEmpty(countdown)) {
            mTextViewLiveHint.setText(Html.fromHtml(countdown));
            // Reposting while the formatted text is non-empty makes a one-second loop; the loop
            // ends on the first empty result, which triggers a refresh instead.
            Message delayed = obtainMessage(MSG_REFRESH_COUNTDOWN);
            sendMessageDelayed(delayed, 1000);
          } else {
            // 倒计时到达则重新拉一次直播状态
            fetchLiveInfo();
          }
          break;
        default:
          break;
      }
    }
  };

  private LiveService liveApi;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.component().inject(this);

    // Created before setContentView because the content-changed callback fired by that call can
    // lead to fetchLiveInfo, which uses liveApi.
    liveApi = new LiveService(this);
    resolutionUrls = new ArrayList<>();
    setContentView(R.layout.activity_live_play);
  }

  @Override
  public void onContentChanged() {
    super.onContentChanged();
    ButterKnife.bind(this);

    // The intent must carry a LiveModel under "live"; everything below dereferences it and its
    // play data without null checks.
    liveModel = getIntent().getParcelableExtra("live");

    // 初始化 fragment
    Bundle args = new Bundle();
    args.putParcelable("live", liveModel);
    chatFragment = new LiveChatFragment();
    chatFragment.setArguments(args);
    discussFragment = new LiveDiscussFragment();
    discussFragment.setArguments(args);
    documentFragment = new LiveDocumentFragment();
    documentFragment.addImages(liveModel.getPlay().getDocImages());
    // Tapping a document page opens a full-screen image viewer over R.id.layout_view, starting at
    // the tapped page; addToBackStack lets Back close it instead of the activity.
    documentFragment.setOnImageClickListener((page, urls) -> {
      ViewImageListFragment fragment = new ViewImageListFragment();
      Bundle bundle = new Bundle();
      bundle.putStringArrayList("urls", urls);
      bundle.putInt("page", page);
      fragment.setArguments(bundle);

      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
      transaction.add(R.id.layout_view, fragment);
      transaction.addToBackStack(null);
      transaction.commit();
    });

    initViews();
  }

  private void initViews() {
    mTextViewTitle.setText(liveModel.getTitle());

    pagerAdapter = new LivePagerAdapter(getSupportFragmentManager());
    pager.setAdapter(pagerAdapter);
    // A limit of 3 keeps all three tab fragments alive while swiping, so chat and discussion state
    // is not rebuilt.
    pager.setOffscreenPageLimit(3);
    layoutTab.setupWithViewPager(pager);

    // Any playback error refetches the session, so a stream that stopped can move the screen to
    // the recording or transcoding state.
    playerController = new VideoPlayerController(this, getWindow().getDecorView())
        .setOnErrorListener((player, what, extra) -> {
          // 播放错误时重新拉一次直播状态
          fetchLiveInfo();
          return true;
        })
        .initialize();

    // 加载预览图并设置直播状态
    updatePlayerState();
  }

  /**
   * Redraws the video area for the current liveModel and can run many times; it first shows the
   * background and banner, and only the Testing and Living branch hides it again to start the live
   * stream.
   */
  private void updatePlayerState() {
    mVideoBg.setVisibility(View.VISIBLE);
    imageLoader.load(liveModel.getBannerUrl()).into(mImageViewTrumb);
    mTextViewResolution.setOnClickListener(this);

    LiveState liveState = getLiveState();
    // Testing and Living both play the live FLV URL; the others leave the banner up with a hint,
    // and Loading and TransCoding make a background tap refetch.
    if (liveState == LiveState.Testing || liveState == LiveState.Living) {
      // 播放正在直播内容
      String url = liveModel.getPlay().getFlvUrl();
      playerController.setLive(true).loadVideo(url);
      mProgressbar.setVisibility(View.VISIBLE);
      mVideoBg.setVisibility(View.GONE);
      mVideoBg.setOnClickListener(null);
      needWifiWarning = true;

      // 清晰度
      resolutionUrls.clear();
      resolutionUrls.add(url);
      resolutionUrls.add(liveModel.getPlay().get_$FlvUrl54010());
      resolutionUrls.add(liveModel.getPlay().get_$FlvUrl72028());
      resolutionUrls.add(liveModel.getPlay().get_$FlvUrl1080224());

    } else if (liveState == LiveState.NotStart) {
      mImageViewReplay.setVisibility(View.GONE);
      // Starts the one-second countdown loop handled by countdownHandler.
      countdownHandler.sendEmptyMessage(MSG_REFRESH_COUNTDOWN);
      mVideoBg.setOnClickListener(null);
      needWifiWarning = false;
    } else if (liveState == LiveState.Loading) {
      mImageViewReplay.setVisibility(View.GONE);
      mTextViewLiveHint.setText(R.string.live_type_loading);
      needWifiWarning = false;
      mVideoBg.setOnClickListener(v -> fetchLiveInfo());
    } else if (liveState == LiveState.TransCoding) {
      mImageViewReplay.setVisibility(View.GONE);
      mTextViewLiveHint.setText(R.string.live_type_transcoding);
      mVideoBg.setOnClickListener(v -> fetchLiveInfo());
      needWifiWarning = false;
    } else if (liveState == LiveState.Record) {
      mImageViewReplay.setVisibility(View.VISIBLE);
      mTextViewLiveHint.setText(R.string.live_type_record);
      // The activity's onClick starts the recording when the background is tapped in this state.
      mVideoBg.setOnClickListener(this);
      needWifiWarning = true;
    }
  }

  /**
   * Flips the navigation, fullscreen and immersive-sticky flags with XOR, so each call toggles
   * them and two calls restore the original flags. Immersive mode counts as on when OR-ing in the
   * sticky bit leaves the value unchanged, meaning the bit was already set.
   */
  public void toggleHideyBar() {
    int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
    boolean isImmersiveModeEnabled = ((uiOptions | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) == uiOptions);
    if (isImmersiveModeEnabled) {
      Log.i(TAG, "Turning immersive mode mode off. ");
    } else {
      Log.i(TAG, "Turning immersive mode mode on.");
    }

    // Navigation bar hiding:  Backwards compatible to ICS.
    if (Build.VERSION.SDK_INT >= 14) {
      uiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    }

    // Status bar hiding: Backwards compatible to Jellybean
    if (Build.VERSION.SDK_INT >= 16) {
      uiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
    }

    if (Build.VERSION.SDK_INT >= 18) {
      uiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    }

    getWindow().getDecorView().setSystemUiVisibility(uiOptions);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // On each touch-down, a focused text field loses the keyboard if the touch lands outside it;
    // the event is still dispatched normally afterwards.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      View v = getCurrentFocus();
      if (isTouchOutsideEditText(v, event)) {
        hideKeyboard(v.getWindowToken());
      }
    }

    boolean ret = false;
    // Exceptions thrown while dispatching are caught and printed, and the event is then reported
    // as not consumed.
    try {
      ret = super.dispatchTouchEvent(event);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return ret;
  }

  /**
   * Only the vertical position decides: with a field whose top is 300 and height 100, a touch at Y
   * 450 counts as outside and Y 350 as inside. Non-EditText or null focus always gives false.
   */
  private boolean isTouchOutsideEditText(View v, MotionEvent event) {
    boolean outside = false;
    if (v != null && v instanceof EditText) {
      int[] location = {0, 0};
      v.getLocationInWindow(location);
      int top = location[1];
      int bottom = top + v.getHeight();
      int left = location[0];
      int right = left + v.getWidth();
      outside = !(event.getY() > top && event.getY() < bottom);
    }

    return outside;
  }

  private void hideKeyboard(IBinder token) {
    if (token != null) {
      InputMethodManager imm =
          (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

      imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (playerController != null) {
      playerController.onConfigurationChanged(newConfig);
    }

    // 根据屏幕方向隐藏或显示内容
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      isLandscape = true;
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mVideoView.getLayoutParams();
      params.height = LinearLayout.LayoutParams.MATCH_PARENT;
      params.width = LinearLayout.LayoutParams.MATCH_PARENT;
      mVideoView.setLayoutParams(params);

      v2.setVisibility(View.GONE);
    } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      isLandscape = false;
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mVideoView.getLayoutParams();
      params.height = DisplayUtils.dpToPx(this, 200.0F);
      params.width = LinearLayout.LayoutParams.MATCH_PARENT;
      mVideoView.setLayoutParams(params);

      v2.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onClick(View v) {
    // mVideoBg has this listener only in the Record state, so this branch plays the recording as a
    // non-live video.
    if (v == mVideoBg) {
      playerController.setLive(false).loadVideo(liveModel.getPlay().getRecordUrl());
      mProgressbar.setVisibility(View.VISIBLE);
      mVideoBg.setVisibility(View.GONE);
    } else if (v == mTextViewResolution) {
      ResolutionBottomSheetFragment fragment = new ResolutionBottomSheetFragment();
      fragment.setOnResolutionSelectedListener(new ResolutionBottomSheetFragment.OnResolutionSelectedListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
          playerController.hideSystemUi();
        }

        @Override
        public void onResolutionSelected(int index) {
          // Picking the index already playing skips the reload but still refreshes the label.
          if (resolutionIndex != index) {
            resolutionIndex = index;
            playerController.resetAndLoad(resolutionUrls.get(index));
          }

          if (index == 0) {
            mTextViewResolution.setText(R.string.resolution_original);
          } else if (index == 1) {
            mTextViewResolution.setText(R.string.resolution_540);
          } else if (index == 2) {
            mTextViewResolution.setText(R.string.resolution_720);
          } else if (index == 3) {
            mTextViewResolution.setText(R.string.resolution_1080);
          }
        }
      });
      Bundle bundle = new Bundle();
      // The sheet receives the current index under "select" so it can mark the active choice.
      bundle.putInt("select", resolutionIndex);
      fragment.setArguments(bundle);
      fragment.show(getSupportFragmentManager(), "resolution");
    }
  }

  private void fetchLiveInfo() {
    mProgressbar.setVisibility(View.VISIBLE);
    // The progress bar is hidden when the request ends either way; success redraws through
    // onLiveInfoLoaded and failures go to ErrorHandler.
    liveApi.getLive(liveModel.getId(), null, null)
        .doOnTerminate(() -> mProgressbar.setVisibility(View.GONE))
        .subscribe(this::onLiveInfoLoaded, ErrorHandler::handle);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.menu_main, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    switch (id) {
      case android.R.id.home:
        finish();
        return true;
    }

    return super.onOptionsItemSelected(item);
  }

  private void onLiveInfoLoaded(LiveModel live) {
    // The refreshed model is also returned to the caller as the activity result under "live", so
    // the launching screen can see the latest state.
    liveModel = live;
    Intent intent = new Intent();
    intent.putExtra("live", live);
    setResult(RESULT_OK, intent);

    updatePlayerState();
  }

  @Override
  protected void onPause() {
    if (playerController != null) {
      playerController.onActivityPause();
    }

    // Matches the registration in onResume; the receiver is registered on every resume and
    // unregistered on every pause.
    unregisterReceiver(networkReceiver);
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    if (playerController != null) {
      playerController.onDestroy();
    }

    countdownHandler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    if (playerController != null) {
      playerController.onActivityResume();
    }

    // The receiver and its listener are built once and reused across resumes.
    if (networkReceiver == null) {
      networkReceiver = new NetWorkStateReceiver();
      networkReceiver.setListener((isConnected, isWifi) -> {
        // On a non-wifi network while streaming, playback is paused and the user confirms before
        // it resumes; cancel leaves it paused.
        if (!isWifi && !wifiWarningShown && needWifiWarning) {
          // 警告非 wifi 流量消耗
          if (playerController != null && playerController.isPlaying()) {
            playerController.pause();
          }

          AlertDialog.Builder builder = new AlertDialog.Builder(LivePlayActivity.this);
          builder.setTitle(R.string.remind);
          builder.setMessage(R.string.use_no_wifi);
          builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
            dialog.dismiss();
          });
          builder.setPositiveButton(R.string.confirm, (dialog, which) -> {
            dialog.dismiss();
            if (playerController != null && !playerController.isPlaying()) {
              playerController.play();
            }
          });
          builder.show();

          wifiWarningShown = true;
        }

        // Losing connectivity entirely pauses playback without showing a dialog.
        if (!isWifi && !isConnected) {
          if (playerController != null && playerController.isPlaying()) {
            playerController.pause();
          }
        }
      });
    }

    IntentFilter filter = new IntentFilter();
    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    registerReceiver(networkReceiver, filter);

    super.onResume();
  }

  @Override
  public void onBackPressed() {
    // Back first leaves the player's full screen when it reports doing so, and only otherwise
    // closes the activity.
    if (playerController != null && playerController.exitFullScreenIfNeeded()) {
      return;
    }

    super.onBackPressed();
  }

  /**
   * Maps the finished flag and push status to a state: -1 gives Testing if pushing and testing may
   * be viewed, else NotStart; 0 gives Living if pushing, else Loading; 1 gives Record if a
   * recording URL exists, else TransCoding. Any other value falls back to NotStart.
   */
  private LiveState getLiveState() {
    // -1 - 未开始，0 - 直播中，1 - 已结束
    switch (liveModel.getIsFinished()) {
      case -1:
        if (liveModel.getPlay().isPush() && liveModel.isCanViewTesting()) {
          return LiveState.Testing;
        } else {
          return LiveState.NotStart;
        }

      case 0:
        if (liveModel.getPlay().isPush()) {
          return LiveState.Living;
        } else {
          return LiveState.Loading;
        }

      case 1:
        if (!TextUtils.isEmpty(liveModel.getPlay().getRecordUrl())) {
          return LiveState.Record;
        } else {
          return LiveState.TransCoding;
        }
    }

    return LiveState.NotStart;
  }

  public enum LiveState {
    NotStart,  // 没有开始
    Testing,  // 测试中
    Loading,  // 正在加载
    Living,  //  正在直播
    Record,  //  直播回看
    TransCoding  // 录播转码中
  }

  /**
   * Serves the fragment instances built in onContentChanged; position 0 is chat, 1 discussion, and
   * any other position the document tab, with matching titles.
   */
  class LivePagerAdapter extends FragmentPagerAdapter {
    public LivePagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment getItem(int position) {
      return position == 0 ? chatFragment : (position == 1 ? discussFragment : documentFragment);
    }

    @Override
    public int getCount() {
      return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return position == 0 ? "聊天" : (position == 1 ? "讨论" : "文档");
    }
  }
}
