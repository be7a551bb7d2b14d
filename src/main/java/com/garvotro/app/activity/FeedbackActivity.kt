/*
 * Runs a two-step feedback flow in which a feedback fragment and an edit fragment share one
 * container and are switched with show and hide. Each fragment reports back through onAction,
 * which records the chosen position or the typed content in mEditModel before acting on the action
 * name. Submitting sends both values plus a device description through UpgradeService and closes
 * the activity once the call succeeds, while errors go to ErrorHandler.
 */
package com.garvotro.app.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.app.Fragment
import com.garvotro.app.R
import com.garvotro.app.fragment.EditFragment
import com.garvotro.app.fragment.FeedbackFragment
import com.garvotro.app.inter.OnEditListener
import com.garvotro.app.model.persistent.EditModel
import com.garvotro.app.service.UpgradeService
import com.garvotro.app.util.ErrorHandler

class FeedbackActivity : BaseActivity(), OnEditListener {

    private val TYPE_FEEDBACK = "TYPE_FEEDBACK"
    private val TYPE_CONTENT = "TYPE_CONTENT"
    /**
     * Index 0 holds the feedback fragment and index 1 the content editor, because initFeedback
     * runs before initContent; ACTION_BACK and ACTION_NEXT depend on this order.
     */
    private val mFragments = ArrayList<Fragment>()
    /**
     * Gathers the position and content across both steps, and only sendFeedback reads them.
     */
    private val mEditModel = EditModel()
    private val mConfigPresenter by lazy {
        UpgradeService(this)
    }
    private var mContentEditFragment: EditFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_framelayout)
    }

    /**
     * Runs after setContentView, so the container R.id.content exists when the fragments are
     * added, and only the first fragment is shown afterwards.
     */
    override fun onContentChanged() {
        super.onContentChanged()
        initFeedback()
        initContent()
        addFragment()
        supportFragmentManager.beginTransaction().run {
            show(mFragments[0])
            commit()
        }
    }

    private fun initFeedback() {
        val feedbackFragment = FeedbackFragment()
        val feedbackFragmentBundle = Bundle()
        val feedbackEditModel = EditModel().apply {
            type = TYPE_FEEDBACK
        }
        // onAction compares its type argument with TYPE_FEEDBACK and TYPE_CONTENT, the same values
        // placed in these arguments, to decide whether content is a position or text.
        feedbackFragmentBundle.putParcelable("option", feedbackEditModel)
        feedbackFragment.arguments = feedbackFragmentBundle
        feedbackFragment.setOnEditListener(this)
        mFragments.add(feedbackFragment)
    }

    private fun initContent() {
        mContentEditFragment = EditFragment().apply {
            this.setActionListener(this@FeedbackActivity)
        }
        val contentEditBundle = Bundle()
        val contentEditModel = EditModel().apply {
            type = TYPE_CONTENT
            menuText = getString(R.string.submit)
            menu = 2
            navi = 2
            showKeyBoard = false
        }
        contentEditBundle.putParcelable("option", contentEditModel)
        mContentEditFragment?.arguments = contentEditBundle
        // This is non-null here, since it was assigned just above.
        mFragments.add(mContentEditFragment!!)
    }

    // Adds every fragment to the container, all hidden at first, replacing any restored ones.
    private fun addFragment() {
        val beginTransaction = supportFragmentManager.beginTransaction()
        removeRestoredFragments(beginTransaction)
        val lastIndex = mFragments.size - 1
        for (i in 0..lastIndex) {
            beginTransaction.run {
                add(R.id.content, mFragments[i])
                hide(mFragments[i])
            }
        }
        beginTransaction.commit()
    }

    /**
     * The type check runs before the action switch, so content is stored for every action. A
     * feedback callback must carry an Int and a content callback a String, or the cast throws.
     */
    override fun onAction(action: String?, type: String?, content: Any?) {
        if (type == TYPE_FEEDBACK) {
            mEditModel.position = content as Int
        } else if (type == TYPE_CONTENT) {
            mEditModel.content = content as String
        }
        when (action) {
            "ACTION_CANCEL" -> finish()
            "ACTION_SUBMIT" -> sendFeedback()
            "ACTION_BACK" -> {
                supportFragmentManager.beginTransaction().run {
                    setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                    hide(mFragments[1])
                    show(mFragments[0])
                    commit()
                }
            }
            "ACTION_NEXT" -> {
                val title: String
                val hint: String
                // For example, a content of 1 picks the idea title and hint, and any other Int,
                // such as 2, picks the bug ones. Content must be an Int here whatever the type is.
                if (content as Int == 1) {
                    title = getString(R.string.feedback_idea)
                    hint = getString(R.string.feedback_idea_hint)
                } else {
                    title = getString(R.string.feedback_bug)
                    hint = getString(R.string.feedback_bug_hint)
                }
                mContentEditFragment?.updateTitleAndHint(title, hint)
                supportFragmentManager.beginTransaction().run {
                    setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                    hide(mFragments[0])
                    show(mFragments[1])
                    commit()
                }
            }
        }
    }

    private fun sendFeedback() {
        // The formatted remark combines the fixed string "5.0.1", the device model, and "Android "
        // followed by the OS release.
        val deviceInfo = getString(R.string.feedback_remark, "5.0.1", Build.MODEL, "Android " + Build.VERSION.RELEASE)

        // finish is called only when the call succeeds, so a failed send leaves the screen open
        // with its entered values.
        mConfigPresenter.feedback(mEditModel.position, mEditModel.content, deviceInfo)
                .subscribe({ finish() }, ErrorHandler::capture)
    }

    companion object {
        /**
         * Launches with a plain intent and no extras, so all state is built during creation.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, FeedbackActivity::class.java))
        }
    }
}
