/*
 * Builds requests for three UtilsAPI endpoints and runs them through the base class's
 * getTransformer. The constructor must finish getComponent().inject(this) before retrofit.create,
 * because retrofit is null until then. checkIp is the only call here that sends no token from the
 * UserStore.
 */
package com.garvotro.app.service;

import android.content.Context;

import com.garvotro.app.api.UtilsAPI;
import com.garvotro.app.response.BarDecodeData;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.util.EntityTypeUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

import rx.Observable;

public class UtilsPresenter extends BaseRepository {
  @Inject UserStore userStore;
  @Inject Retrofit retrofit;
  private UtilsAPI utilsAPI;


  public UtilsPresenter(Context context) {
    super(context);
    getComponent().inject(this);
    utilsAPI = retrofit.create(UtilsAPI.class);
  }

  /**
   * Builds a multipart map with text parts for the token and content. The image key embeds a
   * filename, so the part's Content-Disposition gets name="image" plus the file's name. A null
   * file sends only the two text parts. The capacity of 3 matches the largest number of entries.
   */
  public Observable<Object> shareWeibo(String content, File file) {
    String token = userStore.getToken();
    RequestBody textBody =
        RequestBody.create(MediaType.parse("text/plain"), content);
    RequestBody tokenBody =
        RequestBody.create(MediaType.parse("text/plain"), token);
    Map<String, RequestBody> contentMap = new HashMap<>(3);
    contentMap.put("token", tokenBody);
    contentMap.put("text", textBody);

    if (file != null) {
      RequestBody imageBody =
          RequestBody.create(MediaType.parse("image/*"), file);
      contentMap.put("image\"; filename=\"" + file.getName(), imageBody);
    }

    return utilsAPI.shareWeibo(contentMap).compose(getTransformer());
  }

  /**
   * Unwraps the response data, then replaces its content field with the model built by
   * EntityTypeUtils.createModel from that same data. The transformer is applied only after both
   * steps, unlike in the other methods, which call compose first.
   */
  public Observable<BarDecodeData> decodeBarcode(String url) {
    String token = userStore.getToken();
    return utilsAPI.decode(url, token)
        .map(res -> res.data)
        .doOnNext(data -> {
          data.content = EntityTypeUtils.createModel(data);
        })
        .compose(getTransformer());
  }

  public Observable<Integer> checkIp() {
    return utilsAPI.ipCheck().map(res -> res.data).compose(getTransformer());
  }
}
