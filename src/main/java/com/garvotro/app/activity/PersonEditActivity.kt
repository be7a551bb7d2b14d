/*
 * Edits a user profile passed in as a UserModel extra and hands the edited model back to the
 * caller as the activity result. setContentView in onCreate leads to onContentChanged, which fills
 * the form from the shared userModelHolder. Tags, schools, works, projects and city are edited in
 * other activities started for a result. Their results come back through onActivityResult, which
 * updates userModelHolder, redraws the section and stores an interim result. Avatar changes go
 * through a permission check, then the camera or gallery, a UCrop square crop and an upload. The
 * complete menu item sends the text fields and finishes with a publish result.
 */
package com.garvotro.app.activity

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.garvotro.app.R
import com.garvotro.app.inter.OnActionListener
import com.garvotro.app.model.persistent.CityModel
import com.garvotro.app.model.persistent.EditModel
import com.garvotro.app.model.persistent.EducationExperienceModel
import com.garvotro.app.model.persistent.ProjectExperienceModel
import com.garvotro.app.model.persistent.TagModel
import com.garvotro.app.model.persistent.UserModel
import com.garvotro.app.model.persistent.WorkExperienceModel
import com.garvotro.app.service.ProfileService
import com.garvotro.app.service.UserPresenter
import com.garvotro.app.sheetdialog.SimpleBottomSheetDialogFragment
import com.garvotro.app.auth2.UserStore
import com.garvotro.app.util.DisplayUtils
import com.garvotro.app.util.ErrorHandler
import com.garvotro.app.util.FileUtils
import com.garvotro.app.util.PermissionUtils
import com.garvotro.app.util.SnackbarUtils
import com.squareup.picasso.Picasso
import com.yalantis.ucrop.UCrop

import java.io.File

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_person_edit.*

class PersonEditActivity : BaseActivity(), View.OnClickListener, OnActionListener {
  // Read lazily from the launching Intent, so the activity must be opened with this extra, as
  // start() does. It is the one mutable model that every handler edits and that setResultData puts
  // back into the result.
  private val userModelHolder: UserModel by lazy { intent.getParcelableExtra<UserModel>(UserModel.OPTION) }
  @Inject lateinit var mPicasso: Picasso
  @Inject lateinit var mUserStore: UserStore
  private val userPresenter: UserPresenter by lazy { UserPresenter(this) }
  private val profilePresenter: ProfileService by lazy { ProfileService(this) }
  // Absolute path of the temp image that serves as camera output and crop target. It is kept in
  // the instance state so it survives recreation while another app is in front, and the capture,
  // crop and avatar handlers read it with !!.
  private var tempCaptureFilePath: String? = null

  // Request codes that tell sub-activity results apart in onActivityResult; crop results arrive
  // under UCrop.REQUEST_CROP instead.
  private val REQUEST_CHANGE_CITY = 1
  private val REQUEST_SELECT_IMAGE = 2
  private val REQUEST_CAPTURE_IMAGE = 3
  private val REQUEST_CHANGE_TAGS = 4
  private val REQUEST_CHANGE_WORKS = 5
  private val REQUEST_CHANGE_PROJECTS = 6
  private val REQUEST_CHANGE_SCHOOLS = 7
  // Codes matched in onRequestPermissionsResult to resume the gallery or camera flow after a
  // grant.
  private val REQUEST_PERMISSION_SELECT_IMAGE = 16
  private val REQUEST_PERMISSION_TAKE_PHOTO = 17
  // Position in bestTags of the tag whose delete confirmation is open. It is written by a tag
  // click and read by the "TYPE_CONFIRM" branch of onAction, and stays -1 until the first click.
  private var selectedTagIndex = -1

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    component().inject(this)
    // Null on first launch; otherwise the path written under the same key in onSaveInstanceState.
    tempCaptureFilePath = savedInstanceState?.getString("temp_capture_file_path")
    // This triggers onContentChanged, where the toolbar and form are bound, so the synthetic view
    // properties are touched only from there on.
    setContentView(R.layout.activity_person_edit)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putString("temp_capture_file_path", tempCaptureFilePath)
  }

  override fun onContentChanged() {
    super.onContentChanged()
    // Pressing this icon reaches super.onOptionsItemSelected. The result the caller gets is then
    // whatever saveWithoutPublish last stored, if anything.
    toolbar.setNavigationIcon(R.drawable.v6_ic_cancel)
    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    setupView(userModelHolder)
  }

  // Binds the model to the form and registers click listeners once. The four list sections are
  // drawn by their own setup functions, which are called again after every change.
  private fun setupView(user: UserModel) {
    // A null avatarUrl is loaded as an empty string, so the placeholder avatar stays visible.
    mPicasso.load(user.avatarUrl ?: "").placeholder(R.drawable.ic_avatar).into(iv_avatar)
    edit_name.setText(user.name)
    showGender(user.gender)
    edit_web.setText(user.site)
    edit_desc.setText(user.description.trim())
    tv_address.setText(user.cityName)

    iv_avatar.setOnClickListener(this)
    tv_sex.setOnClickListener(this)
    tv_address.setOnClickListener(this)
    tv_add_tag.setOnClickListener(this)
    tv_add_study.setOnClickListener(this)
    tv_add_work.setOnClickListener(this)
    tv_add_project.setOnClickListener(this)
    handlerTags(user.bestTags)
    setupSchools(user.schools)
    setupWorks(user.companies)
    setupProjects(user.projects)
  }

  // Matches the clicked view by identity. The avatar and gender rows open a bottom sheet with this
  // activity as listener, and onAction handles the same type strings.
  override fun onClick(v: View?) {
    when {
      v === iv_avatar -> {
        SimpleBottomSheetDialogFragment.start(supportFragmentManager, this, "TYPE_IMAGE")
      }
      v === tv_sex -> {
        SimpleBottomSheetDialogFragment.start(
            supportFragmentManager, this, "TYPE_SEX")
      }
      v === tv_address -> {
        // An empty cityId is passed to the picker as 0, while a stored "310000" becomes 310000L.
        val cityId = userModelHolder.cityId
        val id: Long = if (cityId.isEmpty()) {
          0
        } else {
          userModelHolder.cityId.toLong()
        }
        ProvincePickActivity.start(this, REQUEST_CHANGE_CITY, id,
            userModelHolder.cityName)
      }
      v === tv_add_tag -> {
        AddTagActivity.start(this, userModelHolder.bestTags, REQUEST_CHANGE_TAGS)
      } v === tv_add_work -> {
        AddPropertyActivity.start(this, "TYPE_WORK", REQUEST_CHANGE_WORKS)
      }
      v === tv_add_project -> {
        AddPropertyActivity.start(this, "TYPE_PROJECT", REQUEST_CHANGE_PROJECTS)
      }
      v === tv_add_study -> {
        AddSchoolActivity.start(this, REQUEST_CHANGE_SCHOOLS)
      }
    }
  }

  // The user is saved to the store before the account-changed broadcast goes out, so anything
  // reading the store after the broadcast sees the new data.
  private fun sendBroadcastForUser(user: UserModel) {
    val intent = Intent("com.garvotro.app.ACTION_ACCOUNT_CHANGED")
    mUserStore.saveUser(user)
    sendBroadcast(intent)
  }

  // Gender and city are taken from the holder because they are edited through the dialog and the
  // picker, not text fields. On success handlerUpdate finishes the activity; on error the activity
  // stays open.
  private fun updateData() {
    // an empty description is sent as a single space
    val description =
        if (edit_desc.text.isEmpty()) " " else edit_desc.text.toString()
    // An empty site field is sent as null.
    val site = if (edit_web.text.isEmpty()) null else edit_web.text.toString()
    val gender = userModelHolder.gender
    // An empty cityId is sent as null, so no city is submitted.
    val id =
        if (userModelHolder.cityId.isEmpty()) null else userModelHolder.cityId.toLong()
    val name = edit_name.text.toString()
    userPresenter
        .updateProfile(name, gender, id, site, description)
        .subscribe({ handlerUpdate() },
            { ErrorHandler.capture(it) })
  }

  // Copies the text fields into the holder only after the server accepted them. An empty site is
  // stored locally as "" even though it was sent as null.
  private fun handlerUpdate() {
    userModelHolder.name = edit_name.text.toString()
    userModelHolder.site = edit_web.text.toString()
    userModelHolder.description = edit_desc.text.toString()
    setResultData(true)
    finish()
  }

  // Uploads the cropped file; a successful upload passes the returned URL to handlerAvatar.
  private fun updateAvatar(avatarFile: File) {
    userPresenter
        .uploadAvatar(avatarFile)
        .subscribe({ handlerAvatar(it) },
            { ErrorHandler.capture(it) })
  }

  // The local cropped file is displayed whatever the server returned. Only a non-empty URL updates
  // the holder and the result, then saves to the user store and broadcasts.
  private fun handlerAvatar(avatarUrl: String?) {
    val uri = Uri.fromFile(File(tempCaptureFilePath!!))
    mPicasso.load(uri).into(iv_avatar)
    if (!TextUtils.isEmpty(avatarUrl)) {
      userModelHolder.avatarUrl = avatarUrl
      saveWithoutPublish()
      sendBroadcastForUser(userModelHolder)
    }
  }

  // Rebuilds the tag row from scratch. Each view carries its list index in view.tag, so a click
  // knows which tag the confirmation dialog is about.
  private fun handlerTags(tags: List<TagModel>?) {
    layout_tag_container.removeAllViews()
    if (tags != null && tags.isNotEmpty()) {
      val from = LayoutInflater.from(this)
      tags.forEachIndexed { index, tag ->
        val view = from.inflate(R.layout.item_active_tag_2, layout_tag_container, false)
        val tv_tag = view.findViewById<TextView>(R.id.tv_tag)
        tv_tag.text = tag.name
        view.tag = index
        view.setOnClickListener {
          selectedTagIndex = view.tag as Int
          SimpleBottomSheetDialogFragment.start(
              supportFragmentManager, this, "TYPE_CONFIRM",
              getString(R.string.delete_bast_name, tag.name))
        }
        layout_tag_container.addView(view.findViewById(R.id.tv_tag))
      }
      // A 12dp top gap separates the add-tag label from the tags; with no tags the gap is removed.
      tv_add_tag.setPadding(0, DisplayUtils.dp2px(this, 12F), 0, 0)
    } else {
      tv_add_tag.setPadding(0, 0, 0, 0)
    }
  }

  // The server is updated first. On failure the error is only printed, and the holder and the tag
  // row keep the old tags.
  private fun updateTags(tags: List<TagModel>?) {
    profilePresenter.setTags(tags).subscribe(
        { setupTags(tags) },
        {
          it.printStackTrace()
        })
  }

  // The holder is updated before the redraw so handlerTags and the stored result both see the new
  // list.
  private fun setupTags(tags: List<TagModel>?) {
    userModelHolder.bestTags = tags
    handlerTags(userModelHolder.bestTags)
    saveWithoutPublish()
  }

  // Each delete icon is tagged with its row index. The rows are rebuilt from the holder list after
  // every change, so tags always match current positions.
  private fun setupSchools(schools: List<EducationExperienceModel>?) {
    layout_studies.removeAllViews()
    if (schools != null && schools.isNotEmpty()) {
      val from = LayoutInflater.from(this)
      schools.forEachIndexed { index, schoolModel ->
        val view = from.inflate(R.layout.item_profile_2, layout_studies, false)
        view.findViewById<TextView>(R.id.tv_title).text = schoolModel.name
        view.findViewById<TextView>(R.id.tv_value).text = schoolModel.department
        view.findViewById<ImageView>(R.id.iv_delete).tag = index
        view.findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
          deleteSchool(
              it.tag as Int)
        }
        layout_studies.addView(view)
      }

    }
  }

  // Removes on the server by index, then at the same index locally, and redraws. For example,
  // deleting index 1 of [A, B, C] leaves [A, C], and C's icon is re-tagged 1.
  private fun deleteSchool(index: Int) {
    profilePresenter.removeSchool(index).subscribe({
      userModelHolder.schools.removeAt(index)
      setupSchools(userModelHolder.schools)
      saveWithoutPublish()
    }, { it.printStackTrace() })
  }

  // Same row layout and index tagging as schools, showing the company name and role.
  private fun setupWorks(works: List<WorkExperienceModel>?) {
    layout_works.removeAllViews()
    if (works != null && works.isNotEmpty()) {
      val from = LayoutInflater.from(this)
      works.forEachIndexed { index, workExperienceModel ->
        val view = from.inflate(R.layout.item_profile_2, layout_works, false)
        view.findViewById<TextView>(R.id.tv_title).text = workExperienceModel.name
        view.findViewById<TextView>(R.id.tv_value).text = workExperienceModel.role
        view.findViewById<ImageView>(R.id.iv_delete).tag = index
        view.findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
          deleteWork(
              it.tag as Int)
        }
        layout_works.addView(view)
      }

    }
  }

  // Server removal comes first; the local list and rows change only on success.
  private fun deleteWork(index: Int) {
    profilePresenter.removeWork(index).subscribe({
      userModelHolder.companies.removeAt(index)
      setupWorks(userModelHolder.companies)
      saveWithoutPublish()
    }, { it.printStackTrace() })
  }

  // Same pattern for projects, with the description as the second line.
  private fun setupProjects(projects: List<ProjectExperienceModel>?) {
    layout_project.removeAllViews()
    if (projects != null && projects.isNotEmpty()) {
      val from = LayoutInflater.from(this)
      projects.forEachIndexed { index, projectExperienceModel ->
        val view = from.inflate(R.layout.item_profile_2, layout_project, false)
        view.findViewById<TextView>(R.id.tv_title).text = projectExperienceModel.name
        view.findViewById<TextView>(R.id.tv_value).text = projectExperienceModel.description
        view.findViewById<ImageView>(R.id.iv_delete).tag = index
        view.findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
          deleteProject(
              it.tag as Int)
        }
        layout_project.addView(view)
      }

    }
  }

  // Server removal comes first, then the local removal and redraw, as with schools and works.
  private fun deleteProject(index: Int) {
    profilePresenter.removeProject(index).subscribe({
      userModelHolder.projects.removeAt(index)
      setupProjects(userModelHolder.projects)
      saveWithoutPublish()
    }, { it.printStackTrace() })
  }

  // Only RESULT_OK results are handled; others only reach super.
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (resultCode == RESULT_OK) {
      if (requestCode == REQUEST_CHANGE_CITY) {
        val cityModel: CityModel? = data?.getParcelableExtra("OPTION_CITY")
        userModelHolder.cityName = cityModel?.name
        userModelHolder.cityId = cityModel?.id.toString()
        tv_address.text = cityModel?.name
      } else if (requestCode == REQUEST_SELECT_IMAGE) {
        // Returns without reaching super when no path can be resolved. Otherwise the picked file
        // is left untouched and the crop writes into a fresh temp file whose path is remembered
        // for the crop result.
        val imgFilePath: String = FileUtils.getPath(this, data) ?: return
        val imageUri = Uri.fromFile(File(imgFilePath))
        val tmpFile = FileUtils.createImageFile()
        if (tmpFile != null) {
          tempCaptureFilePath = tmpFile.absolutePath

          val saveUri = Uri.fromFile(tmpFile)
          cropImage(imageUri, saveUri)
        }
      } else if (requestCode == REQUEST_CAPTURE_IMAGE) {
        // The camera wrote into tempCaptureFilePath, so the crop reads and overwrites that same
        // file.
        val fileUri = Uri.fromFile(File(tempCaptureFilePath!!))
        cropImage(fileUri, fileUri)
      } else if (requestCode == UCrop.REQUEST_CROP) {
        // Both the gallery and camera paths end here with the square crop at tempCaptureFilePath.
        updateAvatar(File(tempCaptureFilePath!!))
      } else if (requestCode == REQUEST_CHANGE_TAGS) {
        // Tags go through updateTags so the server is updated before the local state, unlike the
        // lists below.
        val data: EditModel? = data?.getParcelableExtra("option")
        updateTags(data?.tags)
      } else if (requestCode == REQUEST_CHANGE_WORKS) {
        // The returned list replaces the holder's list directly, becoming null if the extra is
        // absent.
        val data: ArrayList<WorkExperienceModel>? = data?.getParcelableArrayListExtra("data")
        userModelHolder.companies = data
        setupWorks(data)
        saveWithoutPublish()
      } else if (requestCode == REQUEST_CHANGE_PROJECTS) {
        val data: ArrayList<ProjectExperienceModel>? = data?.
            getParcelableArrayListExtra("data")
        userModelHolder.projects = data
        setupProjects(data)
        saveWithoutPublish()
      } else if (requestCode == REQUEST_CHANGE_SCHOOLS) {
        val data: ArrayList<EducationExperienceModel>? = data?.
            getParcelableArrayListExtra("data")
        userModelHolder.schools = data
        setupSchools(data)
        saveWithoutPublish()
      }
    }
    super.onActivityResult(requestCode, resultCode, data)
  }

  // 1 shows male, 2 female, and any other value the secret label.
  private fun showGender(gender: Int) {
    tv_sex.setText(if (gender == 1) R.string.male else if (gender == 2) R.string.female else R.string.secret)
  }

  // "TYPE_SEX" changes gender only locally; it is sent later by updateData. For "TYPE_IMAGE", 0
  // opens the camera and 1 the gallery, and other values are ignored.
  override fun onAction(type: String?, data: Any?) {
    when (type) {
      "TYPE_SEX" -> {
        userModelHolder.gender = data as Int
        showGender(userModelHolder.gender)
      }
      "TYPE_IMAGE" -> {
        when (data as Int) {
          0 -> {
            selectImageFromCamera()
          }
          1 -> {
            selectImageFromGallery()
          }
        }
      }
      "TYPE_CONFIRM" -> {
        // At least one tag must remain. With tags [a, b, c] and selectedTagIndex 1, the list [a,
        // c] is sent, while a single tag only shows the min_tag message.
        if (userModelHolder.bestTags.size > 1) {
          val tags = userModelHolder.bestTags.toMutableList()
          tags.removeAt(selectedTagIndex)
          updateTags(tags)
        } else {
          SnackbarUtils.showSnackbar(layout_container, getString(R.string.min_tag), null, null)
        }
      }
    }
  }

  // Without storage permission, a request is made under REQUEST_PERMISSION_SELECT_IMAGE, and the
  // flow resumes in onRequestPermissionsResult after a grant.
  private fun selectImageFromGallery() {
    if (PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
      try {
        startActivityForResult(Intent(
            Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
            REQUEST_SELECT_IMAGE)
      } catch (e: ActivityNotFoundException) {
        SnackbarUtils.showSnackbar(layout_container,
            getString(R.string.cannot_select_from_gallery), null, null)
      }
    } else {
      PermissionUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
          REQUEST_PERMISSION_SELECT_IMAGE,
          Runnable {
            SnackbarUtils.showSnackbar(layout_container,
                getString(R.string.storage_permission_intro), null, null)
          })
    }
  }

  // Needs both storage and camera permissions. The temp path is saved before launching the camera
  // so onActivityResult can find the photo. If createImageFile returns null, nothing happens.
  private fun selectImageFromCamera() {
    if (PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        && PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
      val tmpFile = FileUtils.createImageFile()
      if (tmpFile != null) {
        tempCaptureFilePath = tmpFile.absolutePath
        captureImage(tmpFile)
      }
    } else {
      PermissionUtils.requestPermissions(this,
          arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
          REQUEST_PERMISSION_TAKE_PHOTO, Runnable {
        SnackbarUtils.showSnackbar(layout_container, getString(R.string.storage_permission_intro),
            null, null)
      })
    }
  }

  // The file is shared as a FileProvider content URI so the camera app can write into it. The
  // authority has to match a provider registered under packageName + ".provider".
  private fun captureImage(outputFile: File) {
    try {
      val captureImageIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

      val uri = FileProvider.getUriForFile(
          this,
          this.packageName + ".provider",
          outputFile)
      captureImageIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
      startActivityForResult(captureImageIntent, REQUEST_CAPTURE_IMAGE)
    } catch (ex: ActivityNotFoundException) {
      SnackbarUtils.showSnackbar(layout_container,
          getString(R.string.cannot_select_from_camera), null, null)
    }

  }

  // Crops to a 1:1 aspect ratio; the result returns to onActivityResult under UCrop.REQUEST_CROP.
  private fun cropImage(imageUri: Uri, targetUri: Uri) {
    val options = UCrop.Options()

    UCrop.of(imageUri, targetUri)
        .withOptions(options)
        .withAspectRatio(1f, 1f)
        .start(this)
  }

  // Repeats the launch steps of the two select functions once permission arrives.
  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    if (requestCode == REQUEST_PERMISSION_SELECT_IMAGE) {
      if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        try {
          startActivityForResult(
              Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
              REQUEST_SELECT_IMAGE)
        } catch (ex: ActivityNotFoundException) {
          SnackbarUtils.showSnackbar(layout_container,
              getString(R.string.cannot_select_from_gallery), null, null)
        }

      } else {
        SnackbarUtils.showSnackbar(layout_container, getString(R.string.permission_failed), null,
            null)
      }
    } else if (requestCode == REQUEST_PERMISSION_TAKE_PHOTO) {
      // Both requested permissions must be granted, in the order they were asked for.
      if (grantResults.size == 2 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED && grantResults[1] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
        val photo = FileUtils.createImageFile()
        if (photo != null) {
          tempCaptureFilePath = photo.absolutePath
          captureImage(photo)
        }
      } else {
        SnackbarUtils.showSnackbar(layout_container, getString(R.string.permission_failed), null,
            null)
      }
    }

  }

  // Stores the edited model as the result without the publish flag, so the caller still gets
  // changes the server already accepted when the user leaves without completing.
  private fun saveWithoutPublish() {
    setResultData(false)
  }

  // Complete only starts updateData; the activity finishes after the server confirms.
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      R.id.complete -> {
        updateData()
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.menu_complete, menu)
    return true
  }

  // Each call replaces the previous result. The publish extra is absent, rather than false, for
  // interim saves.
  private fun setResultData(publish: Boolean) {
    val data = Intent()
    data.putExtra(UserModel.OPTION, userModelHolder)
    if (publish) data.putExtra("publish", publish)
    setResult(RESULT_OK, data)
  }

  companion object {
    /**
     * Entry point that supplies the extra userModelHolder reads; the edited model comes back to
     * the caller's onActivityResult under requestCode.
     */
    fun start(activity: Activity, user: UserModel, requestCode: Int) {
      val intent = Intent(activity, PersonEditActivity::class.java)
      intent.putExtra(UserModel.OPTION, user)
      activity.startActivityForResult(intent, requestCode)
    }
  }

}
