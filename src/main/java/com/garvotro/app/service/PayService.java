/*
 * Starts payments through a Retrofit-built PayAPI and emits a string taken from the response's
 * data part, using the token read from the injected UserStore at call time. Both methods map the
 * response before the base class transformer is applied, so errors raised while mapping pass
 * through that transformer too.
 */
package com.garvotro.app.service;

import android.content.Context;

import com.google.gson.Gson;
import com.garvotro.app.api.PayAPI;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.exception.APIException;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

import rx.Observable;

public class PayService extends BaseRepository {

    @Inject
    Retrofit retrofit;
    private PayAPI api;
    @Inject
    UserStore session;

    public PayService(Context context) {
        super(context);
        getComponent().inject(this);
        api = retrofit.create(PayAPI.class);
    }

    @Deprecated
    public Observable<String> payLegacy(long id, String pingpp_channel, int method) {
        String token = session.getToken();
        return api.pay(id, method, pingpp_channel, token)
                .map(r -> r.data)
                .compose(getTransformer());
    }


    public Observable<String> pay(long id, String method, String channel, String crop_id, String openid, String payment_method_type) {
        String token = session.getToken();
        return api.pay(id,method,channel, crop_id, token, openid,payment_method_type)
                .map(response -> {
                    // The response is serialized back to JSON with Gson and its data member read
                    // as a string; if data is absent, the JSONException becomes an APIException
                    // with code 65534.
                    String response_str = new Gson().toJson(response);
                    String result = null;
                    try {
                        result = new JSONObject(response_str).getString("data");
                    } catch (JSONException e) {
                        throw new APIException(65534);
                    }
                    return result;
                })
                .compose(getTransformer());
    }

}
