// Stand-in for Tencent MTA statistics' StatConfig (com.tencent.stat): no statistics service here, so set-up has nothing to do.
package com.tencent.stat;

import android.content.Context;

public class StatConfig {

    public static void init(Context context) {
    }

    public static void initNativeCrashReport(Context context, String tombstonePath) {
    }
}
