/*
 * Shows the cities of one province and lets the user pick one, returning it to the caller. The
 * start method launches the screen for a result, passing the current city and a province id. After
 * the layout is set, the toolbar and list are configured and the cities are loaded through
 * AddressService. Tapping a row copies that city into cityModel and enables the confirm item.
 * Pressing confirm returns cityModel with RESULT_OK.
 */
package com.garvotro.app.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.garvotro.app.R
import com.garvotro.app.inter.OnActionListener
import com.garvotro.app.adapter.provider.CityViewProvider
import com.garvotro.app.model.persistent.CityModel
import com.garvotro.app.service.AddressService
import com.garvotro.app.util.ErrorHandler
import kotlinx.android.synthetic.main.activity_list_appbar_none.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import rx.functions.Action1

class CityPickActivity : BaseActivity(), OnActionListener {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_appbar_none)
    }

    /**
     * Stays false until a row is picked; onCreateOptionsMenu reads it to enable or disable the
     * confirm item.
     */
    private var isClickMenu: Boolean = false

    override fun onContentChanged() {
        super.onContentChanged()

        toolbar.setNavigationIcon(R.drawable.v6_ic_cancel)

        setSupportActionBar(toolbar)
        if (null != supportActionBar) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        // The list is filled once by loadCity, so pull-to-refresh is turned off.
        layout_swipe_refresh.isEnabled = false
        recycler_view.adapter = multiTypeAdapter
        recycler_view.showNoMore()
        // The provider gets the previously chosen city's id and this activity as its listener,
        // which routes row taps to onAction.
        multiTypeAdapter.register(CityModel::class.java, CityViewProvider(oldCityModel.id, true, this))
        loadCity()
    }

    /**
     * 编辑过的城市
     */
    private val cityModel = CityModel()

    companion object {
        const val KEY_ID = "KEY_ID"

        // These extra keys must match the ones read by oldCityModel and provinceId.
        fun start(activity: Activity, city: CityModel, id: Long, requestCode: Int) {
            val starter = Intent(activity, CityPickActivity::class.java)
            starter.putExtra("OPTION_CITY", city)
            starter.putExtra("KEY_ID", id)
            activity.startActivityForResult(starter, requestCode)
        }
    }

    private val items = Items()
    private val multiTypeAdapter = MultiTypeAdapter(items)

    private val addressPresenter: AddressService by lazy {
        AddressService(this)
    }

    private val provinceId: Long by lazy {
        // Falls back to 0 when no id extra was passed.
        intent.getLongExtra("KEY_ID", 0)
    }

    private val oldCityModel: CityModel by lazy {
        // Falls back to an empty CityModel when the caller passed no city.
        intent.getParcelableExtra<CityModel>("OPTION_CITY") ?: CityModel()
    }

    private fun loadCity() {
        // On error, the failure goes to ErrorHandler and the list stays empty.
        addressPresenter.listCities(provinceId).subscribe(Action1 {
            this.handlerCity(it)
        }, Action1 {
            ErrorHandler.capture(it)
        })
    }

    private fun handlerCity(city: List<CityModel>) {
        items.clear()
        items.addAll(city)
        multiTypeAdapter.notifyDataSetChanged()
    }

    override fun onAction(action: String?, data: Any?) {
        // The data argument must be an Int index into items.
        val realCity = items[data as Int] as CityModel
        cityModel.id = realCity.id
        cityModel.name = realCity.name
        isClickMenu = true
        // This re-runs onCreateOptionsMenu, which now enables the confirm item.
        supportInvalidateOptionsMenu()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.confirm -> {
                val intent = Intent()
                intent.putExtra("OPTION_CITY", cityModel)
                setResult(Activity.RESULT_OK, intent)
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_confirm, menu)
        val item = menu.findItem(R.id.confirm)
        item.isEnabled = isClickMenu
        return true
    }
}
