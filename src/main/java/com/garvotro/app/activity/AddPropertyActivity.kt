/*
 * Hosts a single edit fragment that lets the user enter a name and description for either a work
 * or a project experience entry. The type comes from the launching intent and selects the
 * fragment's title and hints. When the fragment reports a submit, the entry is sent through
 * ProfileService. The returned list goes back to the caller as the activity result, and the
 * activity then closes. Any other fragment action closes it without a result.
 */
package com.garvotro.app.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.garvotro.app.R
import com.garvotro.app.fragment.EditNewsDescFragment
import com.garvotro.app.inter.OnEditListener
import com.garvotro.app.model.persistent.EditModel
import com.garvotro.app.model.persistent.ProjectExperienceModel
import com.garvotro.app.model.persistent.WorkExperienceModel
import com.garvotro.app.service.ProfileService
import com.garvotro.app.util.ErrorHandler
import java.util.ArrayList

class AddPropertyActivity : BaseActivity(), OnEditListener {
    // Falls back to the work experience form when no type was passed
    private val mType by lazy {
        intent.getStringExtra(KEY_TYPE) ?: TYPE_WORK
    }
    private val mProfilePresenter by lazy { ProfileService(this) }
    /**
     * Assigned in onContentChanged before initFragment reads it; true only when mType equals
     * TYPE_WORK.
     */
    private var isWork: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_framelayout)
    }

    /**
     * setContentView triggers this callback, so the fragment is added only after the R.id.content
     * container exists.
     */
    override fun onContentChanged() {
        super.onContentChanged()
        isWork = mType == TYPE_WORK
        initFragment()
    }

    private fun initFragment() {
        // After recreation the fragment manager already holds the fragment, so only the listener
        // is set again; returning early keeps a second fragment from being stacked on top.
        val existing = supportFragmentManager.findFragmentById(R.id.content) as? EditNewsDescFragment
        if (existing != null) {
            existing.setActionListener(this)
            return
        }
        val fragment = EditNewsDescFragment()

        val bundle: Bundle = Bundle()

        val model = EditModel()
        model.type = mType
        // Any type other than TYPE_WORK, including TYPE_PROJECT, gets the project strings here.
        model.title = if (isWork) getString(R.string.add_company_experience) else getString(R.string.add_project_experience)
        model.newsTitleHint = if (isWork) getString(R.string.add_company_experience_hint_1) else getString(R.string.add_project_experience_hint_1)
        model.hint = if (isWork) getString(R.string.add_company_experience_hint_2) else getString(R.string.add_project_experience_hint_2)
        model.menu = 2
        model.menuText = getString(R.string.confirm)
        model.navi = 1

        bundle.putParcelable("option", model)
        fragment.setActionListener(this)
        fragment.arguments = bundle
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.content, fragment)
        transaction.commit()
    }

    /**
     * On success handlerProject finishes the activity; errors go to ErrorHandler.capture and the
     * activity stays open.
     */
    private fun addProject(name: String, description: String) {
        mProfilePresenter.addProject(name, description)
                .subscribe(::handlerProject, ErrorHandler::capture)
    }

    /**
     * Returns the updated project list under the "data" extra with RESULT_OK.
     */
    private fun handlerProject(data: ArrayList<ProjectExperienceModel>) {
        val intent = Intent()
        intent.putParcelableArrayListExtra("data", data)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun addWork(name: String, description: String) {
        mProfilePresenter.addWork(name, description)
                .subscribe(::handlerWork, ErrorHandler::capture)
    }

    private fun handlerWork(data: ArrayList<WorkExperienceModel>) {
        val intent = Intent()
        intent.putParcelableArrayListExtra("data", data)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Dispatches on the type the fragment reports, not on mType. On submit, content must be an
     * EditModel. A submit with any other type does nothing, and every non-submit action finishes
     * with the default canceled result.
     */
    override fun onAction(action: String?, type: String?, content: Any?) {
        if ("ACTION_SUBMIT" == action) {
            val editModel = content as EditModel
            if (TYPE_PROJECT == type) {
                addProject(editModel.newsTitle, editModel.content)
            } else if (TYPE_WORK == type) {
                addWork(editModel.newsTitle, editModel.content)
            }
        } else {
            finish()
        }
    }

    companion object {
        /**
         * Private, so callers set the type only through start.
         */
        private val KEY_TYPE = "KEY_TYPE"
        const val TYPE_PROJECT = "TYPE_PROJECT"
        const val TYPE_WORK = "TYPE_WORK"

        fun start(activity: Activity, type: String, requestCode: Int) {
            val intent = Intent(activity, AddPropertyActivity::class.java)
            intent.putExtra(KEY_TYPE, type)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
