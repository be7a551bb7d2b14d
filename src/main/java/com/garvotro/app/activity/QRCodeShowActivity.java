/*
 * Shows the signed-in user's avatar, name and a QR code built from that user's URL. onCreate
 * injects dependencies and then sets the layout, which leads into onContentChanged to bind views
 * and fill them from the current user. The QR code waits for a one-shot pre-draw listener, because
 * the container has no width or height before layout. That listener sizes the QR image view and
 * calls renderQrCode, which builds a bitmap of the same size.
 */
package com.garvotro.app.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.util.UrlUtils;

public class QRCodeShowActivity extends SwipeBackActivity {
    com.squareup.picasso.Picasso imageLoader;

    UserStore userSession;

    @BindView(R.id.iv_avatar)
    ImageView mImageViewAvatar;

    @BindView(R.id.iv_qr_code)
    ImageView mImageViewQRCode;

    @BindView(R.id.tv_name)
    TextView mTextViewNickname;

    @BindView(R.id.layout_container)
    View mLayoutContainer;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before setContentView, since setContentView leads into
        // onContentChanged, which reads userSession and imageLoader.
        component().inject(this);
        setContentView(R.layout.activity_qr_show);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        UserModel userModel = userSession.getCurrentUser();

        String url = userModel.getAvatarUrl();
        String nickname = userModel.getName();

        imageLoader.load(url)
                .into(mImageViewAvatar);

        mTextViewNickname.setText(nickname);

        ViewTreeObserver viewTreeObserver = mLayoutContainer.getViewTreeObserver();
        // Adding a listener to a dead observer throws, so the listener is only registered while
        // the observer is alive.
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){
                @Override
                public boolean onPreDraw() {
                    ViewTreeObserver viewTreeObserver = mLayoutContainer.getViewTreeObserver();
                    if (viewTreeObserver.isAlive()) {
                        // Removing itself first makes the sizing run once, on the first frame,
                        // instead of on every draw.
                        viewTreeObserver.removeOnPreDrawListener(this);
                    }
                    int w = mLayoutContainer.getWidth();
                    int h = mLayoutContainer.getHeight();
                    int smallSide = w > h ? h : w;
                    // The QR view is a square of five eighths of the container's shorter side; a
                    // 1080 by 1920 container gives 1080 * 5 / 8 = 675.
                    int size = (int) (smallSide * 5d / 8);
                    ViewGroup.LayoutParams layoutParams = mImageViewQRCode.getLayoutParams();
                    layoutParams.width = size;
                    layoutParams.height = size;
                    renderQrCode();
                    mImageViewQRCode.requestLayout();
                    // Returning false cancels this draw, so the frame is drawn again after
                    // requestLayout applies the new size.
                    return false;
                }
            });
        }
    }

    private void renderQrCode() {
        int w = mLayoutContainer.getWidth();
        int h = mLayoutContainer.getHeight();

        int smallSide = w > h ? h : w;
        // Same sizing as the pre-draw listener, so the bitmap matches the view's new width and
        // height in pixels.
        int size = (int) (smallSide * 5d / 8);

        Bitmap qrcodeBitmap = UrlUtils.createQRCode(
                UrlUtils.normalizeUrl(userSession.getCurrentUser().getUrl()),
                size,
                size);

        mImageViewQRCode.setImageBitmap(qrcodeBitmap);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
