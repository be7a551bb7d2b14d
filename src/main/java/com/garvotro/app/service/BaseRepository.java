/*
 * Shared base for the repositories. It lazily builds a FragmentInjector from the application's App
 * component, and it supplies one transformer that lifts ApiErrorOperator, unsubscribes on the io
 * scheduler and delivers items on the Android main thread.
 */
package com.garvotro.app.service;

import android.content.Context;

import com.garvotro.app.App;
import com.garvotro.app.api.ApiErrorOperator;
import com.garvotro.app.di.FragmentInjector;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseRepository {

    private Context context;
    private FragmentInjector component;
    private Observable.Transformer<?, ?> transformer = observable -> observable
            .lift(new ApiErrorOperator<>())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());

    public BaseRepository(Context context) {
        this.context = context;
    }

    public FragmentInjector getComponent() {
        // Built on the first call and cached afterwards; the application context must be an App.
        if (component == null) {
            component = ((App)context.getApplicationContext()).getAppComponent().fragmentInjectorFactory().create();
        }

        return component;
    }

    @SuppressWarnings("unchecked")
    protected <T> Observable.Transformer<T, T> getTransformer() {
        return (Observable.Transformer<T, T>)transformer;
    }
}
