// Stand-in for the Weibo SDK TextObject (com.sina.weibo.sdk): the text of a Weibo share.
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
    public String text;
}
