/*
 * Builds a RewardModel from the "id" and "price" extras and hands it to RewardPayWayFragment as
 * "OPTION". The fragment reports back through onAction. ACTION_ITEM carries the reward with the
 * chosen pay way and starts the pay request, and any other action closes the screen. When the
 * charge arrives, paid() stores it on the reward and returns the reward to the caller with
 * RESULT_OK.
 */
package com.garvotro.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.garvotro.app.R;
import com.garvotro.app.fragment.RewardPayWayFragment;
import com.garvotro.app.inter.OnActionListener;
import com.garvotro.app.model.persistent.RewardModel;
import com.garvotro.app.service.PayService;
import com.garvotro.app.util.ErrorHandler;

/*
 * Pays the sign-up of a paid live: picks the pay way, asks the server for the charge of the price
 * (with the live's referrer "r" and channel "c") and returns it as the "OPTION" reward's secret.
 */
public class RewardLiveActivity extends BaseActivity implements OnActionListener {

    private RewardModel reward;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reward = new RewardModel();
        // A missing "id" reads as 0 and a missing "price" as null; both go into the pay request
        // unchanged.
        reward.setObjectId(getIntent().getLongExtra("id", 0));
        reward.setPrice(getIntent().getStringExtra("price"));
        setContentView(R.layout.activity_framelayout);
        // Only the first creation adds the fragment. After recreation, the fragment manager
        // restores it and onAttachFragment reconnects its listener.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putParcelable("OPTION", reward);
            RewardPayWayFragment fragment = new RewardPayWayFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof RewardPayWayFragment) {
            ((RewardPayWayFragment) fragment).setOnActionListener(this);
        }
    }

    @Override
    public void onAction(String action, Object data) {
        if (RewardModel.ACTION_ITEM.equals(action)) {
            // The fragment's reward replaces the local one, so its pay way goes into the request
            // and it is what paid() returns.
            reward = (RewardModel) data;
            // "join" is passed as the pay type. The channel "c" and referrer "r" are read straight
            // from the intent and are null when the caller gave none.
            new PayService(this).pay(reward.getObjectId(), "join", reward.getPayway(), reward.getPrice(),
                    getIntent().getStringExtra("c"), getIntent().getStringExtra("r"))
                    .subscribe(this::paid, ErrorHandler::handle);
        } else {
            // Any action other than ACTION_ITEM closes without setting a result, so the caller
            // gets RESULT_CANCELED.
            finish();
        }
    }

    private void paid(String charge) {
        // The charge string travels back to the caller in the reward's secret field.
        reward.setSecret(charge);
        setResult(RESULT_OK, new Intent().putExtra("OPTION", reward));
        finish();
    }

    public static final class Companion {
        public static void start(Activity activity, long id, String price, String referrer, String channel, int requestCode) {
            Intent intent = new Intent(activity, RewardLiveActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("price", price);
            intent.putExtra("r", referrer);
            intent.putExtra("c", channel);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
