/*
 * Integer error codes kept as constants; SUCCESS is zero and every other constant is named after
 * its own value.
 */
package com.garvotro.app.exception;

public final class ErrorCodes {
    public static final int SUCCESS = 0;

    public static final int CODE_2390004 = 2390004;

    public static final int CODE_3000000 = 3000000;

    public static final int CODE_3000001 = 3000001;

    public static final int CODE_1392303 = 1392303;

    public static final int CODE_1000201 = 1000201;

    public static final int CODE_3430001 = 3430001;

    public static final int CODE_3430002 = 3430002;

    public static final int CODE_2060002 = 2060002;

    public static final int CODE_28673 = 28673;

    public static final int CODE_32772 = 32772;

    public static final int CODE_32775 = 32775;

    public static final int CODE_36865 = 36865;

    public static final int CODE_65532 = 65532;

    public static final int CODE_65533 = 65533;

    // 本地解析接口数据失败时使用
    public static final int CODE_65534 = 65534;

    public static final int CODE_65535 = 65535;

    /**
     * Used by BookmarkRepository.getBookmarkDetailList when the detail JSON has status 1, with the
     * server's message as the exception detail.
     */
    public static final int CODE_2230000 = 2230000;
}
