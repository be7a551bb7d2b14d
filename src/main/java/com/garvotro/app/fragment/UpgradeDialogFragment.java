/*
 * Presents a new-version dialog with a description and version number taken from the arguments, a
 * later button, an update-now button and a don't-remind checkbox. onViewCreated must run before
 * any click, since it binds the views and sets the version that the later button may save. Later
 * stores that version in the default shared preferences when the box is ticked, then closes the
 * dialog. Now reads an install channel from the app's manifest meta-data and opens the matching
 * store page through a view intent.
 */
package com.garvotro.app.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;

public class UpgradeDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {
    @BindView(R.id.btn_later)
    Button mButtonLater;
    @BindView(R.id.btn_now)
    Button mButtonNow;
    @BindView(R.id.tv_desc)
    TextView mTextViewDesc;
    @BindView(R.id.check_no_alert)
    CheckBox mCheckedNoAlert;

    private int version;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.AppTheme_Dialog_MinWidth);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_upgrade, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        Bundle args = getArguments();
        String desc = args.getString("desc");
        // getInt yields 0 when the key is absent, and that 0 is then what the later button would
        // save.
        version = args.getInt("version");
        mTextViewDesc.setText(desc);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        dialog.setTitle(R.string.found_new_version);
    }

    @OnClick({R.id.btn_later, R.id.btn_now})
    @Override
    public void onClick(View view) {
        Uri uri;
        switch (view.getId()) {
            case R.id.btn_later:
                // isAdded guards both branches because getContext and startActivity need an
                // attached fragment.
                if (isAdded()) {
                    boolean noAlert = mCheckedNoAlert.isChecked();
                    if (noAlert) {
                        // Only a ticked box writes ALERT_VERSION, and apply saves it
                        // asynchronously. An unticked box leaves any earlier value in place.
                        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putInt("ALERT_VERSION", version).apply();
                    }
                    dismiss();
                }
                break;
            case R.id.btn_now:
                if (isAdded()) {
                    String channel = getChannel();
                    uri = getStoreUri(channel);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    // The dialog is not dismissed on this path, so it stays open behind the store
                    // page.
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Returns the InstallChannel meta-data string, or null when it is missing or the lookup fails.
     * A manifest with no meta-data leaves metaData null, and the resulting exception is caught and
     * logged like any other.
     */
    private String getChannel() {
        String ret = null;
        try {
            Context ctx = getContext();
            PackageManager pm = ctx.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA);
            ret = appInfo.metaData.getString("InstallChannel");
        } catch (Exception e) {
            com.orhanobut.logger.Logger.d("Exception In Get Channel", e);
        }
        return ret;
    }

    private Uri getStoreUri(String channel) {
        // A switch on a null String throws, so null is turned into an empty string, which matches
        // no case and reaches the default page.
        if (channel == null) {
            // Unknown channel: use the default page
            channel = "";
        }
        Uri uri;
        // Matching is exact and case-sensitive: a listed value picks its store page, while the
        // same name in other case or any unlisted value gets the default.
        switch (channel) {
            case "wandoujia":
                uri = Uri.parse("http://www.wandoujia.com/apps/com.garvotro.app");
                break;
            case "yingyongbao":
                uri = Uri.parse("http://sj.qq.com/myapp/detail.htm?apkName=com.garvotro.app");
                break;
            case "googleplay":
                uri = Uri.parse("https://play.google.com/store/apps/details?id=com.garvotro.app");
                break;
            case "360":
                uri = Uri.parse("http://zhushou.360.cn/detail/index/soft_id/2950323?recrefer=SE_D_Example");
                break;
            case "xiaomi":
                uri = Uri.parse("http://app.xiaomi.com/details?id=com.garvotro.app");
                break;
            default:
                uri = Uri.parse("https://app-home.example/app");
        }
        return uri;
    }
}
