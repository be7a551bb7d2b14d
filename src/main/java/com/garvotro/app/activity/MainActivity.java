/*
 * Hosts the app's five bottom tabs as fragments that are created once and then shown or hidden,
 * and keeps two badges up to date on the read and message tabs. onCreate runs injection and
 * statistics setup, then calls setContentView, which triggers onContentChanged to bind views, add
 * the fragments and build the badges; only after that does it start the banner, version and
 * feed-badge requests. A broadcast receiver and a main-thread handler then keep the badges
 * current, the handler ticking once a second while the activity is resumed and a user is signed
 * in. Options-menu items open debug, search or an AddFragment overlay.
 */
package com.garvotro.app.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.garvotro.app.App;
import com.garvotro.app.R;
import com.garvotro.app.fragment.AddFragment;
import com.garvotro.app.fragment.DiscoverFragment;
import com.garvotro.app.fragment.FeedFragment;
import com.garvotro.app.fragment.LiveFragment;
import com.garvotro.app.fragment.MessageFragment;
import com.garvotro.app.fragment.MoreFragment;
import com.garvotro.app.fragment.UpgradeDialogFragment;
import com.garvotro.app.manager.NotifyMessageManager;
import com.garvotro.app.auth2.NotificationStore;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.persistent.BannerModel;
import com.garvotro.app.model.persistent.NotifyMessageModel;
import com.garvotro.app.model.persistent.VersionModel;
import com.garvotro.app.receiver.SFReceiver;
import com.garvotro.app.service.TimelinePresenter;
import com.garvotro.app.service.UpgradeService;
import com.garvotro.app.util.DisplayUtils;
import com.garvotro.app.util.ToastUtils;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import java.lang.reflect.Method;
import java.util.List;

import javax.inject.Inject;

public class MainActivity extends BaseActivity implements
                                               SFReceiver.ActionListener {
    /**
     * The only message `what` the countdown handler handles; every schedule and removal uses this
     * code, so no other message can stop the tick chain.
     */
    private static final int COUNTDOWN_MESSAGE = 1;
    private SFReceiver receiver;
    private UpgradeService startupRepository;
    private TimelinePresenter feedStatusRepository;

    @BindView(R.id.rb_read)
    RadioButton mRadioRead;
    @BindView(R.id.rb_discover)
    RadioButton mRadioDiscover;
    @BindView(R.id.rb_live)
    RadioButton mRadioLive;
    @BindView(R.id.rb_message)
    RadioButton mRadioMessage;
    @BindView(R.id.rb_more)
    RadioButton mRadioMore;

    /**
     * Index into fragments of the tab now shown; onClick maps the radio buttons to 0 read, 1
     * discover, 2 live, 3 message and 4 more.
     */
    private int currentTab = 0;
    /**
     * Filled by addFragments in the same 0..4 order, so a tab index from onClick picks the
     * matching fragment.
     */
    private Fragment[] fragments = new Fragment[5];
    private Badge readBadge;
    private Badge messageBadge;
    /**
     * Pixel offset shared by every badge, computed once in onContentChanged before initBadges
     * runs.
     */
    private int badgeOffset;

    /**
     * Seconds left until the next feed-badge refresh; it is not reset on resume, so time counted
     * before onStop carries over.
     */
    private int refreshCountdown = 300;
    @Inject NotifyMessageManager notifyService;
    @Inject UserStore accountManager;
    @Inject NotificationStore guideStore;

    /**
     * 后台消息刷新
     */
    private Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        // Each tick takes one from refreshCountdown and schedules the next tick a second later, so
        // 300 ticks give a refresh about every five minutes: 300 falls to 0 on the 300th tick, is
        // reset to 300 and refreshFeedBadge runs. The chain lasts until onStop or onResume removes
        // the pending message.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COUNTDOWN_MESSAGE:
                    refreshCountdown--;
                    if (refreshCountdown == 0) {
                        refreshCountdown = 300;
                        refreshFeedBadge();
                    }
                    sendMessageDelayed(obtainMessage(COUNTDOWN_MESSAGE), 1000L);
                    break;
            }
        }
    };

    /**
     * Called by SFReceiver for the two actions registered in onCreate; a message change re-reads
     * the counts, while an account change passes 0 to both badges without asking the server.
     */
    @Override
    public void onAction(String action, Intent intent) {
        if (action.equals("com.garvotro.app.ACTION_MESSAGE_CHANGED")) { //消息数更新
            refreshMessageBadge();
        } else if (TextUtils.equals(action,
                "com.garvotro.app.ACTION_ACCOUNT_CHANGED")) {
            readBadge.setBadgeNumber(0);
            messageBadge.setBadgeNumber(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra defaults to -1, so prepareInjection runs only when the launching intent
        // carries API_LEVEL, and it runs before component().inject so the fields are injected
        // after it.
        int apiLevel = getIntent().getIntExtra("API_LEVEL", -1);
        if (apiLevel != -1) {
            ((App) getApplicationContext()).prepareInjection(apiLevel);
            ToastUtils.showToast("你已进入埃德拉姆星球");
        }
        this.component().inject(this);
        //初始化统计
        StatConfig.init(this);
        StatConfig.initNativeCrashReport(this, null);
        try {
            // A failure here goes to Logger.e and does not stop the rest of startup.
            StatService.startStatService(this, null, "2.2.0");
        } catch (Exception e) {
            Logger.e(e, "stat service");
        }
        // setContentView triggers onContentChanged, which builds readBadge and messageBadge;
        // refreshFeedBadge below reads readBadge, so it must stay after this call.
        setContentView(R.layout.activity_main);
        receiver = new SFReceiver();
        receiver.setActionListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.garvotro.app.ACTION_ACCOUNT_CHANGED"); // 登录状态变化
        filter.addAction("com.garvotro.app.ACTION_MESSAGE_CHANGED"); // 消息数变化
        registerReceiver(receiver, filter);
        // The splash opens only while "splash" is not yet marked and nobody is signed in; the mark
        // is set right after in every case, so a later start skips the splash even if the user
        // still hasn't signed in.
        if (!guideStore.isNotified("splash") && !accountManager.isLoggedIn()) {
            final Intent intent = new Intent(this, SplashActivity.class);
            startActivity(intent);
        }
        guideStore.setNotified("splash");
        startupRepository = new UpgradeService(this);
        feedStatusRepository = new TimelinePresenter(this);
        loadBanners();
        loadVersionInfo();
        refreshFeedBadge();
    }

    /**
     * If the request fails, the three SCREEN_ keys are set to empty strings, the same state
     * saveBannerSettings writes for an empty list.
     */
    private void loadBanners() {
        startupRepository.getScreens()
                .subscribe(this::saveBannerSettings, (error) -> {
                    final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
                    sharedPreferences.edit().putString("SCREEN_URL", "").apply();
                    sharedPreferences.edit().putString("SCREEN_IMAGE_URL", "").apply();
                    sharedPreferences.edit().putString("SCREEN_TITLE", "").apply();
                });

    }

    /**
     * Stores only the first banner of the list in default preferences; a null or empty list clears
     * all three keys instead.
     */
    private void saveBannerSettings(List<BannerModel> models) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        if (models == null || models.size() == 0) {
            preferences.edit().putString("SCREEN_URL", "").apply();
            preferences.edit().putString("SCREEN_IMAGE_URL", "").apply();
            preferences.edit().putString("SCREEN_TITLE", "").apply();
        } else {
            final BannerModel bannerModel = models.get(0);
            preferences.edit().putString("SCREEN_IMAGE_URL", bannerModel.getBannerUrl())
                    .apply();
            preferences.edit().putString("SCREEN_URL", bannerModel.getUrl())
                    .apply();
            preferences.edit().putString("SCREEN_TITLE", bannerModel.getTitle())
                    .apply();
        }

    }

    /**
     * Errors are ignored, so the stored version keys keep their last values when the request
     * fails.
     */
    private void loadVersionInfo() {
        startupRepository.getVersion()
                .subscribe((versionModel) -> this.handleVersionUpdate
                        (versionModel), (err) -> {
                });

    }

    /**
     * Stores the new version, description and file URL, then shows the upgrade dialog only when
     * the parsed version is above both 2018011001 and ALERT_VERSION (default 0); with version
     * "2018020100" and no stored ALERT_VERSION the dialog shows, but with ALERT_VERSION 2018020100
     * it does not, as the test is strictly greater. ALERT_VERSION is not written here.
     */
    private void handleVersionUpdate(VersionModel model) {
        String version = model.getVersion();
        String description = model.getDescription();
        String fileUrl = model.getFileUrl();
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.edit().putInt("NEW_VERSION", Integer.parseInt(version)).apply();
        preferences.edit().putString("DESCRIPTION", description).apply();
        preferences.edit().putString("FILE_URL", fileUrl).apply();
        int alertVersion = preferences.getInt("ALERT_VERSION", 0);
        final int versionCode = Integer.parseInt(version);
        if (versionCode > 2018011001
                && versionCode > alertVersion) {
            UpgradeDialogFragment dialog = new UpgradeDialogFragment();
            Bundle args = new Bundle();
            args.putString("desc", description);
            args.putInt("version", versionCode);
            dialog.setArguments(args);
            dialog.show(getSupportFragmentManager(), "upgrade");
        }
    }

    /**
     * Asks the server about new feed items only when signed in or when readBadge.isShowShadow() is true; a
     * positive isHasNewFeed passes -1 to readBadge, otherwise 0, and errors are ignored.
     */
    private void refreshFeedBadge() {
        if (accountManager.isLoggedIn() || readBadge.isShowShadow()) {
            feedStatusRepository.checkNewFeed()
                    .subscribe((nf) -> readBadge.setBadgeNumber(nf.isHasNewFeed() > 0 ?
                                    -1 : 0),
                            (err) -> {
                            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removing the pending message stops the tick chain while the activity is stopped.
        countdownHandler.removeMessages(COUNTDOWN_MESSAGE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (accountManager.getCurrentUser() != null) {
            // The pending tick is removed before a new one is sent so that repeated resumes never
            // run two chains at once; with no current user the chain is only removed.
            countdownHandler.removeMessages(COUNTDOWN_MESSAGE);
            countdownHandler.sendEmptyMessage(COUNTDOWN_MESSAGE);
        } else {
            countdownHandler.removeMessages(COUNTDOWN_MESSAGE);
        }
    }

    /**
     * ButterKnife wires all five radio buttons to this method with debounced listeners; the button
     * states are set by hand first, then the matching tab is shown.
     */
    @OnClick({R.id.rb_read, R.id.rb_discover, R.id.rb_live, R.id.rb_message,
             R.id.rb_more})
    public void onClick(View view) {
        updateRadioChecked(view);
        if (view == mRadioRead) {
            switchTab(0);
        } else if (view == mRadioDiscover) {
            switchTab(1);
        } else if (view == mRadioLive) {
            switchTab(2);
        } else if (view == mRadioMessage) {
            switchTab(3);
        } else if (view == mRadioMore) {
            switchTab(4);
        }
    }

    /**
     * Tapping the tab already shown does nothing, except on the read tab, where it passes 0 to
     * readBadge and asks the FeedFragment to refresh.
     */
    private void switchTab(int index) {
        if (index == this.currentTab) {
            if (this.currentTab == 0) {
                readBadge.setBadgeNumber(0);
                FeedFragment feedFragment = (FeedFragment) fragments[0];
                feedFragment.refreshFeed();
            }
        } else {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            // The new fragment is shown and the old one hidden in one faded transaction;
            // currentTab is updated before the commit, so a quick second tap already compares
            // against the new index.
            transaction.show(fragments[index]);
            transaction.hide(fragments[this.currentTab]);
            currentTab = index;
            transaction.commit();
        }
    }

    /**
     * Exactly one button ends up checked, the one that was clicked; any other view leaves all five
     * unchecked.
     */
    private void updateRadioChecked(View view) {
        mRadioRead.setChecked(view == mRadioRead);
        mRadioDiscover.setChecked(view == mRadioDiscover);
        mRadioLive.setChecked(view == mRadioLive);
        mRadioMessage.setChecked(view == mRadioMessage);
        mRadioMore.setChecked(view == mRadioMore);
    }

    /**
     * Passes -1 to messageBadge when any of the five counts is above zero, otherwise 0; a null
     * model leaves the badge as it is.
     */
    private void refreshMessageBadge() {
        NotifyMessageModel messageCount = notifyService.getMessageModel();
        if (messageCount != null) {
            if (messageCount.getRanked() > 0 || messageCount
                    .getComment() > 0 ||
                    messageCount.getFollowed() > 0 ||
                    messageCount.getGeneral() > 0 ||
                    messageCount.getInbox() > 0) {
                messageBadge.setBadgeNumber(-1);
            } else {
                messageBadge.setBadgeNumber(0);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(receiver);
    }

    /**
     * Runs when setContentView finishes, so the view binding, fragments and badges exist before
     * the rest of onCreate.
     */
    @Override
    public void onContentChanged() {
        ButterKnife.bind(this);
        addFragments();
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // addFragments hid all five fragments, so only the fragment at currentTab (0 on first run)
        // is made visible.
        transaction.show(fragments[currentTab]);
        transaction.commit();
        // Half of one fifth of the screen width plus 6 dp; on a 1080 px wide screen that is 108 px
        // plus the pixel value of 6 dp.
        badgeOffset = getResources()
                              .getDisplayMetrics().widthPixels / 10
                      + DisplayUtils.dpToPx(this, 6.0F);
        initBadges();
    }

    /**
     * Only the read and message badges are kept in fields, so they are the only ones the receiver,
     * handler and tab code can change later; the other three are created and the results
     * discarded.
     */
    private void initBadges() {
        readBadge = createBadge(mRadioRead);
        messageBadge = createBadge(mRadioMessage);
        createBadge(mRadioDiscover);
        createBadge(mRadioLive);
        createBadge(mRadioMore);
    }

    private Badge createBadge(View target) {
        return new QBadgeView(this).bindTarget(target)
                .setBadgeGravity(Gravity.START | Gravity
                        .TOP).setGravityOffset(badgeOffset, 0, false)
                .setShowShadow(false).setBadgeBackgroundColor(ContextCompat.getColor
                        (this, R.color
                                .badge_background)).setBadgeNumber(0);
    }

    /**
     * Reuses each tab fragment the fragment manager already holds under its class-name tag, or
     * creates and adds a fresh one to R.id.content, and hides it, all in one transaction; the
     * array order fixes the tab index used everywhere else.
     */
    private void addFragments() {
        Class<?>[] mFragments = {FeedFragment.class, DiscoverFragment.class,
                                 LiveFragment.class, MessageFragment.class,
                                 MoreFragment.class};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0, len = mFragments.length; i < len; i++) {
            String tag = mFragments[i].getName();
            Fragment existing = getSupportFragmentManager().findFragmentByTag(tag);
            if (existing != null) {
                this.fragments[i] = existing;
            } else {
                this.fragments[i] = Fragment.instantiate(this, tag);
                transaction.add(R.id.content, this.fragments[i], tag);
            }
            transaction.hide(this.fragments[i]);
        }
        transaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return super.onPreparePanel(featureId, view, menu);
    }

    /**
     * Asks for icons to be shown in the overflow menu each time it opens; a null menu is passed on
     * unchanged.
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (menu != null) {
            setMenuIconsVisible(menu, true);
        }
        return super.onMenuOpened(featureId, menu);
    }

    /**
     * Calls MenuBuilder's setOptionalIconsVisible by reflection; if the class or method isn't
     * found, or the menu isn't a MenuBuilder, the exception goes to Logger.e and the menu opens without
     * the change.
     */
    private void setMenuIconsVisible(Menu menu, boolean visible) {
        try {
            String className = "android.support.v7.view.menu.MenuBuilder";
            Method method = Class
                    .forName(className)
                    .getDeclaredMethod("setOptionalIconsVisible", boolean
                            .class);
            method.setAccessible(true);
            method.invoke(menu, visible);
        } catch (Exception exception) {
            Logger.e(exception, "intercept image error");
        }
    }

    /**
     * Returns true for the three items handled here and lets the superclass decide for the rest.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean handled = true;
        switch (menuItem.getItemId()) {
            case R.id.debug:
                startActivity(new Intent(this, DebugActivity.class));
                break;
            case R.id.search:
                SearchActivity.start(this);
                break;
            case R.id.add:
                FragmentTransaction transaction = this.getSupportFragmentManager()
                                  .beginTransaction();
                transaction.setTransition(FragmentTransaction
                        .TRANSIT_FRAGMENT_FADE);
                // AddFragment is added over R.id.layout_view and put on the back stack, so Back
                // removes it and leaves the tab fragments as they were.
                transaction.add(R.id.layout_view, new AddFragment());
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            default:
                handled = super.onOptionsItemSelected(menuItem);
                break;
        }
        return handled;
    }
}
