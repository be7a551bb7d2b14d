/*
 * Loads the signed-in user's full profile, shows it as rows the user can edit, and sends each edit
 * to a child screen or dialog, then applies what comes back. setContentView in onCreate triggers
 * onContentChanged, which binds the views, builds the dialogs and fetches the profile. That fetch
 * ends in setUser and bindUser, which fill the rows and make them clickable. A new avatar goes
 * through a chain: choose dialog, gallery or camera (after permission checks), crop, upload, then
 * show the local file. The path in tempCaptureFile links those steps and survives recreation
 * through the saved state. City, gender and tag changes are sent to the server from here; name,
 * description, homepage and experience results only update the screen and the in-memory user.
 */
package com.garvotro.app.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvotro.app.R;
import com.garvotro.app.dialog.ChooseImageDialog;
import com.garvotro.app.dialog.GenderDialog;
import com.garvotro.app.dialog.PermissionDialog;
import com.garvotro.app.dialog.UploadingDialog;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.exception.ErrorCodes;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.persistent.CityModel;
import com.garvotro.app.model.persistent.EducationExperienceModel;
import com.garvotro.app.model.persistent.ProjectExperienceModel;
import com.garvotro.app.model.persistent.TagModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.model.persistent.WorkExperienceModel;
import com.garvotro.app.service.ProfileService;
import com.garvotro.app.service.UserService;
import com.garvotro.app.util.CityData;
import com.garvotro.app.util.ErrorHandler;
import com.garvotro.app.util.FileUtils;
import com.garvotro.app.util.PermissionUtils;
import com.garvotro.app.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apmem.tools.layouts.FlowLayout;

/**
 * Each entry point of an edit is handled here: onClick starts a child screen or dialog, and
 * onActivityResult, onGenderSelected and onRequestPermissionsResult apply the outcome.
 */
public class ProfileUpdateActivity extends SwipeBackActivity
        implements ActivityCompat.OnRequestPermissionsResultCallback,
        View.OnClickListener, ChooseImageDialog.ChooseImageListener,
        GenderDialog.OnGenderSelectedListener {

    /**
     * Each request code is distinct, so onActivityResult can tell which child answered.
     * REQUEST_CODE_ADD_PROPERTY is shared by add and edit for all three experience lists, and
     * handleEditResult tells those apart by the KEY_TYPE and KEY_ACTION extras in the result.
     */
    private static final int REQUEST_CODE_CAPTURE_IMAGE = 2;
    private static final int REQUEST_CODE_UPDATE_NAME = 4;
    private static final int REQUEST_CODE_EDIT_DESCRIPTION = 5;
    private static final int REQUEST_CODE_ADD_PROPERTY = 6;
    private static final int REQUEST_CODE_TECH_STACK = 7;
    private static final int REQUEST_CODE_SELECT_PROVINCE = 8;
    private static final int REQUEST_CODE_EDIT_HOMEPAGE = 9;
    private static final int REQUEST_CODE_CROP_IMAGE = 3;
    private static final int REQUEST_CODE_PICK_IMAGE = 1;

    /**
     * Matched against the requestCode in onRequestPermissionsResult to decide whether to resume
     * the gallery pick or the camera capture.
     */
    private static final int PERMISSION_REQUEST_STORAGE = 16;
    private static final int PERMISSION_REQUEST_CAMERA_AND_STORAGE = 17;


    /**
     * Supplies the current user's slug for the initial fetch, and is logged out by handleApiError
     * on the login-expired code.
     */
    @Inject
    UserStore accountManager;

    @Inject
    com.squareup.picasso.Picasso imageLoader;

    /**
     * Set by setUser once the profile fetch succeeds, and null before that. The nickname, tech and
     * experience-row handlers read it, so they assume the load has finished.
     */
    private UserModel user;
    /**
     * profileService holds a UserService and serves the profile fetch, profile updates and avatar
     * upload; tagService holds a ProfileService and is used here only for setTags.
     */
    private UserService profileService;
    private ProfileService tagService;

    private UploadingDialog uploadDialog;
    private ChooseImageDialog imagePickDialog;
    private PermissionDialog permissionDialog;
    private GenderDialog genderDialog;

    /**
     * Absolute path of the temporary image file. It is written just before a camera capture or
     * crop is launched and read when their results arrive. It is saved in onSaveInstanceState and
     * restored in onCreate because the activity can be recreated while the camera or crop app is
     * in front.
     */
    private String tempCaptureFile;

    @BindView(R.id.iv_avatar)
    ImageView mImageViewAvatar;

    @BindView(R.id.flow_best_tags)
    FlowLayout mFlowLayoutBestTags;

    @BindView(R.id.layout_change_avatar)
    View mLayoutChangeAvatar;

    @BindView(R.id.layout_change_nickname)
    View mLayoutChangeNickname;

    @BindView(R.id.layout_change_gender)
    View mLayoutChangeGender;

    @BindView(R.id.layout_change_city)
    View mLayoutChangeCity;

    @BindView(R.id.layout_change_description)
    View mLayoutChangeDescription;

    @BindView(R.id.layout_project)
    ViewGroup mLayoutProject;

    @BindView(R.id.layout_works)
    ViewGroup mLayoutWorks;

    @BindView(R.id.layout_schools)
    ViewGroup mLayoutSchools;

    @BindView(R.id.layout_change_homepage)
    View mLayoutChangePage;

    @BindView(R.id.tv_name)
    TextView mTextViewNickname;

    @BindView(R.id.tv_gender)
    TextView mTextViewGender;

    @BindView(R.id.tv_city)
    TextView mTextViewCity;

    @BindView(R.id.tv_intro)
    TextView mTextViewIntro;

    @BindView(R.id.tv_add_project)
    View mTextViewAddProject;

    @BindView(R.id.tv_add_tech)
    View mTextViewAddTech;

    @BindView(R.id.tv_add_school)
    View mTextViewAddSchool;

    @BindView(R.id.tv_add_job)
    View mTextViewAddJob;

    @BindView(R.id.tv_homepage)
    TextView mTextViewHomePage;

    @BindView(R.id.progressbar)
    ProgressBar mProgressBar;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Listener for inflated project rows; the row's view id is its index in the user's project
     * list, which editProject uses to find the model.
     */
    private View.OnClickListener projectClickListener = this::editProject;

    private View.OnClickListener companyClickListener = this::editCompany;


    private View.OnClickListener schoolClickListener = this::editSchool;

    /**
     * Runs injection and restores the temp image path before setContentView, because
     * setContentView calls onContentChanged, which reads the injected fields at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Inject fields; accountManager and imageLoader must be set before
        // setContentView below triggers onContentChanged.
        component().inject(this);

        profileService = new UserService(this);
        tagService = new ProfileService(this);
        // Recovers the path of an in-flight capture or crop, so its result can still be found
        // after the activity is recreated.
        if (savedInstanceState != null) {
            tempCaptureFile = savedInstanceState.getString("tempCaptureFilePath");
        }
        setContentView(R.layout.activity_profile_update);
    }


    /**
     * Called by the framework when setContentView installs the layout, so all view binding and the
     * first profile request start here, not in onCreate.
     */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Must come before any use of the bound view fields below.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imagePickDialog = new ChooseImageDialog();
        imagePickDialog.setListener(this);

        uploadDialog = new UploadingDialog();

        permissionDialog = new PermissionDialog();

        genderDialog = new GenderDialog();
        genderDialog.setListener(this);

        // These rows get this activity as their listener directly; the other clickable views reach
        // onClick through the @OnClick annotation.
        mLayoutChangeAvatar.setOnClickListener(this);
        mLayoutChangeNickname.setOnClickListener(this);
        mLayoutChangeGender.setOnClickListener(this);
        mLayoutChangeDescription.setOnClickListener(this);

        // The rows stay unclickable until bindUser finishes and calls setEditable(true).
        setEditable(false);

        // Requests the full profile ("all") for the current user's slug. The progress bar shows on
        // subscribe and hides on terminate, which covers both success and error. Success goes to
        // setUser and failure to showLoadError.
        String slug = accountManager.getCurrentUser().getSlug();
        profileService.getUserInfoBySlug(slug, "all")
                .doOnSubscribe(this::showProgress)
                .doOnTerminate(this::hideProgress)
                .subscribe(this::setUser,
                        this::showLoadError);
    }

    void showProgress() {
        mProgressBar.setVisibility(View.VISIBLE);
    }


    void hideProgress() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * ErrorHandler passes API errors to handleApiError, which picks the message shown for the load
     * failure.
     */
    void showLoadError(Throwable throwable) {
        ErrorHandler.handle(throwable, e -> handleApiError(e));
    }


    /**
     * The toolbar's up arrow closes this screen; any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    private void setUser(UserModel userModel) {
        user = userModel;
        bindUser(userModel);
    }

    /**
     * Maps known server error codes to toasts. CODE_3000000 also logs the account out, broadcasts
     * ACTION_ACCOUNT_CHANGED so other parts can react, and closes this screen. Any unknown code
     * shows the exception's own message.
     */
    private void handleApiError(APIException e) {
        switch (e.getCode()) {
            case ErrorCodes.CODE_28673:
                ToastUtils.show(R.string.upload_failed);
                break;
            case ErrorCodes.CODE_3000000: {
                ToastUtils.show(R.string.login_expire);
                accountManager.logout();
                sendBroadcast(new Intent("com.garvotro.app.ACTION_ACCOUNT_CHANGED"));
                finish();
                break;
            }
            case ErrorCodes.CODE_65534:
                ToastUtils.show(R.string.network_error);
                break;
            case ErrorCodes.CODE_3000001:
                ToastUtils.show(R.string.unactive_to_update_profile);
                break;
            default:
                ToastUtils.show(e.getMessage());
                break;
        }
    }

    /**
     * The upload result passed in is ignored; the avatar view is reloaded from the local cropped
     * file at tempCaptureFile, so the new image appears without another fetch.
     */
    private void loadAvatar(Object view) {
        Uri uri = Uri.fromFile(new File(tempCaptureFile));
        imageLoader.load(uri)
                .into(mImageViewAvatar);
    }

    /**
     * Copies every profile field into its row, stores raw values in view tags for later edits,
     * builds the three experience lists and the tag list, then enables editing.
     */
    private void bindUser(UserModel userModel) {
        String avatarUrl = userModel.getAvatarUrl();
        String nickname = userModel.getName();
        int gender = userModel.getGender();
        String homePage = userModel.getHomepage();
        List<TagModel> bestTags = userModel.getBestTags();
        List<ProjectExperienceModel> projects = userModel.getProjects();
        List<WorkExperienceModel> companies = userModel.getCompanies();
        List<EducationExperienceModel> schools = userModel.getSchools();
        String cityName = userModel.getCityName();
        // CityData.names and CityData.ids are parallel lists, so the name's index gives the id.
        // For example, a name at index 3 yields ids.get(3). An unknown or null name gives index
        // -1, and the tag then holds -1L.
        int cityPosition = CityData.names.indexOf(cityName);

        long cityId;
        if (cityPosition == -1) {
            cityId = -1L;
        } else {
            cityId = CityData.ids.get(cityPosition);
        }
        String description = userModel.getDescription();


        // 1 is male, 2 is female, anything else is kept secret
        int strRes = R.string.secret;
        if (gender == 1) {
            strRes = R.string.male;
        } else if (gender == 2) {
            strRes = R.string.female;
        }

        imageLoader.load(avatarUrl)
                .into(mImageViewAvatar);
        // The tags keep the raw city id (boxed as Long) and gender (boxed as Integer). onClick
        // casts them back, so the boxed types must stay the same.
        mTextViewCity.setText(cityName);
        mTextViewCity.setTag(cityId);
        mTextViewNickname.setText(nickname);
        mTextViewGender.setText(strRes);
        mTextViewGender.setTag(gender);
        mTextViewHomePage.setText(homePage);
        mTextViewIntro.setText(description);

        // These helpers append to their containers and do not clear them first. That is fine on
        // this single initial bind, but later refreshes clear the old views before calling them
        // again.
        showBestTags(bestTags);
        showProjects(projects);
        showCompanies(companies);
        showSchools(schools);

        setEditable(true);
    }

    /**
     * Inflates one item_tag view per tag into the flow layout. A null or empty list adds nothing
     * and leaves the layout's visibility unchanged. Nothing is cleared here, so callers run
     * removeTagViews first when replacing the tags.
     */
    private void showBestTags(List<TagModel> bestTags) {
        LayoutInflater inflater = getLayoutInflater();
        if (bestTags != null && bestTags.size() > 0) {
            mFlowLayoutBestTags.setVisibility(View.VISIBLE);
            for (TagModel tag : bestTags) {
                View view = inflater.inflate(R.layout.item_tag, mFlowLayoutBestTags, false);
                TextView textView = ButterKnife.findById(view, R.id.tv_name);
                textView.setText(tag.getName());
                mFlowLayoutBestTags.addView(view);
            }
        }
    }

    /**
     * Walks the list backwards and inserts each row at index 0, so the rows end up in list order
     * ahead of any child already in the container. For [A, B, C], C is inserted, then B before it,
     * then A, giving A, B, C and then the existing last child. Each row's id is its list index,
     * which editProject uses to find the model.
     */
    private void showProjects(List<ProjectExperienceModel> projects) {
        LayoutInflater inflater = getLayoutInflater();
        if (projects != null) {
            int count = projects.size();
            if (count > 0) {
                for (int i = count - 1; i >= 0; i--) {
                    ProjectExperienceModel project = projects.get(i);

                    String title = project.getName();
                    String content = project.getDescription();
                    View view = inflater.inflate(R.layout.item_profile_basic, mLayoutProject, false);
                    TextView line1 = ButterKnife.findById(view, R.id.tv_title);
                    TextView line2 = ButterKnife.findById(view, R.id.tv_desc);
                    line1.setText(title);
                    line2.setText(content);
                    view.setId(i);
                    view.setOnClickListener(projectClickListener);

                    mLayoutProject.addView(view, 0);
                }
            }
        }
    }


    /**
     * Same reverse-insert pattern as showProjects, for work entries: name on the first line, role
     * on the second. Each row id is the index that editCompany uses.
     */
    private void showCompanies(List<WorkExperienceModel> companies) {
        LayoutInflater inflater = getLayoutInflater();
        if (companies != null) {
            int count = companies.size();
            if (count > 0) {
                for (int i = count - 1; i >= 0; i--) {
                    WorkExperienceModel workExperience = companies.get(i);

                    String title = workExperience.getName();
                    String content = workExperience.getRole();
                    View view = inflater.inflate(R.layout.item_profile_basic, mLayoutWorks, false);
                    TextView line1 = ButterKnife.findById(view, R.id.tv_title);
                    TextView line2 = ButterKnife.findById(view, R.id.tv_desc);
                    line1.setText(title);
                    line2.setText(content);
                    view.setId(i);
                    view.setOnClickListener(companyClickListener);

                    mLayoutWorks.addView(view, 0);
                }
            }
        }
    }

    /**
     * Same reverse-insert pattern for schools: name and department. Each row id is the index that
     * editSchool reads back.
     */
    private void showSchools(List<EducationExperienceModel> schools) {
        LayoutInflater inflater = getLayoutInflater();
        if (schools != null) {
            int count = schools.size();
            if (count > 0) {
                for (int i = count - 1; i >= 0; i--) {
                    EducationExperienceModel education = schools.get(i);

                    String title = education.getName();
                    String content = education.getDepartment();
                    View view = inflater.inflate(R.layout.item_profile_basic, mLayoutSchools, false);
                    TextView line1 = ButterKnife.findById(view, R.id.tv_title);
                    TextView line2 = ButterKnife.findById(view, R.id.tv_desc);
                    line1.setText(title);
                    line2.setText(content);
                    view.setId(i);
                    view.setOnClickListener(schoolClickListener);

                    mLayoutSchools.addView(view, 0);
                }
            }
        }
    }

    /**
     * Every click is matched by comparing the view object itself, so a view only reaches a branch
     * if it is one of the bound fields below.
     */
    @Override
    @OnClick({2131689779, 2131689775, 2131689777, 2131689773, 2131689770, 2131689772, 2131689763, 2131689766})
    public void onClick(View v) {
        if (v == mLayoutChangeAvatar) {
            imagePickDialog.show(getSupportFragmentManager(), "chooseImage");
        } else if (v == mLayoutChangeNickname) {
            // A name change is allowed when the last change was at least 30 days ago or there is
            // no record of one (-1). Otherwise a dialog shows the days left. For example, days =
            // 12 shows 30 - 12 = 18.
            int days = user.getLastUpdateNameDays();
            if (days >= 30 || days == -1) {
                String name = mTextViewNickname.getText().toString();
                Intent intent = new Intent(this, PropertyEditActivity.class);
                intent.putExtra("KEY_TITLE", R.string.name);
                intent.putExtra("KEY_INITIAL_CONTENT", name);
                intent.putExtra("KEY_TYPE", 0);
                startActivityForResult(intent, REQUEST_CODE_UPDATE_NAME);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.cannot_update_slug);
                builder.setMessage(getString(R.string.update_name_remain_days, 30 - days));
                builder.setPositiveButton(R.string.confirm, (dialog, which) -> dialog.dismiss());
                builder.show();
            }
        } else if (v == mLayoutChangeCity) {
            // The tag holds the city id set in bindUser or after a city pick. Its index in
            // CityData.ids is the preselected position for the picker, and it is -1 when the id is
            // not in the list.
            long cityId = (Long) mTextViewCity.getTag();
            int position = CityData.ids.indexOf(cityId);
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            Intent intent = new Intent(this, ProvincePickActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_CODE_SELECT_PROVINCE);
        } else if (v == mLayoutChangeGender) {
            // The current gender goes to the dialog as an argument; the choice comes back through
            // onGenderSelected.
            int gender = (Integer) mTextViewGender.getTag();
            Bundle bundle = new Bundle();
            bundle.putInt("gender", gender);
            genderDialog.setArguments(bundle);
            genderDialog.show(getSupportFragmentManager(), "selectGender");
        } else if (v == mLayoutChangeDescription) {
            String description = mTextViewIntro.getText().toString();
            Intent intent = new Intent(this, PropertyEditActivity.class);
            intent.putExtra("KEY_TITLE", R.string.description);
            intent.putExtra("KEY_INITIAL_CONTENT", description);
            // The description is edited as multi-line text, unlike the homepage below.
            intent.putExtra("KEY_SINGLE_LINE", false);
            intent.putExtra("KEY_TYPE", PropertyEditActivity.TYPE_DESCRIPTION);
            startActivityForResult(intent, REQUEST_CODE_EDIT_DESCRIPTION);
        } else if (v == mTextViewAddJob) {
            // Adding a job or a project uses the same editor with KEY_ACTION 0. KEY_TYPE 0 means
            // work and 1 means project, and the editor's result carries the type back to
            // handleEditResult.
            Intent intent = new Intent(this, PropertyEditActivity2.class);
            intent.putExtra("KEY_TYPE", 0);
            intent.putExtra("KEY_ACTION", 0);
            startActivityForResult(intent, REQUEST_CODE_ADD_PROPERTY);
        } else if (v == mTextViewAddProject) {
            Intent intent = new Intent(this, PropertyEditActivity2.class);
            intent.putExtra("KEY_TYPE", 1);
            intent.putExtra("KEY_ACTION", 0);
            startActivityForResult(intent, REQUEST_CODE_ADD_PROPERTY);
        } else if (v == mTextViewAddSchool) {
            // Adding a school opens the school editor with no extras; its result also goes through
            // handleEditResult.
            Intent intent = new Intent(this, SchoolEditActivity.class);
            startActivityForResult(intent, REQUEST_CODE_ADD_PROPERTY);
        } else if (v == mTextViewAddTech || v == mFlowLayoutBestTags) {
            // The tags are copied into an ArrayList so they can be put into the intent. A null tag
            // list is sent as an empty list.
            ArrayList<TagModel> temp = new ArrayList<>();
            if (user.getBestTags() != null) {
                temp.addAll(user.getBestTags());
            }
            Intent intent = new Intent(this, SelectTechActivity.class);
            intent.putExtra("tags", temp);
            startActivityForResult(intent, REQUEST_CODE_TECH_STACK);
        } else if (v == mLayoutChangePage) {
            // The homepage is edited single-line as KEY_TYPE 2; only the displayed text is updated
            // when it returns.
            String pageUrl = mTextViewHomePage.getText().toString();
            Intent intent = new Intent(this, PropertyEditActivity.class);
            intent.putExtra("KEY_TITLE", R.string.name_home_page);
            intent.putExtra("KEY_INITIAL_CONTENT", pageUrl);
            intent.putExtra("KEY_TYPE", 2);
            intent.putExtra("KEY_SINGLE_LINE", true);
            startActivityForResult(intent, REQUEST_CODE_EDIT_HOMEPAGE);
        }
    }

    @Override
    public void onPickImageOptionSelected(int choiceIndex) {
        switch (choiceIndex) {
            case 0: // gallery
                pickFromGallery();
                break;
            case 1: // camera
                // The camera writes its image to external storage, so both permissions are needed.
                // When they are granted, the temp path is recorded before launch so the result
                // handler can find the file. If no temp file can be created, nothing happens.
                // Otherwise a request is made, and the callback can show the explanation dialog.
                if (PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        && PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
                    File file = FileUtils.createTempImageFile();
                    if (file != null) {
                        tempCaptureFile = file.getAbsolutePath();
                        startCameraCapture(file);
                    }
                } else {
                    PermissionUtils.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA},
                            PERMISSION_REQUEST_CAMERA_AND_STORAGE,
                            this::showCameraPermissionIntro);

                }
                break;
            default:
                break;
        }
    }

    /**
     * Reuses the single permissionDialog instance; the message resource is passed as the "message"
     * argument.
     */
    void showCameraPermissionIntro() {
        Bundle bundle = new Bundle();
        bundle.putInt("message", R.string.camera_and_storage_permission_intro);
        permissionDialog.setArguments(bundle);
        permissionDialog.show(getSupportFragmentManager(), "grantPermission");
    }


    /**
     * EXTRA_OUTPUT makes the camera write the full image to the given file, so the result intent's
     * data is not used; the capture result reads tempCaptureFile instead. A device with no camera
     * app gets a toast.
     */
    private void startCameraCapture(File file) {
        try {
            Intent intentTakePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intentTakePicture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(intentTakePicture, REQUEST_CODE_CAPTURE_IMAGE);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(R.string.cannot_select_from_camera);
        }
    }

    /**
     * Checks the write-storage permission before opening the gallery. If it is missing, the
     * request's result is handled in onRequestPermissionsResult, which starts the same pick intent
     * there.
     */
    private void pickFromGallery() {
        boolean canReadExternalStorage =
                PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (canReadExternalStorage) {
            try {
                Intent intentPickImage = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intentPickImage, REQUEST_CODE_PICK_IMAGE);
            } catch (ActivityNotFoundException e) {
                ToastUtils.show(R.string.cannot_select_from_gallery);
            }
        } else {
            PermissionUtils.requestPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    PERMISSION_REQUEST_STORAGE,
                    this::showStoragePermissionIntro);
        }
    }

    void showStoragePermissionIntro() {
        Bundle bundle = new Bundle();
        bundle.putInt("message", R.string.storage_permission_intro);
        permissionDialog.setArguments(bundle);
        permissionDialog.show(getSupportFragmentManager(), "grantPermission");
    }

    /**
     * Asks the crop activity for a square (1:1) crop. With return-data false, the cropped image is
     * written to destUri instead of being returned as a bitmap. The result arrives as
     * REQUEST_CODE_CROP_IMAGE.
     */
    private void cropImage(Uri sourceUri, Uri destUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(sourceUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, destUri);
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled child leaves the screen and the saved
        // profile unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_PROVINCE: {
                    // The row and its tag are updated before the server replies, and only cityId
                    // is sent (the other update fields are null). Success is ignored; a failure
                    // shows a toast, but the row keeps the new city.
                    CityModel city = data.getParcelableExtra("OPTION_CITY");
                    if (city != null) {
                        String cityName = city.getName();
                        long cityId = city.getId();
                        mTextViewCity.setText(cityName);
                        mTextViewCity.setTag(cityId);
                        profileService.updateProfile(null,
                                null,
                                null,
                                cityId,
                                null,
                                null)
                                .subscribe(user -> {
                                }, this::showSaveError);
                    }
                    break;
                }
                case REQUEST_CODE_PICK_IMAGE: {
                    // The picked image is turned into a file path and cropped into a new temp
                    // file, so the original in the gallery is never overwritten.
                    String path = FileUtils.getPath(this, data);
                    Uri sourceUri = Uri.fromFile(new File(path));
                    File file = FileUtils.createTempImageFile();
                    if (file != null) {
                        tempCaptureFile = file.getAbsolutePath();
                        Uri destUri = Uri.fromFile(file);
                        cropImage(sourceUri, destUri);
                    }
                    break;
                }
                case REQUEST_CODE_CAPTURE_IMAGE: {
                    // A camera capture is cropped in place: the same temp file is both source and
                    // destination.
                    File file = new File(tempCaptureFile);
                    Uri uri = Uri.fromFile(file);
                    cropImage(uri, uri);
                    break;
                }
                case REQUEST_CODE_CROP_IMAGE: {
                    // By now tempCaptureFile holds the cropped image, from either the camera or
                    // the gallery branch. A modal upload dialog stays up for the length of the
                    // request.
                    File file = new File(tempCaptureFile);
                    profileService.uploadAvatar(file)
                            .doOnSubscribe(this::showUploadDialog)
                            .doOnTerminate(this::dismissUploadDialog)
                            .subscribe(this::loadAvatar,
                                    this::showAvatarError
                            );
                    break;
                }
                case REQUEST_CODE_UPDATE_NAME: {
                    // Only the displayed name changes here; the value comes back in the "content"
                    // extra.
                    String name = data.getStringExtra("content");
                    mTextViewNickname.setText(name);
                    break;
                }
                case REQUEST_CODE_EDIT_DESCRIPTION: {
                    String description = data.getStringExtra("content");
                    mTextViewIntro.setText(description);
                    break;
                }
                case REQUEST_CODE_ADD_PROPERTY:
                    handleEditResult(data);
                    break;
                case REQUEST_CODE_TECH_STACK: {
                    // Replaces the tag views and the in-memory list with the returned tags, then
                    // saves them through tagService. A save failure shows a toast but does not
                    // roll back the screen.
                    ArrayList<TagModel> tags = data.getParcelableArrayListExtra("tags");
                    removeTagViews();
                    showBestTags(tags);
                    this.user.setBestTags(tags);
                    tagService.setTags(tags)
                            .subscribe(v -> {
                            }, this::showTagError);
                    break;
                }
                case REQUEST_CODE_EDIT_HOMEPAGE: {
                    String page = data.getStringExtra("content");
                    mTextViewHomePage.setText(page);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Each of these show*Error methods delegates to handleApiError through ErrorHandler; they
     * differ only in which request they are attached to.
     */
    void showAvatarError(Throwable throwable) {
        ErrorHandler.handle(throwable, e -> handleApiError(e));
    }

    void showUploadDialog() {
        uploadDialog.show(getSupportFragmentManager(), "uploadAvatar");
    }

    void dismissUploadDialog() {
        uploadDialog.dismiss();
    }

    void showTagError(Throwable throwable) {
        ErrorHandler.handle(throwable, e -> handleApiError(e));
    }

    void showSaveError(Throwable throwable) {
        ErrorHandler.handle(throwable, e -> handleApiError(e));
    }

    /**
     * KEY_TYPE selects the list: 0 is work, 1 is project and 2 is school, with 1 as the default.
     * KEY_ACTION 2 deletes the entry at index KEY_SORT from the in-memory list and rebuilds its
     * rows. Any other action returns the whole replacement list in "data". For example, action 2,
     * type 0 and sort 1 on companies [X, Y, Z] leaves rows X and Z with ids 0 and 1.
     */
    private void handleEditResult(Intent data) {
        int type = data.getIntExtra("KEY_TYPE", 1);
        int action = data.getIntExtra("KEY_ACTION", 0);
        if (action == 2) {
            int sort = data.getIntExtra("KEY_SORT", 0);
            if (type == 1) {
                List<ProjectExperienceModel> temp = this.user.getProjects();
                // remove(int) removes by index, and it changes the user's own list, so later edits
                // see the shorter list.
                temp.remove(sort);
                removeProjectViews();
                showProjects(temp);
            } else if (type == 0) {
                List<WorkExperienceModel> temp = this.user.getCompanies();
                temp.remove(sort);
                removeCompanyViews();
                showCompanies(temp);
            } else if (type == 2) {
                List<EducationExperienceModel> temp = this.user.getSchools();
                temp.remove(sort);
                removeSchoolViews();
                showSchools(temp);
            }
        } else if (type == 1) {
            // The rows are rebuilt from the returned list and the user is updated to the same
            // list, so row ids stay valid indices for editProject, editCompany and editSchool.
            ArrayList<ProjectExperienceModel> projects = data.getParcelableArrayListExtra("data");
            removeProjectViews();
            showProjects(projects);
            this.user.setProjects(projects);
        } else if (type == 0) {
            ArrayList<WorkExperienceModel> companies = data.getParcelableArrayListExtra("data");
            removeCompanyViews();
            showCompanies(companies);
            this.user.setCompanies(companies);
        } else if (type == 2) {
            ArrayList<EducationExperienceModel> schools = data.getParcelableArrayListExtra("data");
            removeSchoolViews();
            showSchools(schools);
            this.user.setSchools(schools);
        }
    }

    /**
     * Rows were inserted at index 0, so they fill positions 0 to childCount-2. For example, with 4
     * children, the 3 rows at 0-2 are removed.
     */
    private void removeProjectViews() {
        int childCount = mLayoutProject.getChildCount();
        mLayoutProject.removeViews(0, childCount - 1); // the last child is kept
    }

    private void removeCompanyViews() {
        int childCount = mLayoutWorks.getChildCount();
        mLayoutWorks.removeViews(0, childCount - 1); // the last child is kept
    }

    /**
     * The tag layout holds only tag views, so it is cleared entirely, unlike the experience
     * containers.
     */
    private void removeTagViews() {
        mFlowLayoutBestTags.removeAllViews();
    }

    private void removeSchoolViews() {
        int childCount = mLayoutSchools.getChildCount();
        mLayoutSchools.removeViews(0, childCount - 1); // the last child is kept
    }

    /**
     * Toggles clickability of the profile rows and add buttons. It is called with false before the
     * profile loads and with true at the end of bindUser.
     */
    private void setEditable(boolean editable) {
        mLayoutChangeAvatar.setClickable(editable);
        mLayoutChangeNickname.setClickable(editable);
        mLayoutChangeGender.setClickable(editable);
        mLayoutChangeCity.setClickable(editable);
        mLayoutChangeDescription.setClickable(editable);
        mTextViewAddJob.setClickable(editable);
        mTextViewAddProject.setClickable(editable);
        mTextViewAddSchool.setClickable(editable);
        mTextViewAddTech.setClickable(editable);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_STORAGE:
                // A cancelled request delivers an empty array, so the length is checked before
                // reading the first result. When storage is granted, the gallery pick starts
                // directly.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        Intent intentPickImage = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intentPickImage, REQUEST_CODE_PICK_IMAGE);
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.show(R.string.cannot_select_from_gallery);
                    }
                } else {
                    ToastUtils.show(R.string.permission_failed);
                }
                break;
            case PERMISSION_REQUEST_CAMERA_AND_STORAGE:
                // Both results must be granted, in the order requested (storage, then camera),
                // before the temp file is created and the capture starts.
                if (grantResults.length == 2
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    File file = FileUtils.createTempImageFile();
                    if (file != null) {
                        tempCaptureFile = file.getAbsolutePath();
                        startCameraCapture(file);
                    }
                } else {
                    ToastUtils.show(R.string.permission_failed);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the capture or crop path across recreation; onCreate reads it back under the same
        // key.
        outState.putString("tempCaptureFilePath", tempCaptureFile);
    }

    /**
     * The row id is the index assigned by showSchools. The school editor is opened with type 2,
     * action 1 (edit) and the index as KEY_SORT, and its result returns through handleEditResult.
     */
    void editSchool(View view) {
        int sort = view.getId();
        EducationExperienceModel school = user.getSchools().get(sort);

        String title = school.getName();
        String content = school.getDepartment();

        Intent intent = new Intent(this, SchoolEditActivity.class);
        intent.putExtra("KEY_TYPE", 2);
        intent.putExtra("KEY_ACTION", 1);
        intent.putExtra("KEY_ITEM_TITLE", title);
        intent.putExtra("KEY_ITEM_VALUE", content);
        intent.putExtra("KEY_SORT", sort);
        startActivityForResult(intent, REQUEST_CODE_ADD_PROPERTY);
    }

    /**
     * Same as editSchool for work entries: type 0, action 1, with the company name and role passed
     * as the item title and value.
     */
    void editCompany(View view) {
        int sort = view.getId();
        WorkExperienceModel workExperience = user.getCompanies().get(sort);

        String title = workExperience.getName();
        String content = workExperience.getRole();

        Intent intent = new Intent(this, PropertyEditActivity2.class);
        intent.putExtra("KEY_TYPE", 0);
        intent.putExtra("KEY_ACTION", 1);
        intent.putExtra("KEY_ITEM_TITLE", title);
        intent.putExtra("KEY_ITEM_VALUE", content);
        intent.putExtra("KEY_SORT", sort);
        startActivityForResult(intent, REQUEST_CODE_ADD_PROPERTY);
    }

    /**
     * Same pattern for projects: type 1, action 1, with the project name and description as the
     * item title and value.
     */
    void editProject(View view) {
        int sort = view.getId();
        ProjectExperienceModel project = user.getProjects().get(sort);

        String title = project.getName();
        String content = project.getDescription();

        Intent intent = new Intent(this, PropertyEditActivity2.class);
        intent.putExtra("KEY_TYPE", 1);
        intent.putExtra("KEY_ACTION", 1);
        intent.putExtra("KEY_ITEM_TITLE", title);
        intent.putExtra("KEY_ITEM_VALUE", content);
        intent.putExtra("KEY_SORT", sort);
        startActivityForResult(intent, REQUEST_CODE_ADD_PROPERTY);
    }

    @Override
    public void onGenderSelected(int gender) {
        // Same mapping as bindUser. The tag is updated so the next dialog opens with this choice.
        // Only gender is sent to the server; a failure shows a toast but the row keeps the new
        // value.
        if (gender == 1) {
            mTextViewGender.setText(R.string.male);
        } else if (gender == 2) {
            mTextViewGender.setText(R.string.female);
        } else {
            mTextViewGender.setText(R.string.secret);
        }

        mTextViewGender.setTag(gender);

        profileService.updateProfile(null,
                gender,
                null,
                null,
                null,
                null).subscribe(user -> {
                },
                this::showGenderError);
    }

    void showGenderError(Throwable throwable) {
        ErrorHandler.handle(throwable, e -> handleApiError(e));
    }
}
