// Stand-in for Ping++'s PaymentActivity (com.pingplusplus.android): answers at once that the payment was cancelled.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent()
                .putExtra("pay_result", "cancel")
                .putExtra("error_msg", "user_cancelled")
                .putExtra("extra_msg", ""));
        finish();
    }
}
