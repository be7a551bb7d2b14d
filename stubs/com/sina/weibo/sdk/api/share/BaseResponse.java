// Stand-in for the Weibo SDK BaseResponse (com.sina.weibo.sdk): the Weibo app's answer to a request.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
}
