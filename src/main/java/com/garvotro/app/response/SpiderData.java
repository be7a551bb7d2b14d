/*
 * Holds a url and a title as plain public fields.
 */
package com.garvotro.app.response;

public class SpiderData {
    public String url;

    public String title;
}
