/*
 * Lets the user pick one or more bookmark lists and file a question, article, note or news item
 * into them. onCreate reads the item id and kind from the intent and builds one repository per
 * kind. Its setContentView call then triggers onContentChanged, which binds the views and loads
 * the first page of bookmarks, and scrolling loads later pages through onLoadMore. The submit menu
 * item sends the checked bookmark ids to the repository for that kind; on success, handleArchive
 * returns a result flag and closes the screen. Creating a bookmark in AddBookmarkActivity reloads
 * the list, and every load or archive failure ends in handleError.
 */
package com.garvotro.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.adapter.BookmarkListAdapter;
import com.garvotro.app.service.ArticleService;
import com.garvotro.app.service.BookmarkRepository;
import com.garvotro.app.service.NewsService;
import com.garvotro.app.service.NoteService;
import com.garvotro.app.service.QuestionService;
import com.garvotro.app.dialog.LoginDialogFragment2;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.exception.ErrorCodes;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.Page;
import com.garvotro.app.model.persistent.BookmarkModel;
import com.garvotro.app.response.ListData;
import com.garvotro.app.response.Response;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.ToastUtils;
import com.garvotro.app.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class AddToBookmarkActivity extends SwipeBackActivity implements View.OnClickListener,
    LoadMoreListView.OnLoadMoreListener {

  /**
   * Intent extra keys. KEY_OBJECT carries a long id and KEY_ACTION carries one of the ACTION_
   * values, which choose the repository used on submit.
   */
  public static final String KEY_OBJECT = "KEY_OBJECT";
  public static final String KEY_ACTION = "KEY_ACTION";
  public static final int ACTION_ARTICLE = 1;
  public static final int ACTION_QUESTION = 0;
  public static final int ACTION_NOTE = 2;

  /**
   * The kind of item being filed, read once in onCreate. It defaults to ACTION_ARTICLE when the
   * intent has no KEY_ACTION.
   */
  private int action;
  public static final int ACTION_NEWS = 3;
  /**
   * Filled by the component injection in onCreate rather than by a constructor. handleError uses
   * it to log out.
   */
  UserStore accountManager;
  /**
   * These ButterKnife fields are only valid after onContentChanged has called bind.
   */
  @BindView(android.R.id.list) LoadMoreListView mBookmarkListView;
  @BindView(R.id.tv_create_bookmark) TextView mAddBookmarkTextView;
  @BindView(R.id.progressbar) ContentLoadingProgressBar mContentLoadingProgressBar;
  @BindView(R.id.toolbar) Toolbar mToolBar;
  private BookmarkListAdapter bookmarkAdapter;
  private BookmarkRepository bookmarkApi;
  /**
   * Id of the item being filed, 0 when the extra is absent. It is also passed to every
   * loadBookmarks call.
   */
  private Long objectId;
  private QuestionService questionArchiver;
  private ArticleService articleArchiver;
  private NoteService noteArchiver;
  private NewsService newsArchiver;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection comes first so accountManager is already set before any load can fail and reach
    // handleError.
    this.component().inject(this);
    bookmarkApi = new BookmarkRepository(this);
    questionArchiver =  new QuestionService(this);
    articleArchiver =  new ArticleService(this);
    noteArchiver =  new NoteService(this);
    newsArchiver =  new NewsService(this);

    Intent intent = getIntent();
    objectId = intent.getLongExtra(KEY_OBJECT, 0);
    action = intent.getIntExtra(KEY_ACTION, ACTION_ARTICLE);
    // Kept last because setting the content view calls onContentChanged, which needs objectId,
    // action and bookmarkApi already assigned.
    setContentView(R.layout.activity_add_to_bookmark);
  }

  @Override
  public void onContentChanged() {
    super.onContentChanged();

    // Binding happens here rather than in onCreate because the views only exist once the layout
    // has been set.
    ButterKnife.bind(this);

    setSupportActionBar(mToolBar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    bookmarkAdapter = new BookmarkListAdapter(this, mBookmarkListView);
    mBookmarkListView.setAdapter(bookmarkAdapter);
    mBookmarkListView.setOnLoadMoreListener(this);

    mAddBookmarkTextView.setOnClickListener(this);

    // The true flag is passed for the first load and for reloads, and false for later pages. The
    // spinner shows on subscribe, and finishListLoading hides it whether the load succeeds or
    // fails.
    bookmarkApi.getMyArchiveList(true,objectId)
        .doOnSubscribe(mContentLoadingProgressBar::show)
        .doOnTerminate(this::finishListLoading)
        .subscribe(this::showBookmarkPage, this::showBookmarkListError);
  }

  void finishListLoading() {
    mContentLoadingProgressBar.hide();
    mBookmarkListView.finishLoading();
  }


  void showBookmarkListError(Throwable throwable) {
    ErrorHandler.handle(throwable, this::handleError);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    switch (item.getItemId()) {
      case android.R.id.home:

        finish();
        return true;
      case R.id.submit:
        // The checked positions come from the list view's choice mode; the count is used only to
        // presize the id list.
        int count = mBookmarkListView.getCheckedItemCount();

        ArrayList<Long> bookmarkIds = new ArrayList<>(count);

        for (long id : mBookmarkListView.getCheckedItemIds()) {
          // Each checked id is used as an adapter position to fetch the model, and the model's own
          // id is what the repositories receive.
          BookmarkModel bookmarkModel = (BookmarkModel) bookmarkAdapter.getItem((int) id);
          bookmarkIds.add(bookmarkModel.getId());
        }
        // Only one branch runs. An action outside the four constants sends nothing, yet the menu
        // item is still reported as handled. Each branch shows the progress bar while its call is
        // in flight and passes the same id list to handleArchive on success.
        if(action == ACTION_ARTICLE){
          articleArchiver.archive(objectId, bookmarkIds)
              .doOnSubscribe(this::showArticleProgress)
              .doOnTerminate(this::hideArticleProgress)
              .subscribe(response -> onArticleArchived(bookmarkIds, response), this::showArticleArchiveError);}
        else if (action == ACTION_QUESTION){
          questionArchiver.archiveQuestion(objectId, bookmarkIds)
              .doOnSubscribe(this::showQuestionProgress)
              .doOnTerminate(this::hideQuestionProgress)
              .subscribe(response -> onQuestionArchived(bookmarkIds, response), this::showQuestionArchiveError);}
        else if (action == ACTION_NOTE){
          noteArchiver.archiveNote(objectId,bookmarkIds)
              .doOnSubscribe(this::showNoteProgress)
              .doOnTerminate(this::hideNoteProgress)
              .subscribe(result -> onNoteArchived(bookmarkIds, result), this::showNoteArchiveError);}
        else if (action == ACTION_NEWS){
          newsArchiver.archive(objectId.longValue(),bookmarkIds)
              .doOnSubscribe(this::showNewsProgress)
              .doOnTerminate(this::hideNewsProgress)
              .subscribe(result -> onNewsArchived(bookmarkIds, result), this::showNewsArchiveError);}

        return true;
    }

    return super.onOptionsItemSelected(item);

  }

  /**
   * The four show and hide pairs set visibility directly, unlike the list loads, which use the
   * ContentLoadingProgressBar show and hide calls.
   */
  void showArticleProgress() {
    mContentLoadingProgressBar.setVisibility(View.VISIBLE);
  }

  void hideArticleProgress() {
    mContentLoadingProgressBar.setVisibility(View.GONE);
  }



  void onArticleArchived(ArrayList bookmarkIds, Response response) {
    handleArchive(bookmarkIds);
  }

  void showArticleArchiveError(Throwable throwable) {
    ErrorHandler.handle(throwable, this::handleError);
  }

  void showQuestionProgress() {
    mContentLoadingProgressBar.setVisibility(View.VISIBLE);
  }

  void hideQuestionProgress() {
    mContentLoadingProgressBar.setVisibility(View.GONE);
  }

  void onQuestionArchived(ArrayList bookmarkIds, Response response) {
    handleArchive(bookmarkIds);
  }

  void showQuestionArchiveError(Throwable throwable) {
    ErrorHandler.handle(throwable, this::handleError);
  }

  void showNoteProgress() {
    mContentLoadingProgressBar.setVisibility(View.VISIBLE);
  }

  void hideNoteProgress() {
    mContentLoadingProgressBar.setVisibility(View.GONE);
  }

  void onNoteArchived(ArrayList bookmarkIds, Object o) {
    handleArchive(bookmarkIds);
  }

  void showNoteArchiveError(Throwable throwable) {
    ErrorHandler.handle(throwable, this::handleError);
  }

  void showNewsProgress() {
    mContentLoadingProgressBar.setVisibility(View.VISIBLE);
  }

  void hideNewsProgress() {
    mContentLoadingProgressBar.setVisibility(View.GONE);
  }

  void onNewsArchived(ArrayList bookmarkIds, Object o) {
    handleArchive(bookmarkIds);
  }

  void showNewsArchiveError(Throwable throwable) {
    ErrorHandler.handle(throwable, this::handleError);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.edit_menu, menu);
    return true;
  }

  @Override public void onClick(View view) {
    // onActivityResult checks for request code 0 to know that a bookmark was created.
    if (view == mAddBookmarkTextView) {
      Intent intent = new Intent(this, AddBookmarkActivity.class);
      startActivityForResult(intent, 0);
    }
  }

  /**
   * A page whose current number is 1 replaces the adapter contents, and any later page is
   * appended. A next value of 0 means there is no further page, so load-more is switched off. For
   * example, current 1 with next 2 replaces the data and keeps loading on, while current 3 with
   * next 0 appends and stops further loads.
   */
  private void showBookmarkPage(ListData<BookmarkModel> bookmarkListData) {
    Page page = bookmarkListData.page;
    List<BookmarkModel> rows = bookmarkListData.rows;
    int current = page.getCurrent();
    int next = page.getNext();
    if (current == 1) {
      bookmarkAdapter.setData(rows);
    } else {
      bookmarkAdapter.addData(rows);
    }
    mBookmarkListView.setNoMoreLoad(next == 0);
    bookmarkAdapter.notifyDataSetChanged();
  }

  @Override public void onLoadMore(AbsListView absListView) {
    // Unlike the first load, there is no progress bar here, but errors still go through the same
    // handler.
    bookmarkApi.getMyArchiveList(false, objectId)
        .doOnTerminate(mBookmarkListView::finishLoading)
        .subscribe(this::showBookmarkPage, this::showLoadMoreError);
  }

  void showLoadMoreError(Throwable throwable) {
    ErrorHandler.handle(throwable, this::handleError);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A bookmark was created: reload the list from the first page
    if (resultCode == RESULT_OK && requestCode == 0) {
      // Uses the same pipeline as the first load, restarting from page one so the new bookmark
      // appears.
      bookmarkApi.getMyArchiveList(true, objectId)
          .doOnSubscribe(mContentLoadingProgressBar::show)
          .doOnTerminate(this::finishReloading)
          .subscribe(this::showBookmarkPage, this::showListError);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  void finishReloading() {
    mContentLoadingProgressBar.hide();
    mBookmarkListView.finishLoading();
  }

  void showListError(Throwable throwable) {
    ErrorHandler.handle(throwable, this::handleError);
  }

  /**
   * The archive extra is true only when at least one bookmark was checked. With none checked, the
   * repository call still runs and the caller receives false.
   */
  public void handleArchive(List<Long> bookmarks) {
    ToastUtils.show(R.string.operation_success);
    Intent data = new Intent();
    data.putExtra("archive", bookmarks.size() > 0);
    setResult(RESULT_OK, data);
    finish();
  }

  /**
   * ErrorHandler calls this with the API error. Every code shows a toast, and any code other than
   * 3000000 only shows the server's message, so 2060002 behaves exactly like the default.
   */
  public void handleError(APIException exception) {
    switch (exception.getCode()) {
      case ErrorCodes.CODE_3000000:
        // Session expired: sign out and ask the user to log in again
        accountManager.logout();
        ToastUtils.show(R.string.login_expire);
        sendBroadcast(new Intent("com.garvotro.app.ACTION_ACCOUNT_CHANGED"));
        new LoginDialogFragment2().show(getSupportFragmentManager(), LoginDialogFragment2.TAG);
        break;
      case ErrorCodes.CODE_2060002:
        ToastUtils.show(exception.getMessage());
        break;
      default:
        ToastUtils.show(exception.getMessage());
    }
  }
}
