/*
 * Lets the user edit a text, prefilled from the "content" extra, and sends it through the Weibo
 * share SDK when the publish menu item is picked. The SDK API object is created and registered in
 * onCreate. share then uses it: it trims the text unless the checkbox is ticked, wraps it in a
 * multi-message request and closes the screen.
 */
package com.garvotro.app.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

/*
 * Posts a text ("content", editable) to Weibo through the Weibo app. Unless a long post is asked
 * for, the text is cut to Weibo's 140 characters.
 */
public class WeiboShareActivity extends BaseActivity {

    /**
     * The limit counts Java chars, so it is in UTF-16 units rather than visible characters.
     */
    private static final int WEIBO_LENGTH = 140;

    Toolbar mToolbar;
    EditText mEditTextContent;
    ProgressBar mProgressBar;
    CheckBox mCheckBoxWithLongWeibo;

    private IWeiboShareAPI weiboApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weibo_share);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mEditTextContent.setText(getIntent().getStringExtra("content"));
        weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        // Registration happens once, here, before any menu action can reach share.
        weiboApi.registerApp();
    }

    private void share() {
        String text = mEditTextContent.getText().toString();
        // With the checkbox clear, a 200-char text keeps only chars 0 to 139. With the box ticked,
        // or with 140 chars or fewer, the text goes out whole.
        if (!mCheckBoxWithLongWeibo.isChecked() && text.length() > WEIBO_LENGTH) {
            text = text.substring(0, WEIBO_LENGTH);
        }
        TextObject textObject = new TextObject();
        textObject.text = text;
        WeiboMultiMessage message = new WeiboMultiMessage();
        message.textObject = textObject;
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds, as a string, serves as the request's transaction
        // value.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = message;
        weiboApi.sendRequest(this, request);
        // The screen closes right after sendRequest and does not wait for any reply.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_publish, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == R.id.publish) {
            share();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
