/*
 * Shows and changes which of three social accounts, weibo, google and github, are linked to the
 * user. After the layout is set, onContentChanged binds the views and asks SettingsService for the
 * current status, ticking each switch from the returned map. A tap on a switch reads its new
 * checked state and calls bind or unbind on the service for that channel. The progress bar is
 * visible while each request runs, and API errors are shown as a toast.
 */
package com.garvotro.app.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.service.SettingsService;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.ToastUtils;

import java.util.Map;
import java.util.Set;

public class SNSShowActivity extends SwipeBackActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.switch_weibo)
    SwitchCompat mSwitchWeibo;

    @BindView(R.id.switch_google)
    SwitchCompat mSwitchGoogle;

    @BindView(R.id.switch_github)
    SwitchCompat mSwitchGithub;

    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    private SettingsService snsService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before setContentView because onContentChanged, reached from setContentView,
        // subscribes to this service.
        snsService = new SettingsService(this);
        setContentView(R.layout.activity_sns_show);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);

        // The progress bar is shown on subscribe and hidden on terminate, which covers both
        // success and error.
        snsService.fetchBindings()
            .doOnSubscribe(this::showProgress)
            .doOnTerminate(this::hideProgress)
            .subscribe(this::updateSwitches, throwable -> showError(throwable));
    }

    void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    void updateSwitches(Map<String, Boolean> bindingInfo) {
        Set<String> channels = bindingInfo.keySet();
        // Keys other than the three known channels are ignored, and a channel missing from the map
        // leaves its switch as it was.
        for (String channel : channels) {
            Boolean isBound = bindingInfo.get(channel);
            switch (channel) {
                case "weibo":
                    mSwitchWeibo.setChecked(isBound);
                    break;
                case "google":
                    mSwitchGoogle.setChecked(isBound);
                    break;
                case "github":
                    mSwitchGithub.setChecked(isBound);
                    break;
            }
        }
    }

    @Override
    @OnClick({R.id.switch_weibo, R.id.switch_google, R.id.switch_github})
    public void onClick(View view) {
        boolean isOn;
        String channel;
        // The switch has already toggled when the click arrives, so isChecked is the state the
        // user asked for: on means bind and off means unbind. Any id not matched falls to google.
        switch (view.getId()) {
            case R.id.switch_weibo:
                channel = "weibo";
                isOn = mSwitchWeibo.isChecked();
                break;
            case R.id.switch_github:
                channel = "github";
                isOn = mSwitchGithub.isChecked();
                break;
            case R.id.switch_google:
            default:
                channel = "google";
                isOn = mSwitchGoogle.isChecked();
                break;
        }
        updateBinding(channel, isOn);
    }

    private void updateBinding(String channel, boolean bind) {
        (bind ? snsService.showSns(channel) : snsService.hideSns(channel))
            .doOnSubscribe(this::showLoading)
            .doOnTerminate(this::hideLoading)
            .subscribe(result -> {}, throwable -> showError(throwable));
    }

    void showLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    void hideLoading() {
        mProgressBar.setVisibility(View.GONE);
    }

    void showError(Throwable error) {
        // showApiError receives an APIException and toasts its message.
        ErrorHandler.handle(error, this::showApiError);
    }

    void showApiError(APIException error) {
        ToastUtils.show(error.getMessage());
    }
}
