/*
 * Shows one bookmark collection: a header with title, author, avatar, description and follower
 * count above a paged list of its entries, with menu actions to share, report, edit and delete it
 * and a button to follow it. onCreate fills the header from the bookmark passed in the intent and
 * then loads the first page. Refresh, reload, append and the bookmark-changed broadcast all call
 * BookmarkRepository.getBookmarkDetailList, and every success lands in showBookmarkDetail. The
 * bookmark field and the bookmarkLoaded flag stay unset until a load succeeds, and the options
 * menu and follow button wait for them.
 */
package com.garvotro.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.adapter.ContentListAdapter;
import com.garvotro.app.sheetdialog.ReportBottomSheetDialogFragment2;
import com.garvotro.app.service.BookmarkRepository;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.Page;
import com.garvotro.app.model.persistent.BookmarkModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.ResponseChecker;
import com.garvotro.app.util.ToastUtils;
import com.garvotro.app.util.UrlUtils;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.exception.ErrorCodes;
import com.garvotro.app.response.BookmarkDetailData;
import com.garvotro.app.view.DividerItemDecoration;
import com.garvotro.app.widget.AppendScrollListener;
import com.garvotro.app.widget.ScalableRecyclerView;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

/**
 * Acts as the refresh, click, stub-inflate, append and Weibo-response listener itself, so each of
 * those callbacks below is invoked by the matching view or SDK.
 */
public class ArchiveContentListActivity extends SwipeBackActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ViewStub.OnInflateListener, AppendScrollListener.OnAppendListener, IWeiboHandler.Response {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler_view)
    ScalableRecyclerView mRecyclerView;

    @BindView(R.id.progressbar)
    ProgressBar mLoadingProgressBar;
    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.content)
    View mViewContent;

    @Inject
    UserStore accountManager;
    @Inject
    com.squareup.picasso.Picasso imageLoader;

    /**
     * Set by bindBookmark from the intent's bookmark before any request is made, and passed to
     * every detail request.
     */
    Long bookmarkId;

    /**
     * Registered in onCreate; handleDelete unregisters it and sets it to null, and the null check
     * in onDestroy stops a second unregister, which the platform rejects for an unknown receiver.
     */
    private BroadcastReceiver changeReceiver;

    /**
     * False until showBookmarkDetail runs once; while false, the options menu stays empty and the
     * follow button stays hidden.
     */
    private boolean bookmarkLoaded = false;

    private View headerView;
    private TextView descriptionTextView;
    private TextView followersTextView;
    private Button followButton;
    private TextView titleTextView;
    private TextView authorTextView;
    private ImageView avatarImageView;
    private Button reloadButton;

    private ContentListAdapter adapter;
    /**
     * Null until a detail load or an edit result assigns it, which is why the share cases test it
     * before use.
     */
    private BookmarkModel bookmark;
    /**
     * Decoded once from the launcher icon and reused as the thumbnail of every WeChat and Weibo
     * share.
     */
    private Bitmap thumbnail;
    private IWXAPI wxApi;
    private IWeiboShareAPI weiboApi;
    private Tencent qqApi;

    BookmarkRepository bookmarkRepository;

    public ArchiveContentListActivity() {
        // The progress methods are members of this anonymous receiver, so this::showProgress
        // refers to them and not to the activity, while the success and failure handlers are the
        // activity's own.
        changeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the bookmark-changed action is registered, so this check always passes; on
                // it, the first page is fetched again.
                if (intent.getAction().equals("com.garvotro.app.ACTION_BOOKMARK_CHANGED")) {
                    bookmarkRepository.getBookmarkDetailList(true, bookmarkId)
                            .doOnSubscribe(this::showProgress)
                            .doOnTerminate(this::hideProgress)
                            .subscribe(ArchiveContentListActivity.this::showBookmarkDetail, ArchiveContentListActivity.this::handleLoadFailure);
                }
            }

            void showProgress() {
                mLoadingProgressBar.setVisibility(View.VISIBLE);
            }

            void hideProgress() {
                mLoadingProgressBar.setVisibility(View.GONE);
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because bindBookmark uses imageLoader for the avatar.
        component().inject(this);

        initShareSdks(savedInstanceState);

        bookmarkRepository = new BookmarkRepository(this);
        // The adapter must exist before setContentView, because setContentView calls
        // onContentChanged, which gives the adapter its empty view and attaches it to the list.
        adapter = new ContentListAdapter(this);

        // Besides the layout, this binds all views and builds the header through onContentChanged,
        // so bindBookmark below can set the header views.
        setContentView(R.layout.activity_archive_list);

        // This local shadows the field, so the field stays null here; only bookmarkId and the
        // header come from the intent's bookmark.
        BookmarkModel bookmark = getIntent().getParcelableExtra("bookmark");
        bindBookmark(bookmark);

        // Initial load of the first page, with the spinner shown on subscribe and hidden when the
        // request ends either way.
        bookmarkRepository.getBookmarkDetailList(true, bookmarkId)
                .doOnSubscribe(this::showContentProgress)
                .doOnTerminate(this::hideContentProgress)
                .subscribe(this::showBookmarkDetail, this::handleLoadFailure);

        IntentFilter filter = new IntentFilter("com.garvotro.app.ACTION_BOOKMARK_CHANGED");
        registerReceiver(changeReceiver, filter);
    }

    void showContentProgress() {
        mLoadingProgressBar.setVisibility(View.VISIBLE);
    }

    void hideContentProgress() {
        mLoadingProgressBar.setVisibility(View.GONE);
    }

    private void initShareSdks(Bundle savedInstanceState) {
        // Creates the QQ, Weibo and WeChat clients once per activity instance, for use by the
        // share menu cases.
        qqApi = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        weiboApi.registerApp();
        // A saved state means the activity is being recreated, and only then is the current intent
        // passed to the Weibo SDK for a share result, which arrives in onResponse.
        if (savedInstanceState != null) {
            weiboApi.handleWeiboResponse(getIntent(), this);
        }

        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID");
        // WeChat registration is skipped when the app is absent; the share cases check again and
        // show a toast instead.
        if (wxApi.isWXAppInstalled()) {
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }

        thumbnail = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
    }

    private void bindBookmark(BookmarkModel bookmark) {
        bookmarkId = bookmark.getId();
        UserModel user = bookmark.getUser();
        String title = bookmark.getTitle();
        String desc = bookmark.getDescription();
        int followers = bookmark.getFollowers();
        int num = bookmark.getNum();
        boolean isAuthor = bookmark.isAuthor();
        boolean followed = bookmark.isFollowed();
        String authorName = user.getName();
        Uri avatarUri = UrlUtils.toUri(user.getAvatarUrl());

        // The activity title shows the entry count; for example, num 12 gives "共12个条目".
        setTitle(String.format("共%d个条目", num));

        titleTextView.setText(title);
        authorTextView.setText(authorName);
        imageLoader.load(avatarUri).into(avatarImageView);
        // An empty or null description hides its view, so the header does not keep a blank line.
        if (TextUtils.isEmpty(desc)) {
            descriptionTextView.setVisibility(View.GONE);
        } else {
            descriptionTextView.setText(desc);
            descriptionTextView.setVisibility(View.VISIBLE);
        }

        // Authors cannot follow their own collection, and before the first load the state is not
        // yet known, so in both cases the button is hidden.
        if (!isAuthor && bookmarkLoaded) {
            followButton.setVisibility(View.VISIBLE);
        } else {
            followButton.setVisibility(View.GONE);
        }
        if (followed) {
            followButton.setText(R.string.followed);
        } else {
            followButton.setText(R.string.follow);
        }

        // The follower count is formatted into a string resource; updateFollowersText uses the
        // same format after a follow request succeeds.
        followersTextView.setText(getString(R.string.archive_follow_info_format, followers));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (changeReceiver != null) {
            unregisterReceiver(changeReceiver);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Before the first load, no items are added; showBookmarkDetail calls
        // supportInvalidateOptionsMenu, which runs this again with bookmarkLoaded true.
        if (!bookmarkLoaded) {
            return super.onCreateOptionsMenu(menu);
        }
        getMenuInflater().inflate(R.menu.menu_archive, menu);
        if (!bookmark.isAuthor()) {
            menu.removeItem(R.id.edit);
            menu.removeItem(R.id.delete);
        }

        // Private collections (getIsPrivate above 0) lose the share submenu entirely; public ones
        // get extra share targets added to it.
        if (bookmark.getIsPrivate() > 0) {
            menu.removeItem(R.id.menu_share);
        } else {
            addShareTargets(menu);
        }
        return true;
    }

    private void addShareTargets(Menu menu) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // Lists every installed activity that can take a plain-text ACTION_SEND, so the list
        // follows whatever apps the device has.
        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(sendIntent, 0);

        PackageManager pm = getPackageManager();
        SubMenu shareMenu = menu.findItem(R.id.menu_share).getSubMenu();
        String title = bookmark.getTitle();
        String url = "https://www.devboard.example" + bookmark.getUrl();
        String shareText = getString(R.string.format_share_archive_text, title, url);
        // Generic share targets go into a nested submenu inside the share menu, apart from the
        // dedicated WeChat, Weibo and QQ entries.
        SubMenu subMenu = shareMenu.addSubMenu("查看更多");
        for (ResolveInfo info : resInfo) {
            CharSequence label = info.loadLabel(pm);
            Drawable icon = info.loadIcon(pm);
            String packageName = info.activityInfo.packageName;
            String className = info.activityInfo.name;
            // Weibo and WeChat have dedicated share entries
            if (packageName.equals("com.sina.weibo") || packageName.equals("com.tencent.mm")) {
                continue;
            }

            MenuItem item = subMenu.add(label);
            item.setIcon(icon);
            int action = MenuItem.SHOW_AS_ACTION_IF_ROOM;
            item.setShowAsAction(action);

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            // An explicit component makes the item open that one app directly, not a chooser, with
            // the title and link text prefilled.
            intent.setClassName(packageName, className);
            // When onOptionsItemSelected returns false for such an item, which the default case
            // does when the superclass returns false, the platform starts this intent.
            item.setIntent(intent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays false when WeChat is missing or the bookmark is null, so those selections are
        // reported as unhandled.
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                handled = true;
                break;
            }

            case R.id.menu_share_weixin: {
                if (bookmark != null) {
                    if (!wxApi.isWXAppInstalled()) {
                        ToastUtils.show(R.string.wechat_not_installed);
                        break;
                    }
                    String title = bookmark.getTitle();
                    String desc = bookmark.getDescription();
                    String url = "https://www.devboard.example" + bookmark.getUrl();

                    WXWebpageObject object = new WXWebpageObject();
                    object.webpageUrl = url;
                    WXMediaMessage message = new WXMediaMessage(object);
                    message.title = title + " - DevBoard";
                    message.description = desc;
                    message.setThumbImage(thumbnail);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The current time in milliseconds serves as the request's transaction id.
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = message;
                    // The session scene sends to a chat; the timeline case below differs only in
                    // using WXSceneTimeline.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    wxApi.sendReq(req);
                    handled = true;
                }
                break;
            }

            case R.id.menu_share_weixin_timeline: {
                if (bookmark != null) {
                    if (!wxApi.isWXAppInstalled()) {
                        ToastUtils.show(R.string.wechat_not_installed);
                        break;
                    }

                    String title = bookmark.getTitle();
                    String url = "https://www.devboard.example" + bookmark.getUrl();
                    String desc = bookmark.getDescription();

                    WXWebpageObject object = new WXWebpageObject();
                    object.webpageUrl = url;
                    WXMediaMessage message = new WXMediaMessage(object);
                    message.title = title + " - DevBoard";
                    message.description = desc;
                    message.setThumbImage(thumbnail);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = message;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    wxApi.sendReq(req);
                    handled = true;
                }
                break;
            }

            case R.id.menu_share_weibo: {
                if (bookmark != null) {
                    String title = bookmark.getTitle();
                    String url = "https://www.devboard.example" + bookmark.getUrl();
                    String shareText = getString(R.string.format_weibo_share_archive_text, title);
                    String desc = bookmark.getDescription();

                    WebpageObject mediaObject = new WebpageObject();
                    // A random UUID gives each Weibo media object its own identify value.
                    mediaObject.identify = UUID.randomUUID().toString();
                    mediaObject.defaultText = shareText;
                    mediaObject.title = title;
                    mediaObject.description = desc;
                    mediaObject.actionUrl = url;
                    mediaObject.setThumbImage(thumbnail);

                    TextObject shareTextObject = new TextObject();
                    shareTextObject.text = shareText;

                    WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
                    weiboMessage.textObject = shareTextObject;
                    weiboMessage.mediaObject = mediaObject;

                    SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                    request.transaction = String.valueOf(System.currentTimeMillis());
                    request.multiMessage = weiboMessage;
                    weiboApi.sendRequest(this, request);
                    handled = true;
                }
                break;
            }

            case R.id.menu_share_qq: {
                if (bookmark != null) {
                    String title = bookmark.getTitle();
                    String targetUrl = "https://www.devboard.example" + bookmark.getUrl();
                    String imageUrl = "http://static.devboard.example/global/img/touch-icon.png";
                    // QQ gets the same title-and-link text as the generic share targets as its
                    // summary, plus a fixed icon image.
                    String summary = getString(R.string.format_share_archive_text, title, targetUrl);

                    Bundle params = new Bundle();
                    params.putString("targetUrl", targetUrl);
                    params.putString("title", title);
                    params.putString("imageUrl", imageUrl);
                    params.putString("summary", summary);
                    qqApi.shareToQQ(this, params, null);
                    handled = true;
                }
                break;
            }

            case R.id.report: {
                ReportBottomSheetDialogFragment2.showReportSheet(getSupportFragmentManager(), bookmark.getId());
                handled = true;
                break;
            }

            case R.id.edit: {
                Intent intent = new Intent(this, AddBookmarkActivity.class);
                // Request code 1 is matched in onActivityResult, which takes the edited bookmark
                // back from the same extra key.
                intent.putExtra("action", 1);
                intent.putExtra("OPTION_BOOKMARK", bookmark);
                startActivityForResult(intent, 1);
                handled = true;
                break;
            }

            case R.id.delete: {
                showDeleteConfirmation();
                handled = true;
                break;
            }

            default: {
                handled = super.onOptionsItemSelected(item);
                break;
            }
        }
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful edit changes anything; on cancel, the header and the bookmark field
        // keep their current values.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    bookmark = data.getParcelableExtra("OPTION_BOOKMARK");
                    bindBookmark(bookmark);
                    break;
                }
            }
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        // Binding here, not in onCreate, means the fields are ready as soon as setContentView
        // returns.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The header is inflated against the list for layout params but not attached (false),
        // since addHeaderView at the end adds it.
        headerView = getLayoutInflater().inflate(R.layout.header_archive_content_list, mRecyclerView, false);
        descriptionTextView = ButterKnife.findById(headerView, R.id.tv_desc);
        followersTextView = ButterKnife.findById(headerView, R.id.tv_followers);
        followButton = ButterKnife.findById(headerView, R.id.btn_follow);
        titleTextView = ButterKnife.findById(headerView, R.id.tv_title);
        authorTextView = ButterKnife.findById(headerView, R.id.tv_author);
        avatarImageView = ButterKnife.findById(headerView, R.id.iv_avatar);
        followButton.setOnClickListener(this);

        View emptyView = getLayoutInflater().inflate(R.layout.empty_view, mRecyclerView, false);
        adapter.setEmptyView(emptyView);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.primary);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setOnAppendableListener(this);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this));
        mRecyclerView.setAdapter(adapter);

        // Added after the adapter is set, so the header sits above the entries.
        mRecyclerView.addHeaderView(headerView);
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        reloadButton = (Button) inflated.findViewById(R.id.btn_reload);
        reloadButton.setOnClickListener(this);
    }

    @Override
    public void onAppend() {
        // Requests the next page (flag false, where the other load paths pass true); the result
        // goes to showBookmarkDetail, which appends any page after the first.
        bookmarkRepository.getBookmarkDetailList(false, bookmarkId)
                .doOnTerminate(this::hideLoadMoreProgress)
                .subscribe(this::showBookmarkDetail, this::handleLoadFailure);
    }

    void hideLoadMoreProgress() {
        mLoadingProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        // While a request is already running, the pull gesture only stops the spinner, and no
        // second request is started.
        if (bookmarkRepository.isLoading()) {
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            mRecyclerView.showLoading();
            bookmarkRepository.getBookmarkDetailList(true, bookmarkId)
                    .doOnTerminate(this::hideRefreshProgress)
                    .subscribe(this::showBookmarkDetail, this::handleLoadFailure);
        }
    }

    void hideRefreshProgress() {
        mLoadingProgressBar.setVisibility(View.GONE);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private void showBookmarkDetail(BookmarkDetailData bookmarkData) {
        Page page = bookmarkData.page;
        // The server's copy replaces the bookmark, so follow state, authorship and privacy reflect
        // the latest response.
        bookmark = bookmarkData.parent;
        bookmarkLoaded = true;

        supportInvalidateOptionsMenu();
        mViewContent.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setRefreshing(false);
        int currentPage = page.getCurrent();
        // A next value of 0 marks the last page, and the list stops offering to load more; for
        // example, current 3 with next 0 ends paging after page 3.
        if (page.getNext() == 0) {
            mRecyclerView.showNoMore();
        }

        List<Object> contents = bookmarkData.rows;
        // Page 1 replaces the items, as after a refresh or broadcast; any later page is appended
        // to those already shown.
        if (currentPage == 1) {
            adapter.setItems(contents);
        } else {
            adapter.addItems(contents);
        }
        adapter.notifyDataSetChanged();

        // Run again now that bookmarkLoaded is true, so the follow button can appear and the
        // header shows the server's values.
        bindBookmark(bookmark);
    }

    final void handleLoadFailure(Throwable error) {
        // Only an APIException thrown by ResponseChecker.check reaches handleError; handleError
        // acts only on the network and session codes it knows.
        try {
            ResponseChecker.check(error);
        } catch (APIException e) {
            handleError(e);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == reloadButton) {
            mLoadingProgressBar.setVisibility(View.VISIBLE);
            bookmarkRepository.getBookmarkDetailList(true, bookmarkId)
                    .doOnSubscribe(this::showReloadProgress)
                    .doOnTerminate(this::hideReloadProgress)
                    .subscribe(this::showBookmarkDetail, this::handleLoadFailure);
            return;
        }

        // The follow button is ignored until the bookmark is loaded, since the field is null
        // before that.
        if (v != followButton || !bookmarkLoaded) return;

        // The follow state is updated at once and reverted if the request fails
        boolean followed = bookmark.isFollowed();
        long id = bookmark.getId();
        if (followed) {
            bookmark.setFollowed(false);
            followButton.setText(R.string.follow);
            followButton.setSelected(false);
            // If cancelling the follow fails, onFollowFailed puts back the followed state shown
            // before the tap.
            bookmarkRepository.cancelFollow(id)
                    .doOnError(this::onFollowFailed)
                    .subscribe(followers -> updateFollowersText(followers), error -> { });
        } else {
            bookmark.setFollowed(true);
            followButton.setText(R.string.followed);
            followButton.setSelected(true);
            // If following fails, onUnfollowFailed resets the button and the model to not
            // followed.
            bookmarkRepository.follow(id)
                    .doOnError(this::onUnfollowFailed)
                    .subscribe(followers -> updateFollowersText(followers), error -> { });
        }
    }

    void showReloadProgress() {
        mLoadingProgressBar.setVisibility(View.VISIBLE);
    }

    void hideReloadProgress() {
        mLoadingProgressBar.setVisibility(View.GONE);
    }

    /**
     * Restores the followed state on the model, the text and the selected flag together, so all
     * three stay in step.
     */
    void onFollowFailed(Throwable error) {
        bookmark.setFollowed(true);
        followButton.setText(R.string.followed);
        followButton.setSelected(true);
    }

    void onUnfollowFailed(Throwable error) {
        bookmark.setFollowed(false);
        followButton.setText(R.string.follow);
        followButton.setSelected(false);
    }

    private void updateFollowersText(int followers) {
        followersTextView.setText(getString(R.string.archive_follow_info_format, followers));
    }

    private void showDeleteConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.delete_confirm_title);
        builder.setMessage(R.string.delete_confirm_desc);
        // Deletion starts only from the positive button; the negative button has no listener and
        // just closes the dialog.
        builder.setPositiveButton(R.string.confirm, this::onDeleteConfirmed);
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    void onDeleteConfirmed(DialogInterface dialog, int which) {
        bookmarkRepository.deleteBookmark(bookmark.getId())
                .doOnSubscribe(this::showDeleteProgress)
                .doOnTerminate(this::hideDeleteProgress)
                .subscribe(this::onDeleted, this::onDeleteFailed);
    }

    void showDeleteProgress() {
        mLoadingProgressBar.setVisibility(View.VISIBLE);
    }

    void hideDeleteProgress() {
        mLoadingProgressBar.setVisibility(View.GONE);
    }

    void onDeleted(Object response) {
        handleDelete();
    }

    void onDeleteFailed(Throwable error) {
        // ErrorHandler.handle is given handleError as its callback, so delete errors reach the
        // same toast and logout handling as load errors.
        ErrorHandler.handle(error, this::handleError);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void handleDelete() {
        // The receiver is dropped before the broadcast so this finishing activity does not reload
        // its own deleted collection, while other listeners still learn of the change.
        unregisterReceiver(changeReceiver);
        changeReceiver = null;
        sendBroadcast(new Intent("com.garvotro.app.ACTION_BOOKMARK_CHANGED"));
        finish();
    }

    public void handleError(APIException error) {
        // Any code other than these two is ignored; an expired session (CODE_3000000) logs out,
        // tells other screens by broadcast, and closes this one.
        switch (error.getCode()) {
            case ErrorCodes.CODE_65534:
                ToastUtils.show(R.string.network_error);
                break;
            case ErrorCodes.CODE_3000000:
                accountManager.logout();
                ToastUtils.show(R.string.login_expire);
                sendBroadcast(new Intent("com.garvotro.app.ACTION_ACCOUNT_CHANGED"));
                finish();
                break;
        }
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // Only success gives feedback; cancelled or failed Weibo shares are silent.
        if (baseResponse.errCode == com.sina.weibo.sdk.constant.WBConstants.ErrorCode.ERR_OK) {
            ToastUtils.show(R.string.share_completed);
        }
    }
}
