package com.garvotro.app.response;

/**
 * HTTP response template for RESTful APIs.
 */

public class Response<T> {
    public int status;

    public Object message;

    public String code;

    public T data;
}
