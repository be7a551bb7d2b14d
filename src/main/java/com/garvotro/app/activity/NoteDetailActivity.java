/*
 * Configures the web view and progress bar through NewsDetailActivity.initWebView, then fetches
 * the note by the id taken from the passed extra. show() sets the title and loads the note's URL
 * after passing it through UrlUtils.normalizeUrl.
 */
package com.garvotro.app.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.garvotro.app.R;
import com.garvotro.app.model.persistent.NoteModel;
import com.garvotro.app.service.NoteService;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.UrlUtils;

/*
 * A note (extra "note", known at least by id): loads the note and shows its page.
 */
public class NoteDetailActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        component().inject(this);
        setContentView(R.layout.activity_web_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        mWebView = findViewById(R.id.webview_content);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        NewsDetailActivity.initWebView(mWebView, (ProgressBar) findViewById(R.id.progressbar));

        NoteModel note = getIntent().getParcelableExtra("note");
        // Only the id of the passed note is read; title and URL come from the fetched detail.
        new NoteService(this).getNoteDetail(note.getId()).subscribe(this::show, ErrorHandler::handle);
    }

    private void show(NoteModel note) {
        setTitle(note.getTitle());
        // This is the same normalizeUrl helper that SchemeActivity applies to site-relative paths.
        mWebView.loadUrl(UrlUtils.normalizeUrl(note.getUrl()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy runs.
        mWebView.destroy();
        super.onDestroy();
    }
}
