/*
 * Builds the rows of the share sheet that send a post to an outside service, one row per
 * InnerSocialShareItem. The constructor sets up the QQ, Weibo and WeChat SDK handles and a shared
 * thumbnail bitmap once. Every ViewHolder is an inner class, so it reads those same provider
 * fields. Binding a row shows its icon and label and keeps the item. Tapping the row branches on
 * the item's type string and builds a service-specific request from the item's title, link and
 * excerpt. The copy and open-in-browser rows also dismiss the sheet when one was given.
 */
package com.garvotro.app.adapter.viewprovider;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evernote.client.android.EvernoteSession;
import com.garvotro.app.R;
import com.garvotro.app.activity.BrowserActivity;
import com.garvotro.app.service.oauth.EvernoteShare;
import com.garvotro.app.service.oauth.PocketLogin;
import com.garvotro.app.util.ToastUtils;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.model.item.InnerSocialShareItem;
import com.garvotro.app.sheetdialog.ShareBottomSheetFragment;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.util.UUID;

import me.drakeet.multitype.ItemViewBinder;

/**
 * {@link com.garvotro.app.sheetdialog.ShareBottomSheetFragment} 的 provider.
 */
public class InnerSocialShareViewProvider extends ItemViewBinder<InnerSocialShareItem, RecyclerView.ViewHolder> {

    private final String logTag = "InnerSocialShareView";

    /**
     * Passed to both createWXAPI and registerApp, so the API handle and the registration use the
     * same app id.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Decoded once in configureSdks. It is attached as the thumbnail of the WeChat and Weibo
     * web-page messages.
     */
    private Bitmap shareThumb;

    // 微信分享相关
    private IWXAPI wxApi;

    private IWeiboShareAPI weiboApi;

    private Tencent tencent;

    /**
     * Used to launch share screens and activities and to read preferences. Taps use it rather than
     * the clicked view's context, except for reading string resources.
     */
    private Activity activity;

    /**
     * May be null. Only the copy and open-in-browser actions dismiss it, and both check for null
     * first.
     */
    private ShareBottomSheetFragment sheetFragment;

    public InnerSocialShareViewProvider(Activity activity, ShareBottomSheetFragment sf) {
        super();
        this.activity = activity;
        this.sheetFragment = sf;

        // The SDK objects are created with the application context rather than the activity
        // itself.
        configureSdks(activity.getApplicationContext());
    }

    /**
     * Creates the three SDK handles and the thumbnail. It must run before any row is tapped,
     * because onClick dereferences wxApi, weiboApi and tencent directly.
     */
    public void configureSdks(Context context) {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);

        weiboApi = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
        // Weibo registration always runs. WeChat registration below is skipped when the WeChat app
        // is missing, and onClick checks installation again before every WeChat share.
        weiboApi.registerApp();

        shareThumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_share_icon);

        wxApi = WXAPIFactory.createWXAPI(context, WX_APP_ID);
        if (wxApi.isWXAppInstalled()) {
            wxApi.registerApp(WX_APP_ID);
        }
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return createViewHolder(layoutInflater, viewGroup);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull InnerSocialShareItem item) {
        // The cast relies on every holder coming from createViewHolder below, which always returns
        // this provider's ViewHolder.
        bindItem((ViewHolder) viewHolder, item);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // Passing false for attachToRoot lets the RecyclerView add the row itself, while the
        // parent still supplies the layout params.
        View view = layoutInflater.inflate(R.layout.item_social_share, viewGroup, false);
        return new ViewHolder(view);
    }

    protected void bindItem(@NonNull ViewHolder viewHolder, @NonNull InnerSocialShareItem item) {
        viewHolder.bind(item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_avatar)
        ImageView mImageView;
        @BindView(R.id.tv_title)
        TextView mTextViewTitle;

        /**
         * Set by bind and read by onClick. It always holds whichever item was bound last, so a
         * recycled row shares the right item.
         */
        InnerSocialShareItem item;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(InnerSocialShareItem item) {
            mImageView.setImageDrawable(item.mDrawable);
            mTextViewTitle.setText(item.mSocialTitle);

            this.item = item;

            // The holder is its own listener. Setting it again on each rebind just replaces the
            // same listener.
            itemView.setOnClickListener(this);
        }

        /**
         * Dispatches on item.mType, and unknown types fall to default and do nothing. shareText
         * feeds QQ and Twitter, and weiboShareText feeds only Weibo. Both are built up front for
         * every tap.
         */
        @Override
        public void onClick(View v) {
            Context context = v.getContext();
            String shareItem = item.mType;
            String title = item.mTitle;
            String shareUrl = item.mLink;
            String desc = item.mExcerpt;

            String shareText = context.getString(R.string.format_share_text, title, shareUrl);
            String weiboShareText = context.getString(R.string.format_share_weibo_text, title);
            switch (shareItem) {
                case "wechat":
                    // When WeChat is absent, the toast is shown and break leaves the switch, so no
                    // request is built.
                    if (!wxApi.isWXAppInstalled()) {
                        ToastUtils.showToastRes(R.string.wechat_not_installed);
                        break;
                    }
                    WXWebpageObject webPage = new WXWebpageObject();
                    webPage.webpageUrl = shareUrl;
                    WXMediaMessage wxMediaMessage = new WXMediaMessage(webPage);
                    // The title gets a fixed site suffix, while the description is the raw
                    // excerpt.
                    wxMediaMessage.title = title + " - ExampleSite";
                    wxMediaMessage.description = desc;
                    wxMediaMessage.setThumbImage(shareThumb);
                    SendMessageToWX.Req request = new SendMessageToWX.Req();
                    // The transaction id is the current time in milliseconds and tags this request
                    // to the SDK.
                    request.transaction = String.valueOf(System.currentTimeMillis());
                    request.message = wxMediaMessage;
                    // WXSceneSession sends to a chat. The timeline branch below is identical
                    // except that it uses WXSceneTimeline.
                    request.scene = SendMessageToWX.Req.WXSceneSession;
                    wxApi.sendReq(request);
                    break;
                case "wechatTimeline":
                    if (!wxApi.isWXAppInstalled()) {
                        ToastUtils.showToastRes(R.string.wechat_not_installed);
                        break;
                    }
                    WXWebpageObject webPage2 = new WXWebpageObject();
                    webPage2.webpageUrl = shareUrl;
                    WXMediaMessage wxMediaMessage2 = new WXMediaMessage(webPage2);
                    wxMediaMessage2.title = title + " - ExampleSite";
                    wxMediaMessage2.description = desc;
                    wxMediaMessage2.setThumbImage(shareThumb);
                    SendMessageToWX.Req request2 = new SendMessageToWX.Req();
                    request2.transaction = String.valueOf(System.currentTimeMillis());
                    request2.message = wxMediaMessage2;
                    request2.scene = SendMessageToWX.Req.WXSceneTimeline;
                    wxApi.sendReq(request2);
                    break;
                case "weibo":
                    if (!weiboApi.isWeiboAppInstalled()) {
                        ToastUtils.showToastRes(R.string.weibo_not_installed);
                        break;
                    }
                    WebpageObject weiboMediaObject = new WebpageObject();
                    // A fresh random UUID gives each Weibo media object its own identifier.
                    weiboMediaObject.identify = UUID.randomUUID().toString();
                    weiboMediaObject.title = title;
                    weiboMediaObject.description = desc;
                    weiboMediaObject.actionUrl = shareUrl;
                    weiboMediaObject.setThumbImage(shareThumb);

                    TextObject weiboTextObject = new TextObject();
                    weiboTextObject.text = weiboShareText;

                    WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();
                    // The Weibo message carries two parts: the short Weibo text, and the web-page
                    // card with the title, excerpt, link and thumbnail.
                    weiboMultiMessage.textObject = weiboTextObject;
                    weiboMultiMessage.mediaObject = weiboMediaObject;

                    SendMultiMessageToWeiboRequest weiboRequest = new SendMultiMessageToWeiboRequest();
                    weiboRequest.transaction = String.valueOf(System.currentTimeMillis());
                    weiboRequest.multiMessage = weiboMultiMessage;
                    weiboApi.sendRequest(activity, weiboRequest);
                    break;
                case "qq":
                    // Unlike WeChat and Weibo, this branch checks no installation. The image is a
                    // fixed remote URL rather than the local thumbnail, and the summary is the
                    // combined title-and-link text.
                    final Bundle params = new Bundle();
                    //这条分享消息被好友点击后的跳转URL。
                    params.putString("targetUrl", shareUrl);
                    //分享的标题。
                    params.putString("title", title);
                    //分享的图片URL
                    params.putString("imageUrl", "http://static.example/global/img/touch-icon.png");
                    //分享的消息摘要
                    params.putString("summary", shareText);
                    // Success and error show toasts, while cancel does nothing.
                    tencent.shareToQQ(activity, params, new IUiListener() {
                        @Override
                        public void onComplete(Object o) {
                            ToastUtils.showToast("分享成功");
                        }

                        @Override
                        public void onError(UiError uiError) {
                            ToastUtils.showToast("分享失败");
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    break;
                case "twitter":
                    // Twitter gets only shareText, with no separate title or thumbnail, and the
                    // composer intent is started directly.
                    Intent twitterIntent = new TweetComposer.Builder(activity)
                            .text(shareText)
                            .createIntent();
                    activity.startActivity(twitterIntent);
                    break;
                case "evernote":
                    // When Evernote is not logged in, the tap only starts authentication and
                    // shares nothing. The user taps again after logging in.
                    if (!EvernoteSession.getInstance().isLoggedIn()) {
                        EvernoteSession.getInstance().authenticate(activity);
                        break;
                    }
                    // Reuses the share format with the excerpt in place of the title. The note
                    // body therefore holds the excerpt and link, and the note title holds the
                    // title plus the site suffix.
                    String evernoteText = context.getString(R.string.format_share_text, desc, shareUrl);

                    EvernoteShare evernoteShare = new EvernoteShare();
                    evernoteShare.shareToEvernote(title + " - ExampleSite", evernoteText);
                    break;
                case "pocket":
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);

                    // TextUtils.isEmpty treats both a missing (null) token and an empty one as not
                    // logged in, which sends the tap to the login branch.
                    String pocketToken = sharedPreferences.getString("KEY_POCKET_TOKEN", null);
                    if (!TextUtils.isEmpty(pocketToken)) {
                        PocketLogin pocketLogin = new PocketLogin(activity);
                        // The result arrives in the lambda. Status 1 counts as success and any
                        // other status as failure. Stream errors go to ErrorHandler.handle.
                        pocketLogin.addToPocket(shareUrl, title, pocketToken)
                                .subscribe(
                                        pocketData -> {
                                            String message;
                                            if (pocketData.getStatus() == 1) {
                                                message = "分享成功";
                                            } else {
                                                message = "分享失败";
                                            }
                                            ToastUtils.showToast(message);
                                        },
                                        ErrorHandler::handle
                                );
                    } else {
                        // 未登录 Pocket 时先获取 request token 再打开授权页
                        PocketLogin pocketLogin = new PocketLogin(activity);
                        pocketLogin.requestToken()
                                .subscribe(
                                        pocketData -> {
                                            // Built from PocketLogin.url, the returned code as
                                            // request_token, and the app's custom redirect scheme.
                                            String authorizeUrl = PocketLogin.url + "/auth/authorize?request_token=" + pocketData.getCode()
                                                    + "&redirect_uri=pocketappYOUR_POCKET_APP_ID:authorization";
                                            Uri uri = Uri.parse(authorizeUrl);
                                            Intent pocketLoginIntent = new Intent(Intent.ACTION_VIEW, uri);
                                            // setClass makes the intent explicit, so it opens the
                                            // app's BrowserActivity even though ACTION_VIEW and a
                                            // data URI are set. The URL is also passed as KEY_URL,
                                            // and the code is passed separately.
                                            pocketLoginIntent.setClass(activity, BrowserActivity.class);
                                            pocketLoginIntent.putExtra("KEY_URL", authorizeUrl);
                                            pocketLoginIntent.putExtra("code", pocketData.getCode());
                                            // Request code 501 lets the activity's result handler
                                            // recognise this Pocket login. Nothing here retries
                                            // the share after authorising.
                                            activity.startActivityForResult(pocketLoginIntent, 501);
                                        },
                                        ErrorHandler::handle
                                );
                    }
                    break;
                case "copy":
                    ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Only the link goes to the clipboard, under the label "link". The title is
                    // not copied.
                    ClipData clipData = ClipData.newPlainText("link", shareUrl);
                    clipboardManager.setPrimaryClip(clipData);
                    ToastUtils.showToast("链接已复制到剪贴板");
                    if (sheetFragment != null) {
                        sheetFragment.dismiss();
                    }
                    break;
                case "forweb":
                    // An implicit ACTION_VIEW on the link, so the system chooses which app opens
                    // it.
                    Intent openWebIntent = new Intent();
                    openWebIntent.setAction(Intent.ACTION_VIEW);
                    openWebIntent.setData(Uri.parse(shareUrl));
                    activity.startActivity(openWebIntent);
                    if (sheetFragment != null) {
                        sheetFragment.dismiss();
                    }
                    break;
                default:
                    break;

            }
        }
    }
}
