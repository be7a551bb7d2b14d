/*
 * Finishes a share once the sign-in needed for it returns through onActivityResult. Any result
 * other than RESULT_OK is ignored. After an Evernote login it shares the title and text to
 * Evernote. After a Pocket authorization it exchanges the returned code for a token, saves the
 * token in the default shared preferences, and then adds the link with that token. getInstance
 * builds a new helper on every call, so nothing carries over between calls except the saved token.
 */
package com.garvotro.app.auth;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.evernote.client.android.EvernoteSession;
import com.garvotro.app.service.oauth.EvernoteShare;
import com.garvotro.app.service.oauth.PocketLogin;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.ToastUtils;

/**
 * Finishes a share that first had to sign in to the target service (Evernote, Pocket): the
 * sharing screen hands every activity result on here together with what it shares.
 */
public class ShareHelper {
    /** Request code of the Pocket authorization page (see InnerSocialShareViewProvider). */
    public static final int REQUEST_POCKET = 501;
    /**
     * Preference key for the Pocket access token written after each code exchange.
     */
    private static final String KEY_POCKET_TOKEN = "KEY_POCKET_TOKEN";

    private final Activity activity;

    private ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public static ShareHelper getInstance(Activity activity) {
        return new ShareHelper(activity);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data,
                                     String title, String text, String link) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // This request code belongs to the Evernote SDK's login screen.
        if (requestCode == EvernoteSession.REQUEST_CODE_LOGIN) {
            new EvernoteShare().shareToEvernote(title, text);
        } else if (requestCode == REQUEST_POCKET && data != null) {
            String code = data.getStringExtra("code");
            // A missing or empty code ends the share without any message.
            if (TextUtils.isEmpty(code)) {
                return;
            }
            PocketLogin pocketLogin = new PocketLogin(activity);
            // flatMap adds the link only after the token has been obtained and saved, using that
            // fresh token. A status of 1 shows the success toast and any other status the failure
            // toast. Errors from either request go to ErrorHandler.
            pocketLogin.getAccessToken(code)
                    .flatMap(tokenData -> {
                        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                                .putString(KEY_POCKET_TOKEN, tokenData.getAccessToken()).apply();
                        return pocketLogin.addToPocket(link, title, tokenData.getAccessToken());
                    })
                    .subscribe(pocketData ->
                                    ToastUtils.showToast(pocketData.getStatus() == 1 ? "分享成功" : "分享失败"),
                            ErrorHandler::handle);
        }
    }
}
