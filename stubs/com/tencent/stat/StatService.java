// Stand-in for Tencent MTA statistics' StatService (com.tencent.stat): no statistics service here; starting it sends nothing.
package com.tencent.stat;

import android.content.Context;

public class StatService {

    /** Returns false: there is no statistics service to start. */
    public static boolean startStatService(Context context, String appKey, String sdkVersion) {
        return false;
    }
}
