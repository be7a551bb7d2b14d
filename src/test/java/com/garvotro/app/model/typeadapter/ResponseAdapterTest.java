/*
 * Checks how the Retrofit built by AppModule.provideRetrofitBuilder reads the response envelope,
 * and how ApiErrorOperator passes data on or turns a non-zero status into an APIException. The
 * OkHttp client answers every request itself with a fixed JSON body. call wires this client into a
 * Retrofit Api, lifts the operator onto the Observable and blocks until it ends, so each test only
 * inspects the recorded events.
 */
package com.garvotro.app.model.typeadapter;

import com.garvotro.app.api.ApiErrorOperator;
import com.garvotro.app.exception.APIException;
import com.garvotro.app.response.Response;
import com.garvotro.app.di.module.AppModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import rx.Observable;
import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;

/** The backend's envelope as the app's Retrofit reads it (AppModule.provideRetrofitBuilder). */
@RunWith(RobolectricTestRunner.class)
public class ResponseAdapterTest {

    interface Api {
        @GET("item")
        Observable<Response<List<String>>> item();
    }

    private static Api api(final String json) {
        // The interceptor never calls chain.proceed, so no request leaves the process. Every call
        // gets HTTP 200 with the given body, and any error seen comes from parsing or from the
        // operator, not from transport.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> new okhttp3.Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), json)).build()).build();
        // Retrofit requires a base URL, but it is never contacted because the interceptor answers
        // first.
        return new AppModule(RuntimeEnvironment.getApplication()).provideRetrofitBuilder(client)
                .baseUrl("http://localhost/").build().create(Api.class);
    }

    private static TestSubscriber<Response<List<String>>> call(String json) {
        TestSubscriber<Response<List<String>>> subscriber = new TestSubscriber<>();
        api(json).item().lift(new ApiErrorOperator<>()).subscribe(subscriber);
        // awaitTerminalEvent blocks until onCompleted or onError arrives, so the assertions see
        // the final events.
        subscriber.awaitTerminalEvent();
        return subscriber;
    }

    @Test
    public void successHandsOnData() {
        TestSubscriber<Response<List<String>>> s = call("{\"status\":0,\"data\":[\"a\",\"b\"]}");
        s.assertNoErrors();
        assertEquals(2, s.getOnNextEvents().get(0).data.size());
    }

    @Test
    public void failureReachesSubscriberAsApiExceptionWithCode() {
        // The code arrives as a JSON string, "3000000", yet getCode must give the number 3000000.
        TestSubscriber<Response<List<String>>> s = call("{\"status\":1,\"code\":\"3000000\",\"message\":\"login\"}");
        APIException e = (APIException) s.getOnErrorEvents().get(0);
        assertEquals(3000000, e.getCode());
        assertEquals("login", e.getMessage());
    }

    @Test
    public void nonNumericCodeBecomesGenericCode() {
        TestSubscriber<Response<List<String>>> s = call("{\"status\":1,\"code\":\"x\",\"message\":\"m\"}");
        // A code that is not a number, here "x", gives the generic code 65534.
        assertEquals(65534, ((APIException) s.getOnErrorEvents().get(0)).getCode());
    }
}
