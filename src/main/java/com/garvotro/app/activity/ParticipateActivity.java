/*
 * Shows a form for signing up to the event passed in the intent and submits it through
 * ActivityRepository from the toolbar's submit item. Two text watchers recompute whether name and
 * mobile are both filled and invalidate the menu, which makes onCreateOptionsMenu enable or
 * disable submit. A successful submission shows a toast and finishes with RESULT_OK for the caller
 * that used start.
 */
package com.garvotro.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.service.ActivityRepository;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.ToastUtils;
import com.garvotro.app.model.persistent.ActivityModel;

public class ParticipateActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_mobile)
    EditText editMobile;
    @BindView(R.id.edit_email)
    EditText editEmail;
    @BindView(R.id.edit_sns)
    EditText editSnS;

    private ActivityRepository participateService;
    /**
     * Read by onCreateOptionsMenu. It starts false, so submit stays disabled until the watchers
     * see both required fields filled.
     */
    private boolean submitEnabled = false;
    private ActivityModel activityModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be supplied by start; without it the model is null and submitting throws when
        // reading its id.
        activityModel = getIntent().getParcelableExtra("activity");
        participateService = new ActivityRepository(this);
        setContentView(R.layout.activity_participate);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        ButterKnife.bind(this);

        mToolbar.setNavigationIcon(R.drawable.v6_ic_cancel);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only name and mobile are watched; email and the SNS field are sent as typed, even when
        // empty.
        editName.addTextChangedListener(new TextChangeWatcher());
        editMobile.addTextChangedListener(new TextChangeWatcher());
    }

    private void submitParticipation() {
        participateService.participateActivity(activityModel.getId(), activityModel.getSlug(), editName.getText().toString(),
                editMobile.getText().toString(), editEmail.getText().toString(), editSnS.getText().toString(), "")
            .subscribe(rawResponseBodyResponse -> {
                ToastUtils.showToastRes(R.string.participate_success);
                // RESULT_OK reaches the caller's onActivityResult with the request code it gave to
                // start.
                setResult(Activity.RESULT_OK);
                finish();
            }, ErrorHandler::handle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.submit:
            submitParticipation();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        // Runs again on every supportInvalidateOptionsMenu call, so the item's enabled state
        // always mirrors submitEnabled.
        menu.findItem(R.id.submit).setEnabled(submitEnabled);
        return true;
    }

    public static void start(Activity context, ActivityModel model, int requestCode) {
        Intent intent = new Intent(context, ParticipateActivity.class);
        intent.putExtra("activity", model);
        context.startActivityForResult(intent, requestCode);
    }

    // Enables submit only when both name and mobile are filled in
    private class TextChangeWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Both fields are re-read instead of using s, so the same class serves either field:
            // clearing mobile after both were filled sets the flag false.
            submitEnabled = !TextUtils.isEmpty(editName.getText().toString()) && !TextUtils
                .isEmpty(editMobile.getText().toString());

            ParticipateActivity.this.supportInvalidateOptionsMenu();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
