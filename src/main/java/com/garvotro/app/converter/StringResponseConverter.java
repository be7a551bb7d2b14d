/*
 * Reads an entire response body into one String; convert simply delegates to readString.
 */
package com.garvotro.app.converter;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class StringResponseConverter implements Converter<ResponseBody, String> {
  @Override
  public String convert(ResponseBody responseBody) throws IOException {
    return readString(responseBody);
  }

  public String readString(ResponseBody responseBody) throws IOException {
    // string() buffers the whole body in memory and closes it.
    return responseBody.string();
  }
}
