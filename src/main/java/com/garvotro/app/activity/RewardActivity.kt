/*
 * Runs a two-step reward flow: a price fragment and a pay-way fragment share one container and are
 * switched by showing one and hiding the other as they report actions back through onAction. The
 * RewardModel arrives in the "OPTION" extra put there by start, is passed to both fragments as
 * arguments, and is replaced by whatever model a fragment sends back. On the reward action it
 * calls PayService and, on success, returns the model to the caller with RESULT_OK.
 */
package com.garvotro.app.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import com.garvotro.app.R
import com.garvotro.app.fragment.RewardPayWayFragment
import com.garvotro.app.fragment.RewardPriceFragment
import com.garvotro.app.inter.OnActionListener
import com.garvotro.app.model.persistent.RewardModel
import com.garvotro.app.model.persistent.UserModel
import com.garvotro.app.service.PayService
import com.garvotro.app.util.ErrorHandler

class RewardActivity : BaseActivity(), OnActionListener {
    private var mRewardModel: RewardModel? = null
    private var mFragments: ArrayList<Fragment>? = null
    private var mPayPresenter: PayService? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mRewardModel = intent.getParcelableExtra("OPTION")
        mFragments = ArrayList()
        mPayPresenter = PayService(this)
        setContentView(R.layout.activity_framelayout)
    }

    /**
     * setContentView in onCreate triggers this, so the fragments are built only after mRewardModel
     * and mFragments exist; building price first and pay way second fixes index 0 and index 1,
     * which onAction relies on.
     */
    override fun onContentChanged() {
        super.onContentChanged()
        initPrice()
        initPayWay()
        addFragment()
        val transaction = supportFragmentManager.beginTransaction()
        // Both fragments were added hidden, so this makes the price screen the first one visible.
        transaction.show(mFragments?.get(0))
        transaction.commit()
    }

    private fun initPrice() {
        val priceFragment = RewardPriceFragment()
        val bundle = Bundle()
        // The !! throws if the activity was started without a model in "OPTION".
        bundle.putParcelable("OPTION", mRewardModel!!)
        priceFragment.setOnActionListener(this)
        priceFragment.arguments = bundle
        mFragments?.add(priceFragment)
    }

    private fun initPayWay() {
        val payWayFragment = RewardPayWayFragment()
        val bundle = Bundle()
        bundle.putParcelable("OPTION", mRewardModel!!)
        payWayFragment.arguments = bundle
        payWayFragment.setOnActionListener(this)
        mFragments?.add(payWayFragment)
    }

    // Adds every fragment to the container, initially hidden, replacing any restored ones
    private fun addFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        removeRestoredFragments(transaction)
        // The indices are 0 and 1 here, because initPrice and initPayWay each add one fragment.
        for (i in mFragments?.indices!!) {
            transaction.add(R.id.content, mFragments?.get(i))
            transaction.hide(mFragments?.get(i))
        }
        transaction.commit()
    }

    private fun loadPay() {
        // The !! throws if the model has no objectId, though start always sets one; a failed
        // payment goes to ErrorHandler.capture and the activity stays open.
        mPayPresenter?.pay(mRewardModel?.objectId!!,
                "reward", mRewardModel?.payway, mRewardModel?.price, null, null)
                ?.subscribe(this::handlerPay, ErrorHandler::capture)
    }

    private fun handlerPay(data: String) {
        // The string returned by pay is stored on the model and sent back to the caller in the
        // result intent.
        mRewardModel?.secret = data
        val intent = Intent()
        intent.putExtra("OPTION", mRewardModel)
        setResult(RESULT_OK, intent)
        finish()
    }

    @SuppressLint("CommitTransaction")
    override fun onAction(action: String?, o: Any?) {

        // Each action replaces the current model, and the cast throws if o is null or not a
        // RewardModel.
        mRewardModel = o as RewardModel

        if (action == RewardModel.ACTION_CANCEL) {
            finish()
        } else if (action == RewardModel.ACTION_CHOOSE_PAYWAY) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            transaction.show(mFragments?.get(1))
            transaction.hide(mFragments?.get(0))
            transaction.commit()
        } else if (action == RewardModel.ACTION_BACK || action == RewardModel.ACTION_ITEM) {
            // Returns to the price screen and passes it the latest model so it shows any change
            // made on the pay-way screen.
            val transaction = supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            transaction.show(mFragments?.get(0))
            transaction.hide(mFragments?.get(1))
            transaction.commit()
            (mFragments?.get(0) as RewardPriceFragment).setRewardModel(mRewardModel)
        } else if (action == RewardModel.ACTION_REWARD) {
            loadPay()
        }
    }

    companion object {

        /**
         * The caller receives requestCode in onActivityResult, with the paid model in "OPTION"
         * when the result is RESULT_OK.
         */
        fun start(activity: Activity, user: UserModel, id: Long, requestCode: Int) {
            val option = RewardModel()
            option.user = user
            option.objectId = id
            val intent = Intent(activity, RewardActivity::class.java)
            intent.putExtra("OPTION", option)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
