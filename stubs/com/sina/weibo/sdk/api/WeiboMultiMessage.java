// Stand-in for the Weibo SDK WeiboMultiMessage (com.sina.weibo.sdk): a share made of text and one media item.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public BaseMediaObject mediaObject;
}
