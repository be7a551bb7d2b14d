/*
 * Signs in through the QQ SDK and forwards the access token as a broadcast limited to this app,
 * not as an activity result. onCreate creates a Tencent instance and calls its a method with this
 * activity as the listener. onActivityResult passes successful result data back through Tencent.a
 * with the same listener. Every listener callback finishes the activity.
 */
package com.garvotro.app.activity.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QQAuthActivity extends Activity implements IUiListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        tencent.login(this, "get_simple_userinfo",this);
    }

    @Override
    public void onComplete(Object o) {
        JSONObject jsonObject = (JSONObject) o;
        // optString does not throw when access_token is missing from the response.
        String token = jsonObject.optString("access_token");
        Intent intent = new Intent("com.garvotro.app.ACTION_QQ_LOGIN");
        // setPackage restricts delivery to receivers inside this app's own package.
        intent.setPackage(getPackageName());
        intent.putExtra("accessToken", token);
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void onError(UiError uiError) {
        com.orhanobut.logger.Logger.d("QQ login failed", new Object[0]);
        finish();
    }

    @Override
    public void onCancel() {
        com.orhanobut.logger.Logger.d("QQ Login cancel", new Object[0]);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK data is handed back; other result codes are ignored here.
        if (resultCode == Activity.RESULT_OK) {
            Tencent.handleResultData(data, this);
        }
    }

}
