/*
 * Displays one live session and drives joining, paying, bookmarking and sharing for it. The
 * Parcelable "live" extra is used until loadLive's response replaces it in showLive, which fills
 * the header, prices, join button and an HTML page rendered from the detail_live template. Page
 * scripts call back through JsBridge, registered as "sf", and receive expand results via
 * evaluateScript. Join, rating and payment flows return through onActivityResult keyed by request
 * codes, and most end in showLive or loadLive again. App bar scroll progress tints the toolbar
 * icons and, once data has loaded, reveals the bottom bar.
 */
package com.garvotro.app.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.pingplusplus.android.Pingpp;
import com.garvotro.app.R;
import com.garvotro.app.auth.ShareHelper;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.graphics.ColorBlender;
import com.garvotro.app.graphics.TintManager;
import com.garvotro.app.listener.IdListsActionListener;
import com.garvotro.app.model.persistent.LiveModel;
import com.garvotro.app.model.persistent.RewardModel;
import com.garvotro.app.service.BookmarkRepository;
import com.garvotro.app.service.LiveService;
import com.garvotro.app.service.PayService;
import com.garvotro.app.sheetdialog.BookMarkBottomSheetFragment;
import com.garvotro.app.sheetdialog.ShareBottomSheetFragment;
import com.garvotro.app.util.AppBarOffsetListener;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.ExpandRequest;
import com.garvotro.app.util.HtmlImageUtils;
import com.garvotro.app.util.SnackbarUtils;
import com.garvotro.app.util.StatusBarUtils;
import com.garvotro.app.util.TextFormatUtils;
import com.garvotro.app.util.ToastUtils;
import com.garvotro.app.util.UrlUtils;
import com.garvotro.app.view.ActivityWebViewClient;
import com.garvotro.app.view.WebView;
import com.squareup.picasso.Picasso;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.x5.template.Theme;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * 直播详情
 */
public class LiveDetailActivity extends BaseActivity implements View.OnClickListener, IdListsActionListener {

    /**
     * Request code for LivePlayActivity. onClick starts it with the literal 1, which equals this
     * value.
     */
    private static final int LIVE_REQUEST_CODE = 0x01;

    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.tv_back)
    ImageView mImageView;
    @BindView(R.id.tv_live_time)
    TextView mTextViewTime;
    @BindView(R.id.iv_live_thumb)
    ImageView mImageViewThumb;
    @BindView(R.id.tv_live_name)
    TextView mTextViewName;
    @BindView(R.id.btn_join)
    Button mButtonJoin;
    @BindView(R.id.layout_collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.webview_content)
    WebView mWebView;
    @BindView(R.id.rating_score)
    RatingBar mRatingBarScore;
    @BindView(R.id.tv_score)
    TextView mTextViewScore;
    @BindView(R.id.layout_bottom)
    View mViewBottom;
    @Inject
    Picasso picasso;
    @Inject
    UserStore loginChecker;
    /**
     * showLive replaces this on each response. Before that it is the intent extra, which loadLive
     * and onCreateOptionsMenu already read.
     */
    private LiveModel liveModel;
    /**
     * Enables the bookmark and share menu items. It and dataLoaded are set together in showLive
     * and never reset.
     */
    private boolean hasLoaded;

    /**
     * Current scroll-dependent tint, kept so onCreateOptionsMenu can tint a freshly inflated menu
     * to the same color.
     */
    private int toolbarIconColor;

    private ColorBlender colorBuilder;
    private com.x5.template.Chunk template;

    /**
     * Collections to add, held back by onAction and sent only when the snackbar action is pressed.
     */
    private ArrayList<Long> pendingCollections;
    private LiveService liveApi;
    private BookmarkRepository bookmarkApi;
    /**
     * expanded and dataLoaded must both be true before showBottomBar. Each side checks the other,
     * so the bar appears whichever happens last.
     */
    private boolean expanded;
    private boolean dataLoaded;
    /**
     * Effective price string chosen in showLive. onClick treats exactly "0.00" as free.
     */
    private String price;
    /**
     * referrer and channel come from the "r" and "c" extras and are forwarded unchanged to the
     * load, join and reward calls.
     */
    private String referrer;
    private String channel;

    @BindView(R.id.tv_final_price)
    TextView tvFinalPrice;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    private PayService joinApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must precede any use of picasso or loginChecker.
        component().inject(this);

        liveModel = getIntent().getParcelableExtra("live");
        referrer = getIntent().getStringExtra("r");
        channel = getIntent().getStringExtra("c");

        liveApi = new LiveService(this);
        bookmarkApi = new BookmarkRepository(this);
        joinApi = new PayService(this);

        // setContentView triggers onContentChanged, which does the rest of the setup, so the
        // services above must already exist by then.
        setContentView(R.layout.activity_live_detail);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        setupWebView();
        initTemplate();

        // From API 21 upward, the toolbar is pushed down by the status bar height.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mToolbar.getLayoutParams();
            params.setMargins(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
            mToolbar.setLayoutParams(params);

            mCollapsingToolbarLayout.setFitsSystemWindows(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Clears every system UI flag set earlier on the decor view.
            getWindow().getDecorView().setSystemUiVisibility(0);
        }

        colorBuilder = new ColorBlender()
                .setStartColor(ContextCompat.getColor(this, R.color.white))
                .setEndColor(ContextCompat.getColor(this, R.color.primary));

        // Ratio 0 gives the start color, white, so icons are white before any scroll event.
        toolbarIconColor = colorBuilder.setRatio(0).getBlendedColor();

        mAppBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, OffsetState state) {

            }

            @Override
            public void onOffsetProgress(OffsetState state, float offset) {
                // The progress value feeds the blend directly, so icons move from white toward the
                // primary color as it grows.
                toolbarIconColor = colorBuilder.setRatio(offset).getBlendedColor();
                TintManager.tintDrawable(mToolbar.getMenu().findItem(R.id.share).getIcon(), ColorStateList.valueOf(toolbarIconColor));
                TintManager.tintDrawable(mToolbar.getMenu().findItem(R.id.bookmark).getIcon(), ColorStateList.valueOf(toolbarIconColor));
                mImageView.setColorFilter(toolbarIconColor);

                // Only an exact value of 1 counts as expanded; any fraction leaves it false.
                expanded = offset == 1;
                if (expanded && dataLoaded) {
                    showBottomBar();
                }
            }
        });

        loadLive();

    }

    private void loadLive() {
        // Uses the id of the current model. The response replaces the model in showLive, and
        // failures go to ErrorHandler.
        liveApi.getLive(liveModel.getId(), referrer, channel)
                .subscribe(this::showLive, ErrorHandler::handle);
    }

    private void showLive(LiveModel liveModel) {
        this.liveModel = liveModel;
        this.hasLoaded = true;
        this.dataLoaded = true;

        // Rebuilds the menu so bookmark and share become enabled and the bookmark icon matches the
        // new model.
        supportInvalidateOptionsMenu();

        if (expanded && dataLoaded) {
            showBottomBar();
        }

        String timeFormat = TextFormatUtils.formatLiveTime(this, liveModel.getStart(), 1);
        if (TextUtils.isEmpty(timeFormat)) {
            mTextViewTime.setVisibility(View.GONE);
        } else {
            mTextViewTime.setVisibility(View.VISIBLE);
            mTextViewTime.setText(Html.fromHtml(timeFormat));
            // Starts the once-a-second time refresh handled by uiHandler.
            uiHandler.sendEmptyMessage(1);
        }
        Uri uri = UrlUtils.parseApiUri(liveModel.getBannerUrl());
        picasso.load(uri).into(mImageViewThumb);
        mTextViewName.setText(liveModel.getTitle());
        //如果有优惠项,则直接使用优惠价格
        if (!TextUtils.isEmpty(liveModel.getDiscountPrice()) && liveModel.getDiscountLast() != 0) {
            // Reached only when a discount price is present and getDiscountLast is non-zero.
            // Otherwise the plain price is used and the struck-through original is hidden.
            price = liveModel.getDiscountPrice();
            //中间画出一根线
            tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvPrice.setVisibility(View.VISIBLE);
            tvPrice.setText(getString(R.string.price_num, liveModel.getPrice()));
            tvFinalPrice.setText(getString(R.string.price_num, price));
            //直接使用原价
        } else {
            price = liveModel.getPrice();
            tvPrice.setVisibility(View.GONE);
            tvFinalPrice.setText(getString(R.string.price_num, price));

        }
        // 如果没报名，则显示报名
        if (!liveModel.isJoin()) {
            mButtonJoin.setText(R.string.sign_join);
            // 已报名且未结束，显示观看直播
        } else if (liveModel.getIsFinished() < 1) {
            mButtonJoin.setText(R.string.watch_live);
        } else {
            //已报名且已结束，显示立即播放
            mButtonJoin.setText(R.string.now_play);
        }
        // onClick reads the current model at click time, so the button acts on the latest join
        // state.
        mButtonJoin.setOnClickListener(this);

        // 平均分向上取整到0.5
        float score = (float) (Math.ceil(liveModel.getAverageScore() * 2) / 2);
        // Rounds up to the next half star. For example, an average of 3.2 doubles to 6.4, ceils to
        // 7 and halves to 3.5.
        mRatingBarScore.setRating(score);
        // An average of exactly 0 shows the no-score text instead of a number.
        if (liveModel.getAverageScore() == 0) {
            mTextViewScore.setText(R.string.no_score);
        } else {
            mTextViewScore.setText(getString(R.string.live_score_1, liveModel.getAverageScore()));
        }

        boolean hasRating = true;
        double rating = 0f;
        if (liveModel.getLastRating() != null) {
            // The last rating's score is rounded up, halved and scaled by 20. For example, a score
            // of 7 gives 3.5 and then 70. Without a last rating, 0 is used and has_rating is
            // false.
            rating = (float) (Math.ceil((float) liveModel.getLastRating().getScore()) / 2);
            rating *= 20;
        } else {
            hasRating = false;
        }

        // The template gets star_width, has_rating and the model's bean properties under live, and
        // is rendered again on every load.
        template.set("star_width", Double.valueOf(rating));
        template.set("has_rating", hasRating);
        template.setToBean("live", liveModel);
        String html = HtmlImageUtils.rewriteRemoteImages(template.toString());
        // The asset base URL lets relative references in the page resolve against the app's
        // assets.
        mWebView.loadDataWithBaseURL("file:///android_asset/live", html, "text/html", "utf-8", null);
    }

    private void joinLive() {
        // Passes the fixed "join" and "0" arguments. The charge string goes to startPayment, and
        // API errors are routed to handleJoinError.
        joinApi.pay(liveModel.getId(), "join", null, "0", channel, referrer)
                .subscribe(this::startPayment, error -> ErrorHandler.handle(error, this::handleJoinError));
    }

    void handleJoinError(APIException e) {
        ToastUtils.showToast(e.getMessage());
        // Reloads so the screen reflects the server state after a failed join.
        loadLive();
    }

    private void startPayment(String charge) {
        // A charge of exactly "[]" skips payment and reloads. Any other string goes to Pingpp,
        // whose result arrives in onActivityResult under Pingpp.REQUEST_CODE_PAYMENT.
        if (!TextUtils.equals("[]", charge)) {
            Pingpp.createPayment(this, charge);
        } else {
            loadLive();
        }
    }

    private void initTemplate() {
        // Built once per content change, then filled and rendered by each showLive.
        template = new Theme(new com.x5.template.providers.AndroidTemplates(this)).makeChunk("detail_live");
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        WebSettings settings = mWebView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        } else {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        mWebView.setWebViewClient(new ActivityWebViewClient(this) {
            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String s) {
                // Measuring with unspecified specs makes the web view compute its content size
                // after each page load.
                super.onPageFinished(webView, s);
                webView.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient());

        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);
        mWebView.setInitialScale(1);

        // Page scripts reach JsBridge's resize and liveAction as the sf object.
        mWebView.addJavascriptInterface(new JsBridge(), "sf");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
    }

    private void archiveBookmarks(ArrayList<Long> pendingCollections) {
        // isAdd is true when the sent list is non-empty, so a call carrying only removals marks
        // the live as not bookmarked.
        bookmarkApi.archiveBookmark("live", liveModel.getId(), pendingCollections)
                .subscribe(response -> handlerArchive(pendingCollections.size() > 0), ErrorHandler::handle);
    }

    public void handlerArchive(boolean isAdd) {
        liveModel.setBookmarked(isAdd);
        supportInvalidateOptionsMenu();

        // The snackbar is offered only while pendingCollections is held. Its action sends that
        // list and then clears it, so later calls offer no snackbar.
        if (pendingCollections != null) {
            String message;
            if (isAdd) {
                message = getString(R.string.collected);
            } else {
                message = getString(R.string.cancel_collect);
            }

            SnackbarUtils.showSnackbar(
                    ButterKnife.findById(this, R.id.layout_parent),
                    message,
                    getString(R.string.repeal),
                    v -> {
                        archiveBookmarks(pendingCollections);
                        pendingCollections = null;
                    }
            );
        }

    }

    @Override
    public void onAction(ArrayList<Long> collectionsToAdded, ArrayList<Long> collectionsToRemove) {
        // Removals are sent at once. Additions wait in pendingCollections until the snackbar
        // action sends them.
        pendingCollections = collectionsToAdded;
        archiveBookmarks(collectionsToRemove);
    }

    private void triggerExpand2(final String id, final String eventName, final String rawContent) {
        // doOnTerminate runs on either completion or error, so the page's triggerExpand is called
        // once the request ends whatever its outcome.
        new ExpandRequest(this)
                .request(null)
                .doOnTerminate(() -> {
                    // Escaping is needed because the content is placed inside a double-quoted
                    // JavaScript string literal.
                    String content = TextFormatUtils.escapeString(rawContent);
                    evaluateScript(String.format("triggerExpand(\"%s\", \"%s\", \"%s\")",
                            id, eventName, content));
                })
                .subscribe();
    }

    private void evaluateScript(String js) {
        // evaluateJavascript is used from API 19; older versions fall back to a javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript(js, null);
        } else {
            mWebView.loadUrl("javascript:" + js);
        }
    }

    /**
     * Bound to the main looper so message 1 can update views. It reformats the start time every
     * second, and once the text comes back empty it stops repeating and reloads the live instead.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String timeFormat = TextFormatUtils.formatLiveTime(LiveDetailActivity.this, liveModel.getStart(), 1);
                    if (!TextUtils.isEmpty(timeFormat)) {
                        sendMessageDelayed(obtainMessage(1), 1000);
                    } else {
                        loadLive();
                    }
                    // Runs on both branches, so an empty result clears the time text.
                    mTextViewTime.setText(Html.fromHtml(timeFormat));
                    break;
            }
        }
    };


    @OnClick(R.id.btn_join)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_join:
                // Proceeds only when requireLogin returns true. Joined users open playback with
                // request code 1, a price of exactly "0.00" joins directly, and any other price
                // opens RewardLiveActivity with request code 3.
                if (loginChecker.requireLogin(getSupportFragmentManager())) {
                    if (liveModel.isJoin()) {
                        Intent intent = new Intent(LiveDetailActivity.this, LivePlayActivity.class);
                        intent.putExtra("live", liveModel);
                        startActivityForResult(intent, 1);
                    } else if (TextUtils.equals(price, "0.00")) {
                        joinLive();
                    } else {
                        RewardLiveActivity.Companion.start(this, liveModel.getId(), price, referrer, channel, 3);
                    }

                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case R.id.bookmark:
                if (loginChecker.requireLogin(getSupportFragmentManager())) {
                    // The sheet reports the chosen collections back through onAction on this
                    // activity.
                    BookMarkBottomSheetFragment.showBookmarkSheet(getSupportFragmentManager(), liveModel.getId(), this);
                }
                break;
            case R.id.share:
                ShareBottomSheetFragment sheetFragment = new ShareBottomSheetFragment();
                Bundle args = new Bundle();
                args.putString("title", liveModel.getTitle());
                args.putString("link", liveModel.getUrl());
                args.putString("excerpt", liveModel.getExcerpt());
                sheetFragment.setArguments(args);
                sheetFragment.show(getSupportFragmentManager(), "share");
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    protected void onDestroy() {
        // Removing pending messages stops the once-a-second refresh from touching views after
        // destroy.
        uiHandler.removeCallbacksAndMessages(null);
        int iconColor = ContextCompat.getColor(this, R.color.white);
        mImageView.setColorFilter(iconColor);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Runs again after each supportInvalidateOptionsMenu. Items stay disabled until the first
        // showLive.
        getMenuInflater().inflate(R.menu.menu_bookmark_share_white, menu);
        menu.findItem(R.id.bookmark).setEnabled(hasLoaded);
        menu.findItem(R.id.share).setEnabled(hasLoaded);

        if (liveModel.isBookmarked()) {
            menu.findItem(R.id.bookmark).setIcon(R.drawable.v6_ic_collected_white);
        } else {
            menu.findItem(R.id.bookmark).setIcon(R.drawable.v6_ic_collect_white);
        }

        // Reads the items through the toolbar's menu, which is the action bar menu since the
        // toolbar was installed, and reapplies the current scroll tint.
        TintManager.tintDrawable(mToolbar.getMenu().findItem(R.id.share).getIcon(), ColorStateList.valueOf(toolbarIconColor));
        TintManager.tintDrawable(mToolbar.getMenu().findItem(R.id.bookmark).getIcon(), ColorStateList.valueOf(toolbarIconColor));
        return true;
    }

    private void showBottomBar() {
        // The visibility check keeps the slide-in from replaying on later offset events.
        if (mViewBottom.getVisibility() != View.VISIBLE) {
            mViewBottom.setVisibility(View.VISIBLE);
            // 显示底边View
            ObjectAnimator animator = ObjectAnimator.ofFloat(mViewBottom, "translationY", mViewBottom.getHeight(), 0);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(animator);
            animatorSet.setInterpolator(new OvershootInterpolator());
            animatorSet.setDuration(300);
            animatorSet.start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result first goes to ShareHelper with share text built from the current model. The
        // request code then picks one branch below.
        String shareTitle = liveModel.getTitle() + " - ExampleSite";
        String shareUrl = UrlUtils.normalizeUrl(liveModel.getUrl());
        String shareText = getString(R.string.format_share_text, liveModel.getExcerpt(), shareUrl);

        ShareHelper
                .getInstance(this)
                .handleActivityResult(
                        requestCode,
                        resultCode,
                        intent,
                        shareTitle,
                        shareText,
                        shareUrl);

        //从直播播放页返回时更新显示
        if (requestCode == LIVE_REQUEST_CODE && resultCode == RESULT_OK && intent != null) {
            liveModel = intent.getParcelableExtra("live");
            showLive(liveModel);
//            如果是通过评分界面传递过来的直播信息更新显示
        } else if (requestCode == 2 && resultCode == RESULT_OK && intent != null) {
            // Request code 2 is the one JsBridge passes to ScoreListActivity.
            liveModel = intent.getParcelableExtra("OPTION_LIVE");
            showLive(liveModel);
            //处理报名页返回的支付信息
        } else if (requestCode == 3 && resultCode == RESULT_OK && intent != null) {
            // Request code 3 comes from RewardLiveActivity. Its returned secret is used as the
            // charge for startPayment.
            RewardModel rewardModel = intent.getParcelableExtra("OPTION");
            startPayment(rewardModel.getSecret());
//            处理Ping++的支付回调结果
        } else if (requestCode == Pingpp.REQUEST_CODE_PAYMENT && resultCode == RESULT_OK && intent != null) {
            String result = intent.getExtras().getString("pay_result");  // 支付结果信息
            String errorMsg = intent.getExtras().getString("error_msg"); // 错误信息
            String extraMsg = intent.getExtras().getString("extra_msg"); // 额外信息
            // Only "success" reloads the live. "cancel" is only logged, and unrecognised results
            // show a network error.
            if (TextUtils.equals(result, "success")) {
                ToastUtils.showToastRes(R.string.pay_success);
//                支付成功后重新加载直播
                loadLive();
            } else if (TextUtils.equals(result, "fail")) {
                ToastUtils.showToastRes(R.string.pay_error);
            } else if (TextUtils.equals(result, "invalid")) {
                // Within "invalid", one specific error_msg gets its own hard-coded prompt; other
                // invalid results show a network error.
                if (TextUtils.equals(errorMsg, "wx_app_not_installed")) {
                    ToastUtils.showToast("请先安装微信");
                } else {
                    ToastUtils.showToastRes(R.string.network_error);
                }
            } else if (TextUtils.equals(result, "cancel")) {
                Logger.i("%s", "取消支付");
            } else {
                ToastUtils.showToastRes(R.string.network_error);
            }
            Logger.i("result = %s\nerrorMsg = %s\nextraMsg = %s", result, errorMsg, extraMsg);
        }

    }


    /**
     * The page calls these methods off the UI thread, so each one posts its work with
     * runOnUiThread.
     */
    public class JsBridge {

        @JavascriptInterface
        public void resize(final float height) {
            // height is scaled by display density and truncated, and the width is the full screen
            // width. For example, 500 at density 3 gives 1500 px.
            LiveDetailActivity.this.runOnUiThread(() -> mWebView.setLayoutParams(new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, (int) (getResources().getDisplayMetrics().density * height))));
        }

        @JavascriptInterface
        public void liveAction(String action) {
            // Action names come from the page; names not matched below do nothing.
            LiveDetailActivity.this.runOnUiThread(() -> {
                //讲师
                if (TextUtils.equals(action, "expandAuthor")) {
                    // The id and event name are handed back to the page's triggerExpand together
                    // with the parsed text.
                    triggerExpand2("live_expand_textline_author", "textline_author", liveModel.getParsedUserDesc());
                    //大纲
                } else if (TextUtils.equals(action, "expandContent")) {
                    triggerExpand2("live_expand_textline_content", "textline_content", liveModel.getParsedText());
                    //评论列表
                } else if (TextUtils.equals(action, "rateList")) {
                    if (loginChecker.requireLogin(getSupportFragmentManager())) {
                        // Both rating actions use request code 2, so an updated model returns as
                        // OPTION_LIVE.
                        ScoreListActivity.Companion.start(LiveDetailActivity.this, liveModel, null, 2);
                    }
                    //评论
                } else if (TextUtils.equals(action, "rate")) {
                    if (loginChecker.requireLogin(getSupportFragmentManager())) {
                        ScoreListActivity.Companion.start(LiveDetailActivity.this, liveModel, "ACTION_ADD", 2);
                    }
                    //版权协议
                } else if (TextUtils.equals(action, "copyright")) {
                    LiveCopyrightActivity.start(LiveDetailActivity.this);
    //                邀请好友报名
                } else if (TextUtils.equals(action, "invite")) {
                    if (loginChecker.requireLogin(getSupportFragmentManager())) {
                        ShareBottomSheetFragment sheetFragment = new ShareBottomSheetFragment();
                        Bundle args = new Bundle();
                        // The format string uses the title twice, once for each %s after the user
                        // name.
                        args.putString("title", String.format("邀请你参加%s的讲座:%s,点击链接报名观看%s",
                                liveModel.getUser().getName(), liveModel.getTitle(),liveModel.getTitle()));
                        args.putString("link", liveModel.getRefererUrl());
                        args.putString("excerpt", liveModel.getExcerpt());
                        sheetFragment.setArguments(args);
                        sheetFragment.show(getSupportFragmentManager(), "share");
                    }
                }
            });
        }
    }


}
