/*
 * Lets Retrofit hand back a raw response body as a String for any method whose declared type is
 * exactly String.
 */
package com.garvotro.app.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class StringConverterFactory extends Converter.Factory {
  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
    if(String.class == type) return new StringResponseConverter();
    // Other types get the base result, so Retrofit asks the next registered factory.
    return super.responseBodyConverter(type, annotations, retrofit);
  }
}
