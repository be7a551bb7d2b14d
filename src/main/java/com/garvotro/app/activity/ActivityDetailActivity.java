package com.garvotro.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvotro.app.R;
import com.garvotro.app.model.persistent.ActivityModel;
import com.garvotro.app.service.ActivityRepository;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.UrlUtils;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

/*
 * An event (extra "activity", known at least by id): banner, name, city and date, and the sign-up
 * button while sign-up is open. A finished sign-up reloads the event.
 */
public class ActivityDetailActivity extends BaseActivity {

    private static final int REQUEST_PARTICIPATE = 1;

    @Inject
    Picasso picasso;

    private ActivityRepository repository;
    private ActivityModel activity;
    private ImageView mImageViewBanner;
    private TextView mTextViewName;
    private TextView mTextViewInfo;
    private Button mButtonJoin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        component().inject(this);
        repository = new ActivityRepository(this);
        activity = getIntent().getParcelableExtra("activity");
        setContentView(R.layout.activity_activity_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mImageViewBanner = findViewById(R.id.iv_banner);
        mTextViewName = findViewById(R.id.tv_name);
        mTextViewInfo = findViewById(R.id.tv_info);
        mButtonJoin = findViewById(R.id.btn_join);
        mButtonJoin.setOnClickListener(v -> {
            if (loginChecker.requireLogin(getSupportFragmentManager())) {
                ParticipateActivity.start(this, activity, REQUEST_PARTICIPATE);
            }
        });
        load();
    }

    private void load() {
        repository.getActivityDetail(activity.getId()).subscribe(this::show, ErrorHandler::handle);
    }

    private void show(ActivityModel model) {
        activity = model;
        setTitle(model.getName());
        mTextViewName.setText(model.getName());
        mTextViewInfo.setText(String.format("%s  %s %s", nonNull(model.getCityName()),
                nonNull(model.getStartDate()), nonNull(model.getStartWeek())));
        picasso.load(UrlUtils.parseApiUri(model.getBannerUrl())).into(mImageViewBanner);
        mButtonJoin.setEnabled(model.getIsSignFinished() == 0);
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PARTICIPATE && resultCode == RESULT_OK) {
            load();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
