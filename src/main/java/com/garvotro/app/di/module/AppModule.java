/*
 * Supplies the app-wide objects that Dagger hands out: the Context given to the constructor, an
 * HTTP client and an image loader taken from holder objects, two LiteOrm databases, the default
 * EventBus, a SnappyDB store and a Retrofit instance. Retrofit is built in two steps.
 * provideRetrofitBuilder wires in the HTTP client, the RxJava call adapter and the converters, and
 * provideRetrofit only adds the base URL. Subclasses can therefore change the server by overriding
 * that one method. The three subcomponents listed in @Module can draw on these bindings.
 */
package com.garvotro.app.di.module;

import android.content.Context;

import com.litesuits.orm.LiteOrm;
import com.garvotro.app.converter.StringConverterFactory;
import com.garvotro.app.di.ActivityInjector;
import com.garvotro.app.di.FragmentInjector;
import com.garvotro.app.di.ModelInjector;
import com.garvotro.app.model.typeadapter.ResponseAdapter;
import com.garvotro.app.network.OkHttpClientProvider;
import com.garvotro.app.response.Response;
import com.garvotro.app.util.PicassoHolder;
import com.snappydb.DB;
import com.snappydb.SnappyDB;
import com.snappydb.SnappydbException;
import com.squareup.picasso.Picasso;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.schedulers.Schedulers;

/*
 * Application-wide Dagger bindings.
 */
@Module(
        subcomponents = {
                ActivityInjector.class,
                FragmentInjector.class,
                ModelInjector.class,
        }
)
public class AppModule {

    // Set once in the constructor and returned unchanged by provideContext; the LiteOrm and
    // SnappyDB providers receive their Context through a parameter instead.
    Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    @Provides
    public Context provideContext() {
        return context;
    }

    @Provides
    @Singleton
    public OkHttpClient provideOkHttpClient(OkHttpClientProvider builder) {
        return builder.getClient();
    }

    @Provides
    @Singleton
    public Picasso providePicasso(PicassoHolder holder) {
        return holder.getPicasso();
    }

    @Provides
    @Singleton
    public LiteOrm provideLiteOrm(Context context) {
        // Main database, opened with LiteOrm's single-instance variant and with debug logging
        // switched off.
        LiteOrm liteOrm = LiteOrm.newSingleInstance(context, "sfgg");
        liteOrm.setDebugged(false);
        return liteOrm;
    }

    @Provides
    @Named("cache")
    @Singleton
    public LiteOrm provideCacheLiteOrm(Context context) {
        // Kept apart from the main database by the "cache" qualifier, so an injection point must
        // carry @Named("cache") to get it; unlike the main one, it uses the cascade variant.
        LiteOrm liteOrm = LiteOrm.newCascadeInstance(context, "sfgg_cache");
        liteOrm.setDebugged(false);
        return liteOrm;
    }

    @Provides
    @Singleton
    public EventBus provideEventBus() {
        return EventBus.getDefault();
    }

    @Provides
    @Singleton
    public Retrofit.Builder provideRetrofitBuilder(OkHttpClient client) {
        com.google.gson.GsonBuilder gson = new com.google.gson.GsonBuilder();
        // registerTypeAdapter matches the exact Response type only, so ResponseAdapter handles
        // Response bodies but not its subclasses.
        gson.registerTypeAdapter(Response.class, new ResponseAdapter());
        // Retrofit tries converter factories in the order they were added, and the Gson factory
        // accepts any type, so StringConverterFactory must stay before it to get a chance. Calls
        // returning Observables are subscribed on the io scheduler.
        Retrofit.Builder builder = new Retrofit.Builder()
                .client(client)
                .addCallAdapterFactory(
                        RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(new StringConverterFactory())
                .addConverterFactory(
                        GsonConverterFactory.create(gson.create())
                );
        return builder;
    }

    /**
     * Throws IllegalStateException when the database cannot be opened.
     */
    @Provides
    @Singleton
    public DB provideSnappyDb(Context context) {
        DB db = null;
        // A failure is logged and then rethrown as IllegalStateException, so this method never
        // returns the null initial value.
        try {
            db = SnappyDB.with(context);
        } catch (SnappydbException e) {
            com.orhanobut.logger.Logger.e("SnappyDB", e);
            throw new IllegalStateException("Unable to open SnappyDB", e);
        }

        return db;
    }

    @Provides
    @Singleton
    public Retrofit provideRetrofit(Retrofit.Builder builder) {
        // Default server; CustomUrlModule, DevApiModule and TestApiModule override only this
        // method to point Retrofit elsewhere.
        return builder
                .baseUrl("https://api-v5.service.example")
                .build();
    }
}
