/*
 * Lets the user type a question title, searches existing questions as they type and lists the
 * matches with paging. Each text change posts a delayed message to the handler, which runs
 * loadQuestions with refresh set. Scrolling to the end calls onLoadMore, which fetches the next
 * page for the same text. Results from the repository's observable land in renderResults, which
 * replaces or appends adapter items and turns off further paging when the page has no next. On
 * finish the typed title is handed back to the caller as the result.
 */
package com.garvotro.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.exception.ErrorCodes;
import com.garvotro.app.model.persistent.QuestionModel;
import com.garvotro.app.service.SearchService;
import com.garvotro.app.response.ListData;
import com.garvotro.app.util.ResponseChecker;
import com.garvotro.app.util.ToastUtils;
import com.garvotro.app.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class SearchQuestionActivity extends SwipeBackActivity implements LoadMoreListView.OnLoadMoreListener {

  @BindView(R.id.toolbar)
  Toolbar mToolbar;
  @BindView(R.id.tv_search_hint)
  TextView mTextViewSearchHint;
  @BindView(android.R.id.list)
  LoadMoreListView mLoadMoreListView;
  @BindView(R.id.et_title)
  EditText mEditTextTitle;

  private SearchQuestionListAdapter adapter;
  private SearchService repository;

  /**
   * Created with no looper argument, so it runs on the thread that builds the activity; each
   * message carries the search text and starts a fresh first-page search.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      String text = (String) msg.obj;
      loadQuestions(true, text);
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The adapter must exist before setContentView, because that call triggers onContentChanged,
    // which hands the adapter to the list.
    adapter = new SearchQuestionListAdapter(this);
    repository = new SearchService(this);

    setContentView(R.layout.activity_search_question);
  }

  @Override
  public void onContentChanged() {
    super.onContentChanged();

    ButterKnife.bind(this);

    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    mEditTextTitle.addTextChangedListener(new SearchTextWatcher());

    mLoadMoreListView.setAdapter(adapter);
    mLoadMoreListView.setOnItemClickListener(adapter);
    mLoadMoreListView.setOnLoadMoreListener(this);
  }

  /**
   * A refresh clears the list's no-more flag so paging works again for the new key; the repository
   * is told whether this is a first page or a following one.
   */
  private void loadQuestions(final boolean refresh, String key) {
    if (refresh) {
      mLoadMoreListView.setNoMoreLoad(false);
    }
    repository.search(refresh, key, "question")
            .subscribe(data -> handleResult(refresh, data), this::handleError);
  }

  void handleResult(boolean refresh, ListData<QuestionModel> data) {
    renderResults(data, refresh);
  }

  /**
   * Only an APIException from ResponseChecker.check is handled here: code 65534 shows the
   * network-error string, and any other code shows the exception message.
   */
  final void handleError(Throwable throwable) {
    try {
      ResponseChecker.check(throwable);
    } catch (APIException e) {
      switch (e.getCode()) {
        case ErrorCodes.CODE_65534:
          ToastUtils.show(R.string.network_error);
          break;
        default:
          ToastUtils.show(e.getMessage());
          break;
      }
    }
  }

  private void renderResults(ListData<QuestionModel> data, boolean refresh) {
    mLoadMoreListView.setVisibility(View.VISIBLE);
    mTextViewSearchHint.setVisibility(View.VISIBLE);

    List<QuestionModel> models = data.rows;
    int next = data.page.getNext();
    // Rows are copied into a fresh list before being handed to the adapter.
    List<QuestionModel> questions = new ArrayList<>();
    for (QuestionModel model : models) {
      questions.add(model);
    }

    if (refresh) {
      adapter.replaceItems(questions);
    } else {
      adapter.appendItems(questions);
    }
    // A next page of 0 marks the last page, so the list stops asking for more.
    if (next == 0) {
      mLoadMoreListView.setNoMoreLoad(true);
    }
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onLoadMore(AbsListView view) {
    // Skips the request while a search is still running, so the same page is not fetched twice.
    if (!repository.isLoading()) {
      loadQuestions(false, mEditTextTitle.getText().toString());
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops any pending delayed search so it cannot run against a destroyed activity.
    handler.removeCallbacksAndMessages(null);
  }


  @Override
  public void finish() {
    String title = mEditTextTitle.getText().toString();
    // An empty title cancels; otherwise the text goes back under the result extra with RESULT_OK.
    if (TextUtils.isEmpty(title)) {
      setResult(Activity.RESULT_CANCELED);
    } else {
      Intent intent = new Intent();
      intent.putExtra("result", title);
      setResult(Activity.RESULT_OK, intent);
    }
    super.finish();
  }

  private class SearchTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // debounce: only the last change within 700 ms triggers a search
      String key = s.toString();
      Message msg = handler.obtainMessage();
      msg.obj = key;
      handler.removeCallbacksAndMessages(null);
      handler.sendMessageDelayed(msg, 700);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
  }

}
