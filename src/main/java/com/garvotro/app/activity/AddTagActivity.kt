/*
 * Lets the user edit a list of tags and returns the result to the activity that launched it. A
 * caller launches it through start, which packs the tags into an EditModel under the "option"
 * extra. The activity places an EditAddTagFragment in the content container and gives it a
 * separate EditModel with the tags and confirm-button settings. The fragment reports back through
 * onAction; on submit the edited tags are copied into the launch model and sent back with
 * RESULT_OK.
 */
package com.garvotro.app.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.garvotro.app.R
import com.garvotro.app.fragment.EditAddTagFragment
import com.garvotro.app.listener.TwoStringActionListener
import com.garvotro.app.model.persistent.EditModel
import com.garvotro.app.model.persistent.TagModel

/**
 *
 * 编辑标签
 */

class AddTagActivity : BaseActivity(), TwoStringActionListener {

    companion object {
        /**
         * tags defaults to an empty list; the caller receives the edited model in onActivityResult
         * under requestCode.
         */
        fun start(activity: Activity, tags: List<TagModel>? = ArrayList(), requestCode: Int) {
            val editModel = EditModel()
            editModel.tags = tags
            val intent = Intent(activity, AddTagActivity::class.java)
            intent.putExtra("option", editModel)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * The "option" extra is read once, on first access, so the activity relies on being launched
     * with it, as start does.
     */
    private val editModelLazy: Lazy<EditModel> = lazy {
        intent.getParcelableExtra<EditModel>("option")
    }

    private val mEditModel: EditModel
        get() {
            return editModelLazy.value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_framelayout)
    }

    /**
     * This runs after setContentView, so the R.id.content container exists before the fragment is
     * added.
     */
    override fun onContentChanged() {
        super.onContentChanged()
        initFragment()
    }

    private fun initFragment() {
        // After recreation the fragment manager has already restored the fragment, so only the
        // listener is re-bound and no duplicate is added.
        val existing = supportFragmentManager.findFragmentById(R.id.content) as? EditAddTagFragment
        if (existing != null) {
            existing.setActionListener(this)
            return
        }
        val fragment = EditAddTagFragment()
        val args = Bundle()
        val model = EditModel()
        model.type = "TYPE_BEST"
        model.tags = mEditModel.tags
        model.menu = 2
        model.menuText = getString(R.string.confirm)
        args.putParcelable("option", model)
        fragment.arguments = args
        fragment.setActionListener(this)

        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.content, fragment)
        transaction.commit()
    }

    override fun onAction(action: String?, type: String?, content: Any?) {
        val editModel = content as EditModel
        if (action == "ACTION_SUBMIT") {
            // Only the tags are copied over, so the other fields of the launch model go back
            // unchanged.
            mEditModel.tags = editModel.tags
            val intent = Intent()
            intent.putExtra("option", mEditModel)
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else if (action == "ACTION_CANCEL") {
            finish()
        }
    }
}
