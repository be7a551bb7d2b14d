/*
 * Edits one school entry of the user's education list by adding a new entry, updating an existing
 * one or deleting it, then returns the result to the caller. The caller passes KEY_ACTION and
 * KEY_SORT, and for edits also KEY_ITEM_TITLE and KEY_ITEM_VALUE to prefill the form. onCreate
 * reads those extras and builds the services, the delete dialog and the suggestion adapter before
 * setContentView, since onContentChanged uses them. While the user types a title, SchoolService
 * supplies school names for the dropdown. The submit menu item or the delete dialog sends the
 * change through ProfileService and finishes with RESULT_OK.
 */
package com.garvotro.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.model.persistent.SchoolModel;
import com.garvotro.app.service.ProfileService;
import com.garvotro.app.service.SchoolService;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity for editing school experience.
 */
public class SchoolEditActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * Extra keys shared with the caller; KEY_ACTION and KEY_SORT are both read from the starting
     * intent and written back in the result.
     */
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_ACTION = "KEY_ACTION";
    public static final String KEY_ITEM_TITLE = "KEY_ITEM_TITLE";
    public static final String KEY_ITEM_VALUE = "KEY_ITEM_VALUE";
    public static final String KEY_SORT = "KEY_SORT";

    /**
     * ACTION_DELETE is only sent back in the delete result; on submit, any incoming action other
     * than ACTION_ADD takes the update path.
     */
    public static final int ACTION_ADD = 0;
    public static final int ACTION_EDIT = 1;
    public static final int ACTION_DELETE = 2;

    private AlertDialog deleteDialog;

    /**
     * action defaults to ACTION_ADD and sort to 0 when the intent lacks them; sort names the entry
     * passed to update and delete.
     */
    private int action;
    private int sort;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.input_item_title)
    TextInputLayout mInputLayoutTitle;

    @BindView(R.id.input_item_desc)
    TextInputLayout mInputLayoutDesc;

    @BindView(R.id.et_item_title)
    AutoCompleteTextView mEditTextItemTitle;

    @BindView(R.id.et_item_description)
    EditText mEditTextItemDescription;

    @BindView(R.id.btn_delete)
    Button mButtonDelete;

    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    SchoolService schoolService;

    private ProfileService educationService;
    ArrayAdapter<String> suggestionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        schoolService = new SchoolService(this);
        educationService = new ProfileService(this);
        Intent intent = getIntent();
        action = intent.getIntExtra(KEY_ACTION, ACTION_ADD);
        sort = intent.getIntExtra(KEY_SORT, 0);
        // The dialog is built once here and reused, so showing it later only needs
        // deleteDialog.show().
        createDeleteDialog();

        // Created before setContentView because onContentChanged attaches it to the title field.
        suggestionAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line);

        setContentView(R.layout.activity_property_edit2);
    }

    private void createDeleteDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder
            .setTitle(R.string.confirm_delete)
            .setMessage(R.string.confirm_delete_education_experience)
            .setPositiveButton(R.string.delete, this::onDeleteConfirmed)
            .setNegativeButton(R.string.cancel, null);
        deleteDialog = alertDialogBuilder.create();
    }

    void onDeleteConfirmed(DialogInterface dialog, int which) {
        deleteItem();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);

        // Only in edit mode are the fields prefilled and the delete button shown; in add mode the
        // delete button keeps its layout visibility.
        if (action == ACTION_EDIT) {
            Intent intent = getIntent();
            String title = intent.getStringExtra(KEY_ITEM_TITLE);
            String value = intent.getStringExtra(KEY_ITEM_VALUE);
            mEditTextItemTitle.setText(title);
            mEditTextItemDescription.setText(value);
            mButtonDelete.setVisibility(View.VISIBLE);
        }

        setTitle(R.string.add_school_title);
        mInputLayoutTitle.setHint(getString(R.string.add_school_item_title));
        mInputLayoutDesc.setHint(getString(R.string.add_school_item_desc));
        mEditTextItemTitle.setAdapter(suggestionAdapter);
        // A threshold of 1 lets the dropdown open after the first typed character.
        mEditTextItemTitle.setThreshold(1);
        mEditTextItemTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Each keystroke starts a new search; the results are mapped to name strings, and
                // a failed search is ignored, leaving the current suggestions in place.
                schoolService.searchSchools(text)
                    .map(schools -> {
                        List<String> out = new ArrayList<>();
                        for (SchoolModel sm : schools) {
                            out.add(sm.getName());
                        }
                        return out;
                    })
                    .subscribe(this::updateSuggestions, throwable -> {});
            }

            void updateSuggestions(List<String> list) {
                suggestionAdapter.clear();
                suggestionAdapter.addAll(list);
                // Running the filter again against the current text refreshes the dropdown with
                // the new names.
                suggestionAdapter.getFilter().filter(mEditTextItemTitle.getText());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.edit_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                finish();
                break;
            case R.id.submit:
                submitContent();
                break;
            default:
                handled = super.onOptionsItemSelected(item);

        }
        return handled;
    }

    /**
     * Check and submit data.
     */
    public void submitContent() {
        String value = mEditTextItemTitle.getText().toString().trim();
        String desc = mEditTextItemDescription.getText().toString().trim();

        // Both fields are trimmed first, so input of only spaces counts as empty and nothing is
        // sent; otherwise ACTION_ADD calls addEducation and any other action updates the entry at
        // sort.
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(desc)) {
            ToastUtils.show(R.string.public_content_cannot_be_null);
        } else {
            (action == ACTION_ADD ? educationService.addSchool(value, desc) : educationService.editSchool(sort, value, desc))
                .doOnSubscribe(this::showProgress)
                .doOnTerminate(this::hideProgress)
                .subscribe(this::returnResult, this::showSubmitError);
        }
    }

    /**
     * Show the progressbar.
     */
    void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Hide the progressbar.
     */
    void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Back to previous activity with result.
     */
    void returnResult(ArrayList schools) {
        // The service result is handed back under the key "data", together with KEY_TYPE 2 and the
        // action that was performed.
        Intent intent = new Intent();
        intent.putExtra(KEY_TYPE, 2);
        intent.putExtra(KEY_ACTION, action);
        intent.putParcelableArrayListExtra("data", schools);
        setResult(RESULT_OK, intent);
        this.finish();
    }

    /**
     * Error handler.
     *
     * @param error Throwable raised by the error
     */
    void showSubmitError(Throwable error) {
        ErrorHandler.handle(error, this::showApiError);
    }

    /**
     * Show the delete confirm dialog
     * @param v the view need to be clicked
     */
    @Override
    @OnClick(R.id.btn_delete)
    public void onClick(View v) {
        // Deletion waits for confirmation; the dialog's positive button leads to onDeleteConfirmed
        // and then to deleteItem.
        deleteDialog.show();
    }

    /**
     * Delete current item.
     */
    private void deleteItem() {
        // The progress bar is visible from subscribe until the request succeeds or fails.
        educationService.removeSchool(sort)
            .doOnSubscribe(this::showLoading)
            .doOnTerminate(this::hideLoading)
            .subscribe(this::onDeleteSuccess, this::onDeleteError);
    }

    void showLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    void hideLoading() {
        mProgressBar.setVisibility(View.GONE);
    }

    void onDeleteSuccess(Object returns) {
        // Unlike returnResult, the delete result carries no list, only ACTION_DELETE and the sort
        // of the removed entry.
        Intent intent = new Intent();
        intent.putExtra(KEY_TYPE, 2);
        intent.putExtra(KEY_ACTION, ACTION_DELETE);
        intent.putExtra(KEY_SORT, sort);
        setResult(RESULT_OK, intent);
        finish();
    }

    void onDeleteError(Throwable error) {
        // Submit and delete errors both go through ErrorHandler with showApiError, which toasts
        // the APIException's message.
        ErrorHandler.handle(error, this::showApiError);
    }

    private void showApiError(APIException error) {
        ToastUtils.show(error.getMessage());
    }
}
