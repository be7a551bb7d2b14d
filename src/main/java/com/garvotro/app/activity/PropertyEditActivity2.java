/*
 * Lets the user add, edit or delete one work or project entry through ProfileService, then
 * returns the server's answer with setResult and closes. The launching Intent's extras choose the
 * entry type, add or edit, and which sortOrder slot to change. These extras are read in
 * onContentChanged, which setContentView triggers, so they are set before the delete dialog is
 * built. Submit from the menu checks both fields and routes to performWorkAction or
 * performProjectAction. The delete button opens a confirm dialog that leads to deleteItem. Every
 * request shows the shared progress bar while it runs and hides it when it completes or fails.
 */
package com.garvotro.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;
import com.garvotro.app.service.ProfileService;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.ToastUtils;

import java.util.ArrayList;

import rx.Observable;

public class PropertyEditActivity2 extends SwipeBackActivity implements View.OnClickListener {
    /**
     * Extra keys used both for the incoming request and for the result Intent sent back to the
     * caller.
     */
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_ITEM_TITLE = "KEY_ITEM_TITLE";
    public static final String KEY_ITEM_VALUE = "KEY_ITEM_VALUE";
    public static final String KEY_SORT = "KEY_SORT";
    public static final String KEY_ACTION = "KEY_ACTION";
    /**
     * Values for KEY_TYPE; a missing extra falls back to TYPE_SCHOOL.
     */
    public static final int TYPE_WORK = 0;
    public static final int TYPE_PROJECT = 1;
    public static final int TYPE_SCHOOL = 2;
    /**
     * Values for KEY_ACTION. Any action other than ACTION_ADD takes the update path in the perform
     * methods, and returnDeleteResult writes ACTION_DELETE into its result.
     */
    public static final int ACTION_ADD = 0;
    public static final int ACTION_EDIT = 1;
    public static final int ACTION_DELETE = 2;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.et_item_title)
    EditText mEditTextItemTitle;
    @BindView(R.id.et_item_description)
    EditText mEditTextItemDescription;
    @BindView(R.id.input_item_title)
    TextInputLayout mInputLayoutTitle;
    @BindView(R.id.input_item_desc)
    TextInputLayout mInputLayoutDesc;
    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;
    @BindView(R.id.btn_delete)
    Button mButtonDelete;
    /**
     * type, action and sortOrder are copied from the launching Intent in onContentChanged and
     * echoed back in every result.
     */
    private int type;
    private int action;
    /**
     * Position of the entry that the service updates or deletes; it is 0 when the extra is absent.
     */
    private int sortOrder;

    /**
     * Built once in onCreate and reused each time the delete button is tapped.
     */
    private AlertDialog deleteDialog;
    private ProfileService propertyService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        propertyService = new ProfileService(this);

        // setContentView calls onContentChanged, which binds the views and reads type from the
        // Intent, so buildDeleteDialog on the next step already sees the right type.
        setContentView(R.layout.activity_property_edit2);

        buildDeleteDialog();
    }

    private void buildDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.confirm_delete);
        int message;
        // Only TYPE_WORK gets the work wording; project and school entries both get the project
        // message.
        if (type == TYPE_WORK) {
            message = R.string.confirm_delete_work_experience;
        } else {
            message = R.string.confirm_delete_project_experience;
        }
        builder.setMessage(message);
        // The positive button runs deleteItem; the negative button just dismisses the dialog.
        builder.setPositiveButton(R.string.delete, this::onDeleteConfirmed);
        builder.setNegativeButton(R.string.cancel, null);
        deleteDialog = builder.create();
    }

    /**
     * Has the DialogInterface.OnClickListener shape so it can be passed as a method reference;
     * both arguments are ignored.
     */
    void onDeleteConfirmed(DialogInterface dialogInterface, int witch) {
        deleteItem();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs inside setContentView, and the views must be bound here before any of them are
        // touched below.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // Missing extras give school, add and slot 0.
        type = intent.getIntExtra(KEY_TYPE, TYPE_SCHOOL);
        action = intent.getIntExtra(KEY_ACTION, ACTION_ADD);
        sortOrder = intent.getIntExtra(KEY_SORT, 0);

        // Only edit mode fills the fields with the old text and reveals the delete button; in add
        // mode the button keeps its layout visibility.
        if (action == ACTION_EDIT) {
            String title = intent.getStringExtra(KEY_ITEM_TITLE);
            String value = intent.getStringExtra(KEY_ITEM_VALUE);
            mEditTextItemTitle.setText(title);
            mEditTextItemDescription.setText(value);
            mButtonDelete.setVisibility(View.VISIBLE);
        }

        // Sets the screen title and both field hints per type; an unknown type keeps the layout's
        // defaults.
        switch (type) {
            case TYPE_SCHOOL:
                setTitle(R.string.add_school_title);
                mInputLayoutTitle.setHint(getString(R.string.add_school_item_title));
                mInputLayoutDesc.setHint(getString(R.string.add_school_item_desc));
                break;
            case TYPE_WORK:
                setTitle(R.string.add_job_title);
                mInputLayoutTitle.setHint(getString(R.string.add_job_item_title));
                mInputLayoutDesc.setHint(getString(R.string.add_job_item_desc));
                break;
            case TYPE_PROJECT:
                setTitle(R.string.add_project_title);
                mInputLayoutTitle.setHint(getString(R.string.add_project_item_title));
                mInputLayoutDesc.setHint(getString(R.string.add_project_item_desc));
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // The submit item comes from edit_menu, inflated in onCreateOptionsMenu.
            case R.id.submit:
                handled = true;
                submitContent();
                break;
            // The up arrow enabled in onContentChanged closes the screen without setting a result.
            case android.R.id.home:
                handled = true;
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    public void submitContent() {
        // Both texts are trimmed, so input of only spaces, such as "   ", counts as empty and
        // produces the toast below.
        String title = mEditTextItemTitle.getText().toString().trim();
        String value = mEditTextItemDescription.getText().toString().trim();

        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(value)) {
            switch (type) {
                case TYPE_WORK:
                    performWorkAction(title, value);
                    break;
                case TYPE_SCHOOL:
                    break;
                case TYPE_PROJECT:
                    performProjectAction(title, value);
                    break;
            }
        } else {
            ToastUtils.show(R.string.public_content_cannot_be_null);
        }
    }

    /**
     * ACTION_ADD adds a work entry; any other action updates the entry at sortOrder. The company
     * goes in as the title and the job as the description. On success returnProjectResult sends
     * the server's list back. Errors go to onWorkError, which shows API messages as a toast.
     */
    public void performWorkAction(String company, String job) {
        Observable<? extends ArrayList> request;
        if (action == ACTION_ADD) {
            request = propertyService.addWork(company, job);
        } else {
            request = propertyService.editWork(sortOrder, company, job);
        }
        // doOnSubscribe shows the bar when the request starts, and doOnTerminate hides it after
        // either success or error.
        request.doOnSubscribe(this::showWorkProgress)
                .doOnTerminate(this::hideWorkProgress)
                .subscribe(this::returnProjectResult, this::onWorkError);
    }

    void showWorkProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    void hideWorkProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Used by the work path. Puts type, action and the list returned by the server (under key
     * "data") into the result, then finishes with RESULT_OK.
     */
    void returnProjectResult(ArrayList workArrayList) {
        Intent intent = new Intent();
        intent.putExtra(PropertyEditActivity2.KEY_TYPE, type);
        intent.putExtra(PropertyEditActivity2.KEY_ACTION, action);
        intent.putParcelableArrayListExtra("data", workArrayList);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Same flow as performWorkAction but for a project name and url. Here errors go to
     * onWorkError, which shows API messages as a toast.
     */
    public void performProjectAction(String project, String url) {
        Observable<? extends ArrayList> request;
        if (action == ACTION_ADD) {
            request = propertyService.addProject(project, url);
        } else {
            request = propertyService.editProject(sortOrder, project, url);
        }
        request.doOnSubscribe(this::showProjectProgress)
                .doOnTerminate(this::hideProjectProgress)
                .subscribe(this::returnWorkResult, this::onWorkError);
    }

    void showProjectProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    void hideProjectProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Used by the project path. It builds the same result as returnProjectResult.
     */
    void returnWorkResult(ArrayList projects) {
        Intent intent = new Intent();
        intent.putExtra(PropertyEditActivity2.KEY_TYPE, type);
        intent.putExtra(PropertyEditActivity2.KEY_ACTION, action);
        //noinspection unchecked
        intent.putParcelableArrayListExtra("data", projects);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * ErrorHandler.handle is given showApiError as the callback that toasts an APIException's
     * message.
     */
    void onWorkError(Throwable throwable) {
        ErrorHandler.handle(throwable, this::showApiError);
    }

    private void showApiError(APIException e) {
        ToastUtils.show(e.getMessage());
    }

    /**
     * The view binding attaches this through a debouncing listener. The tap only opens the confirm
     * dialog; the deletion runs after the user confirms.
     */
    @OnClick(R.id.btn_delete)
    @Override
    public void onClick(View view) {
        deleteDialog.show();
    }

    /**
     * Deletes the work entry at sortOrder for TYPE_WORK, the project entry at that slot for
     * TYPE_PROJECT, and the school entry for TYPE_SCHOOL. The response body is not used.
     */
    void deleteItem() {
        Observable<?> request;
        if (type == TYPE_WORK) {
            request = propertyService.removeWork(sortOrder);
        } else if (type == TYPE_SCHOOL) {
            request = propertyService.removeSchool(sortOrder);
        } else {
            request = propertyService.removeProject(sortOrder);
        }
        request.doOnSubscribe(this::showDeleteProgress)
                .doOnTerminate(this::hideDeleteProgress)
                .subscribe(this::returnDeleteResult, this::onDeleteError);
    }

    void showDeleteProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    void hideDeleteProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * A delete result carries ACTION_DELETE and sortOrder instead of a list, so the caller learns
     * which position was removed.
     */
    void returnDeleteResult(Object data) {
        Intent intent = new Intent();
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_ACTION, ACTION_DELETE);
        intent.putExtra(KEY_SORT, sortOrder);
        setResult(RESULT_OK, intent);
        finish();
    }

    void onDeleteError(Throwable throwable) {
        ErrorHandler.handle(throwable, this::showApiError);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu, with its submit item, visible.
        getMenuInflater().inflate(R.menu.edit_menu, menu);
        return true;
    }
}
