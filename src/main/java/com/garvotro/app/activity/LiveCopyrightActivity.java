package com.garvotro.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;

public class LiveCopyrightActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.layout_collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_copyright);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        // Binding happens here rather than in onCreate because this callback runs once the content
        // view is in place, so the bound fields are non-null for the setup below.
        ButterKnife.bind(this);

        mToolbar.setNavigationIcon(R.drawable.v6_ic_cancel);
        setSupportActionBar(mToolbar);
        // getSupportActionBar is non-null only after setSupportActionBar, so this order must be
        // kept.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mCollapsingToolbarLayout.setExpandedTitleColor(ContextCompat.getColor(this, R.color.text_black));
        mCollapsingToolbarLayout.setCollapsedTitleTextColor(ContextCompat.getColor(this, R.color.text_black));
        mCollapsingToolbarLayout.setTitle(getString(R.string.copyright));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            // With home-as-up enabled, the navigation icon reports android.R.id.home. Other items
            // fall through to the superclass.
            case android.R.id.home:
                finish();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Launches a new instance each call, with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LiveCopyrightActivity.class);
        context.startActivity(intent);
    }

}
