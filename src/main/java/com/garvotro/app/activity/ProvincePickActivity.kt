/*
 * Lets the user pick a top-level address entry from a list loaded by AddressService and shown
 * through a MultiTypeAdapter. Tapping a row either fills mCityModel directly and enables the
 * confirm menu item, or opens CityPickActivity for a finer choice. Either way, the chosen
 * CityModel goes back to the caller under the "OPTION_CITY" extra.
 */
package com.garvotro.app.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.garvotro.app.R
import com.garvotro.app.adapter.provider.CityViewProvider
import com.garvotro.app.inter.OnActionListener
import com.garvotro.app.model.persistent.CityModel
import com.garvotro.app.service.AddressService
import com.garvotro.app.util.ErrorHandler
import kotlinx.android.synthetic.main.activity_list_appbar_none.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class ProvincePickActivity : BaseActivity(), OnActionListener {
    /**
     * Request code for CityPickActivity; onActivityResult forwards only results that carry it.
     */
    private val REQUEST_CITY = 1

    /**
     * Read by onCreateOptionsMenu to enable the confirm item; it is set only when a tapped row
     * resolves directly through municipalityCheck.
     */
    private var isClickMenu = false

    private val mItems = Items()
    private val mMultiTypeAdapter = MultiTypeAdapter(mItems)

    private val mAddressPresenter: AddressService by lazy { AddressService(this) }

    /**
     * The selection passed in by the caller, or an empty model if none was given; its id marks the
     * current row and is handed on to CityPickActivity.
     */
    private val mOldCityModel by lazy {
        intent.getParcelableExtra<CityModel>("OPTION_CITY") ?: CityModel()
    }

    /**
     * Holds the result sent back by confirm; a later direct-resolved tap overwrites it.
     */
    private val mCityModel: CityModel = CityModel()

    companion object {
        // Wraps cityId and cityName in a CityModel so the picker can show the current choice; the
        // defaults 0 and "" are used when there is none.
        fun start(activity: Activity, requestCode: Int, cityId: Long = 0, cityName: String = "") {
            val cityModel = CityModel()
            cityModel.name = cityName
            cityModel.id = cityId
            val intent = Intent(activity, ProvincePickActivity::class.java)
            intent.putExtra("OPTION_CITY", cityModel)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_appbar_none)
    }

    override fun onContentChanged() {
        super.onContentChanged()

        toolbar.setNavigationIcon(R.drawable.v6_ic_cancel)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        layout_swipe_refresh.isEnabled = false
        recycler_view.adapter = mMultiTypeAdapter
        recycler_view.showNoMore()
        // The type must be registered before items arrive, or the adapter cannot bind CityModel
        // rows.
        mMultiTypeAdapter.register(CityModel::class.java, CityViewProvider(mOldCityModel.id, false, this))

        loadProvince()
    }

    private fun loadProvince() {
        // On failure, the error goes to ErrorHandler and the list stays empty.
        mAddressPresenter.listProvinces()
            .subscribe(this::handlerProvince, ErrorHandler::capture)
    }

    private fun handlerProvince(data: List<CityModel>) {
        mItems.clear()
        mItems.addAll(data)
        mMultiTypeAdapter.notifyDataSetChanged()
    }

    override fun onAction(action: String?, obj: Any?) {
        if ("ACTION_ITEM" == action) {
            // obj is the tapped row's position in mItems.
            val cityModel = mItems[obj as Int] as CityModel
            val municipalityID = municipalityCheck(cityModel.id)

            // Worked example: 110000 gives 110100 and 990100 gives itself, so confirm is enabled;
            // -1 opens the city picker.
            if (municipalityID > 0) {
                mCityModel.id = municipalityID
                mCityModel.name = cityModel.name
                isClickMenu = true
                supportInvalidateOptionsMenu()
            } else {
                CityPickActivity.start(this, mOldCityModel, cityModel.id, REQUEST_CITY)
            }
        }
    }

    /**
     * 直辖市判断
     *
     * @param provinceId 一级地址ID
     * @return 如果是，则返回二级ID。否则返回 -1
     */
    private fun municipalityCheck(provinceId: Long): Long {
        var id = -1L
        when (provinceId) {
            990000L,
            110000L,
            120000L,
            310000L,
            500000L
            -> id = provinceId + 100L

            999999L,
            990100L
            -> id = provinceId
        }

        return id
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or empty results leave this screen open so the user can choose again.
        if (REQUEST_CITY == requestCode && RESULT_OK == resultCode && data != null) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        return when (item.itemId) {
            R.id.confirm -> {
                val intent = Intent()
                intent.putExtra("OPTION_CITY", mCityModel)
                setResult(Activity.RESULT_OK, intent)
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_confirm, menu)
        val item = menu.findItem(R.id.confirm)
        // Stays disabled until the first direct-resolved tap, so confirm never returns an unfilled
        // model.
        item.isEnabled = isClickMenu
        return true
    }

}
