// Stand-in for the Weibo SDK SendMultiMessageToWeiboRequest (com.sina.weibo.sdk): a share request.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest extends BaseRequest {
    public WeiboMultiMessage multiMessage;
}
