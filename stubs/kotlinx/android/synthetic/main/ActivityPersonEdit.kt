// Stand-in for the retired Kotlin Android Extensions plugin: the synthetic view properties of
// layout activity_person_edit, looked up with findViewById.
package kotlinx.android.synthetic.main.activity_person_edit

import android.app.Activity
import android.support.v7.widget.Toolbar
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.garvotro.app.R
import org.apmem.tools.layouts.FlowLayout

/**
 * Each access calls findViewById again, unlike the plugin's synthetic properties, which cache the
 * views they have found for each activity.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.iv_avatar: ImageView get() = findViewById(R.id.iv_avatar)
val Activity.edit_name: EditText get() = findViewById(R.id.edit_name)
val Activity.edit_web: EditText get() = findViewById(R.id.edit_web)
val Activity.edit_desc: EditText get() = findViewById(R.id.edit_desc)
val Activity.tv_sex: TextView get() = findViewById(R.id.tv_sex)
val Activity.tv_address: TextView get() = findViewById(R.id.tv_address)
val Activity.tv_add_tag: TextView get() = findViewById(R.id.tv_add_tag)
val Activity.tv_add_study: TextView get() = findViewById(R.id.tv_add_study)
val Activity.tv_add_work: TextView get() = findViewById(R.id.tv_add_work)
val Activity.tv_add_project: TextView get() = findViewById(R.id.tv_add_project)
val Activity.layout_container: LinearLayout get() = findViewById(R.id.layout_container)
val Activity.layout_studies: LinearLayout get() = findViewById(R.id.layout_studies)
val Activity.layout_works: LinearLayout get() = findViewById(R.id.layout_works)
val Activity.layout_project: LinearLayout get() = findViewById(R.id.layout_project)
val Activity.layout_tag_container: FlowLayout get() = findViewById(R.id.layout_tag_container)
