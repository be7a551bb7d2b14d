// Stand-in for the Weibo SDK WBConstants (com.sina.weibo.sdk): the answer codes of the Weibo app.
package com.sina.weibo.sdk.constant;

public final class WBConstants {

    public static final class ErrorCode {
        public static final int ERR_OK = 0;
    }
}
