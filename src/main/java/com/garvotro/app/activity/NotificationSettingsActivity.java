/*
 * Shows a screen of notification switches, fills them from the settings fetched through
 * NotificationSettingsService and sends them back whenever the user toggles one. Setting the
 * content view runs onContentChanged, which binds the views, styles the toolbar and starts the
 * load. The loaded model is then mapped onto the switches by applySettings. Every switch change
 * reschedules a single Handler message, so saveSettings reads all eight switches and posts one
 * update 100 ms after the last toggle.
 */
package com.garvotro.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.garvotro.app.R;
import com.garvotro.app.service.NotificationSettingsService;
import com.garvotro.app.util.AppBarAlphaBinder;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.model.persistent.NotificationSettingsModel;

import java.util.HashMap;
import java.util.Map;

public class NotificationSettingsActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private NotificationSettingsService settingsService;

    @BindView(R.id.layout_collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;

    @BindView(R.id.switch_answer)
    SwitchCompat mSwitchAnswer;
    @BindView(R.id.switch_follow)
    SwitchCompat mSwitchFollow;
    @BindView(R.id.switch_rank)
    SwitchCompat mSwitchRank;
    @BindView(R.id.switch_chat)
    SwitchCompat mSwitchChat;
    @BindView(R.id.switch_comment)
    SwitchCompat mSwitchComment;
    @BindView(R.id.switch_invite)
    SwitchCompat mSwitchInvite;
    @BindView(R.id.switch_disturb)
    SwitchCompat mSwitchDisturb;
    @BindView(R.id.switch_live)
    SwitchCompat mSwitchLive;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Built without a Looper argument, so it posts to the thread that constructs the activity, the
     * main thread. Its only message, whatever its what value, triggers a full save.
     */
    private Handler saveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            saveSettings();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before setContentView, because that call runs onContentChanged, which calls
        // loadSettings on this service.
        settingsService = new NotificationSettingsService(this);
        setContentView(R.layout.activity_notification_settings);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        // Binding happens here rather than in onCreate because this callback fires once the layout
        // is set; the switch fields are null until it runs.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mCollapsingToolbarLayout.setExpandedTitleColor(ContextCompat.getColor(this, R.color.text_black));
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(this, R.color.text_black));
        AppBarAlphaBinder.bindAlphaToScroll((AppBarLayout) ButterKnife.findById(this, R.id.appbar), ButterKnife.findById(this, R.id.layout_line));

        loadSettings();
    }

    private void loadSettings() {
        // An error goes to ErrorHandler and leaves the switches in their layout state.
        settingsService.getSettings()
                .subscribe(notificationSettingsModel -> applySettings(notificationSettingsModel), ErrorHandler::handle);
    }

    private void applySettings(NotificationSettingsModel settingsModel) {
        // Server flags are ints and only the value 1 turns a switch on; 0, 2 or any other value
        // leaves it off.
        boolean answer = settingsModel.answer == 1;
        boolean follow = settingsModel.follow == 1;
        boolean rank = settingsModel.vote == 1;
        boolean chat = settingsModel.chat == 1;
        // One switch stands for two flags and is on if either is 1. So comment 0 with mention 1
        // shows it checked, and saveSettings then writes 1 to both.
        boolean comment = (settingsModel.comment == 1) || (settingsModel.mention == 1);
        boolean disturb = settingsModel.disturb == 1;
        boolean invite = settingsModel.invite == 1;
        boolean live = settingsModel.live == 1;

        // setChecked fires the bound change listener for each switch whose state actually changes,
        // so applying loaded values also schedules a save 100 ms later.
        mSwitchAnswer.setChecked(answer);
        mSwitchFollow.setChecked(follow);
        mSwitchRank.setChecked(rank);
        mSwitchChat.setChecked(chat);
        mSwitchComment.setChecked(comment);
        mSwitchDisturb.setChecked(disturb);
        mSwitchInvite.setChecked(invite);
        mSwitchLive.setChecked(live);
    }

    // Debounces switch changes: settings are saved shortly after the last toggle
    @Override
    @OnCheckedChanged({
            R.id.switch_answer, R.id.switch_follow, R.id.switch_rank, R.id.switch_chat,
            R.id.switch_comment, R.id.switch_invite, R.id.switch_disturb, R.id.switch_live
    })
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Dropping every pending message first keeps at most one save queued: toggling three
        // switches 50 ms apart sends a single update 100 ms after the third.
        saveHandler.removeCallbacksAndMessages(null);
        saveHandler.sendEmptyMessageDelayed(0, 100);
    }

    private void saveSettings() {
        boolean answer = mSwitchAnswer.isChecked();
        boolean follow = mSwitchFollow.isChecked();
        boolean rank = mSwitchRank.isChecked();
        boolean chat = mSwitchChat.isChecked();
        boolean comment = mSwitchComment.isChecked();
        boolean disturb = mSwitchDisturb.isChecked();
        boolean invite = mSwitchInvite.isChecked();
        boolean live = mSwitchLive.isChecked();

        // The rank switch maps to api_vote and the chat switch to api_message; each value is 1 or
        // 0.
        Map<String, Integer> settings = new HashMap<>();
        settings.put("allows[api_answer]", answer ? 1 : 0);
        settings.put("allows[api_follow]", follow ? 1 : 0);
        settings.put("allows[api_vote]", rank ? 1 : 0);
        settings.put("allows[api_message]", chat ? 1 : 0);
        settings.put("allows[api_comment]", comment ? 1 : 0);
        // Same switch value as the comment key, since applySettings folds both flags into that one
        // switch.
        settings.put("allows[api_mention]", comment ? 1 : 0);
        settings.put("allows[api_disturb]", disturb ? 1 : 0);
        settings.put("allows[api_invite]", invite ? 1 : 0);
        settings.put("allows[api_live]", live ? 1 : 0);

        // The response body is ignored and only failures are reported; the switches are not rolled
        // back on error.
        settingsService.updateSettings(settings)
                .subscribe(rawResponseBodyResponse -> { }, ErrorHandler::handle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, NotificationSettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears any queued save so saveSettings does not run after the activity is destroyed; a
        // toggle made in the last 100 ms before leaving is not sent.
        saveHandler.removeCallbacksAndMessages(null);
    }
}
