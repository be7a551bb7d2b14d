// Stand-in for the retired Kotlin Android Extensions plugin: the synthetic view properties of
// layout activity_list_appbar_none, looked up with findViewById.
package kotlinx.android.synthetic.main.activity_list_appbar_none

import android.app.Activity
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.Toolbar
import com.garvotro.app.R
import com.garvotro.app.widget.ScalableRecyclerView

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.layout_swipe_refresh: SwipeRefreshLayout get() = findViewById(R.id.layout_swipe_refresh)
val Activity.recycler_view: ScalableRecyclerView get() = findViewById(R.id.recycler_view)
