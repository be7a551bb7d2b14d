/*
 * Wraps a single code string as a public field.
 */
package com.garvotro.app.response;

public class CodeData {
    public String code;
}
