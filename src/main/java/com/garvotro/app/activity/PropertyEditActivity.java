/*
 * Edits one profile text field, nickname, description or homepage, chosen by the KEY_TYPE extra;
 * the title, starting text and single-line mode also come from the launching intent. On publish it
 * sends the text to the server through UserService.updateProfile, returns it to the caller
 * under "content" with RESULT_OK, and finishes without waiting for the reply. A failed update is
 * reported as a toast.
 */
package com.garvotro.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.service.UserService;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.exception.ErrorCodes;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.ToastUtils;

public class PropertyEditActivity extends SwipeBackActivity {
    /**
     * Intent extra keys: KEY_TITLE carries a string resource id, KEY_INITIAL_CONTENT the starting
     * text, KEY_SINGLE_LINE a boolean and KEY_TYPE one of the TYPE_ constants.
     */
    public static final String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_INITIAL_CONTENT = "KEY_INITIAL_CONTENT";
    public static final String KEY_SINGLE_LINE = "KEY_SINGLE_LINE";
    public static final String KEY_TYPE = "KEY_TYPE";

    /**
     * Values for KEY_TYPE; they pick both the input hint and which updateProfile argument carries
     * the text.
     */
    public static final int TYPE_NICKNAME = 0;
    public static final int TYPE_DESCRIPTION = 1;
    public static final int TYPE_HOMEPAGE = 2;

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.input_property) TextInputLayout mInputLayout;
    @BindView(R.id.tv_property) EditText mEditTextProperty;

    private UserService userApi;
    /**
     * Set once in onContentChanged and read in updateProperty when the user publishes.
     */
    private int propertyType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView calls onContentChanged before userApi exists, which works only because
        // onContentChanged never uses userApi.
        setContentView(R.layout.activity_property_edit);
        userApi = new UserService(this);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // With no extra the title id is -1, and it is passed unchanged to setTitle.
        int titleResId = intent.getIntExtra(KEY_TITLE, -1);
        String initialContent = intent.getStringExtra(KEY_INITIAL_CONTENT);
        // Missing extras fall back to single-line input and to the nickname type.
        boolean singleLine = intent.getBooleanExtra(KEY_SINGLE_LINE, true);
        propertyType = intent.getIntExtra(KEY_TYPE, TYPE_NICKNAME);

        // A type outside 0 to 2 leaves the hint unset.
        switch (propertyType) {
            case TYPE_NICKNAME:
                mInputLayout.setHint(getString(R.string.username));
                break;
            case TYPE_DESCRIPTION:
                mInputLayout.setHint(getString(R.string.description));
                break;
            case TYPE_HOMEPAGE:
                mInputLayout.setHint(getString(R.string.name_home_page));
                break;
        }

        setTitle(titleResId);
        mEditTextProperty.setText(initialContent);
        mEditTextProperty.setSingleLine(singleLine);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_publish, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            // The result is returned and the screen closes straight away; the update request
            // continues on its own, and only its error handler reports back.
            case R.id.publish:
                String description = mEditTextProperty.getText().toString();
                updateProperty(description);
                Intent result = new Intent();
                result.putExtra("content", description);
                setResult(Activity.RESULT_OK, result);
                finish();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }

    /**
     * The type decides which of the six updateProfile positions carries the text, first for
     * nickname, fifth for homepage and sixth for description, with null in all the others; any
     * other type sends no request.
     */
    private void updateProperty(String text) {
        switch (propertyType) {
            case TYPE_NICKNAME:
                userApi.updateProfile(text, null, null, null, null, null)
                        .subscribe(response -> {}, this::showNicknameError);
                break;
            case TYPE_DESCRIPTION:
                userApi.updateProfile(null, null, null, null, null, text)
                        .subscribe(response -> {}, this::showDescriptionError);
                break;
            case TYPE_HOMEPAGE:
                userApi.updateProfile(null, null, null, null, text, null)
                        .subscribe(response -> {}, this::showHomepageError);
        }
    }

    /**
     * The three error handlers behave alike, each handing the error to ErrorHandler with
     * showApiException as the callback.
     */
    void showHomepageError(Throwable error) {
        ErrorHandler.handle(error, this::showApiException);
    }

    void showDescriptionError(Throwable error) {
        ErrorHandler.handle(error, this::showApiException);
    }

    void showNicknameError(Throwable error) {
        ErrorHandler.handle(error, this::showApiException);
    }

    /**
     * Error code 3000001 shows a fixed string resource instead of the server message; every other
     * code shows e.getMessage().
     */
    private void showApiException(APIException e) {
        switch (e.getCode()) {
            // account not activated yet
            case ErrorCodes.CODE_3000001:
                ToastUtils.show(R.string.unactive_to_update_profile);
                break;
            default:
                ToastUtils.show(e.getMessage());
                break;
        }
    }
}
