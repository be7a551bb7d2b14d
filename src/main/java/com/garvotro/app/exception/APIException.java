/*
 * Unchecked exception that carries an integer error code and, optionally, a Response and a detail
 * message, so callers can branch on getCode() instead of on message text.
 */
package com.garvotro.app.exception;

import com.garvotro.app.response.Response;

public class APIException extends RuntimeException {
    //错误类型
    private int code;
    /**
     * Left null by the constructors that take no Response.
     */
    private Response response;

    public int getCode() {
        return code;
    }

    public Response getResponse() {
        return response;
    }

    public APIException(int code) {
        this.code = code;
    }

    public APIException(int code, Response response) {
        this.code = code;
        this.response = response;
    }

    public APIException(int code, String detailMessage, Response response) {
        super(detailMessage);
        this.code = code;
        this.response = response;
    }

    public APIException(int code, String detailMessage) {
        super(detailMessage);
        this.code = code;
    }
}
