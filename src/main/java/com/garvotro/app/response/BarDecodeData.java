/*
 * Plain data holder for an id, url, type, title and untyped content.
 */
package com.garvotro.app.response;

public class BarDecodeData {
    public long id;
    public String url;
    public String type;
    public String title;
    public Object content;
}
