/*
 * Collects a new school entry in two steps, a name step and a description step, each shown as a
 * fragment inside R.id.content. Both fragments are added hidden once the layout is set, and the
 * name step is then shown. Each step reports through onAction with an action, its type tag and its
 * text. The text is stored in educationModel, and the action either switches the visible step,
 * cancels, or submits through ProfileService. On submit, the returned list goes back to the caller
 * as the activity result.
 */
package com.garvotro.app.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import com.garvotro.app.R
import com.garvotro.app.fragment.EditFragment
import com.garvotro.app.fragment.SchoolNameFragment
import com.garvotro.app.inter.OnEditListener
import com.garvotro.app.model.persistent.EditModel
import com.garvotro.app.model.persistent.EducationExperienceModel
import com.garvotro.app.service.ProfileService
import com.garvotro.app.util.ErrorHandler

class AddSchoolActivity: BaseActivity(), OnEditListener {

    /**
     * Index 0 is the name step and index 1 the description step; onAction and onBackPressed rely
     * on this order.
     */
    private val fragments = ArrayList<Fragment>()
    /**
     * Index of the visible step, 0 or 1; it rises on ACTION_NEXT and falls on back.
     */
    private var currentIndex = 0
    /**
     * Gathers the name and department across both steps until they are submitted.
     */
    private val educationModel = EducationExperienceModel()
    /**
     * Created on first use, so a ProfileService exists only once a submit happens.
     */
    private val profilePresenter by lazy { ProfileService(this) }

    companion object {
        // Tells which step sent the content passed to onAction
        private val typeName = "TYPE_NAME"
        private val typeDesc = "TYPE_DESC"

        /**
         * The caller gets RESULT_OK with a "data" extra through onActivityResult for requestCode
         * only after a successful submit.
         */
        fun start(activity: Activity, requestCode : Int) {
            val intent = Intent(activity, AddSchoolActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_framelayout)
    }

    /**
     * Runs after setContentView, so the R.id.content container exists before the fragments are
     * added.
     */
    override fun onContentChanged() {
        super.onContentChanged()
        addNameFragment()
        addDescriptionFragment()
        addAllFragments()

        // Start on the school name step
        val tx = this.supportFragmentManager.beginTransaction()
        tx.show(fragments[0])
        tx.commit()
    }

    private fun addNameFragment() {
        val fragment = SchoolNameFragment()
        fragment.setListener(this)

        val bundle = Bundle()
        val model = EditModel()
        model.type = typeName
        model.title = this.getString(R.string.add_school)
        model.hint = this.getString(R.string.add_school_experience_hint_1)
        model.menu = 1
        model.navi = 1
        // Each step's settings travel in its arguments under the key "option".
        bundle.putParcelable("option", model)
        fragment.arguments = bundle

        fragments.add(fragment)
    }

    private fun addDescriptionFragment() {
        val fragment = EditFragment()
        fragment.setActionListener(this)

        val bundle = Bundle()
        val model = EditModel()
        model.type = typeDesc
        model.title = this.getString(R.string.add_school_2)
        model.hint = this.getString(R.string.add_school_experience_hint_2)
        model.menu = 2
        model.menuText = this.getString(R.string.confirm)
        model.navi = 2
        bundle.putParcelable("option", model)
        fragment.arguments = bundle

        fragments.add(fragment)
    }

    /**
     * Adds and hides every step in one transaction, so only the step shown afterwards is visible.
     */
    private fun addAllFragments() {
        val tx = this.supportFragmentManager.beginTransaction()
        removeRestoredFragments(tx)
        for(i in 0..fragments.size - 1) {
            tx.add(R.id.content, fragments[i])
            tx.hide(fragments[i])
        }
        tx.commit()
    }


    /**
     * On success the result is returned; on error it is passed to ErrorHandler and the activity
     * stays open.
     */
    private fun addSchool(name: String, desc: String) {
        profilePresenter.addSchool(name, desc)
                .subscribe({
                    this@AddSchoolActivity.handlerSchool(it)
                }, { e ->
                    ErrorHandler.capture(e)
                })
    }

    /**
     * Puts the returned list under "data" for the caller, then closes.
     */
    private fun handlerSchool(data: ArrayList<EducationExperienceModel>) {
        val intent = Intent()
        intent.putParcelableArrayListExtra("data", data)

        this.setResult(Activity.RESULT_OK, intent)
        this.finish()
    }

    @SuppressLint("CommitTransaction")
    override fun onAction(action: String?, type: String?, content: Any?) {
        // The content is stored before the action is handled, so a submit uses the latest
        // description text. Any type other than typeName is stored as the department.
        if (type == typeName) {
            educationModel.name = content as String
        } else {
            educationModel.department = content as String
        }
        // Any other action only stores the content.
        when(action) {
            "ACTION_CANCEL" -> this@AddSchoolActivity.finish()
            "ACTION_SUBMIT" -> addSchool(educationModel.name, educationModel.department)
            "ACTION_BACK" -> {
                val tx = this@AddSchoolActivity.supportFragmentManager.beginTransaction()
                tx.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                tx.hide(fragments[1])
                tx.show(fragments[0])
                tx.commit()
                currentIndex--
            }
            "ACTION_NEXT" -> {
                val tx = this@AddSchoolActivity.supportFragmentManager.beginTransaction()
                tx.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                tx.hide(fragments[0])
                tx.show(fragments[1])
                tx.commit()
                currentIndex++
            }
        }
    }

    override fun onBackPressed() {
        // From the description step, back returns to the name step. From the name step it falls
        // back to the default handling.
        if (currentIndex > 0) {
            val tx = this.supportFragmentManager.beginTransaction()
            tx.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            tx.hide(fragments[currentIndex])
            tx.show(fragments[currentIndex - 1])
            tx.commit()

            currentIndex--
        } else {
            super.onBackPressed()
        }
    }
}
