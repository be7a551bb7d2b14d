/*
 * Root Dagger graph, built from AppModule; its @Singleton bindings are created once per
 * AppComponent instance and shared with the three subcomponents it hands out factories for.
 * Besides those factories, it exposes the context, OkHttpClient and UserStore for direct lookup.
 * It also injects app-wide objects such as App, both socket clients, PicassoHolder and the
 * preference widgets.
 */
package com.garvotro.app.di;

import android.content.Context;

import dagger.Component;

import com.garvotro.app.App;
import com.garvotro.app.di.module.AppModule;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.network.socket.ChatSocketClient;
import com.garvotro.app.network.socket.RoomSocketClient;
import com.garvotro.app.receiver.UserChangeReceiver;
import com.garvotro.app.util.PicassoHolder;
import com.garvotro.app.view.ActivityWebViewClient;
import com.garvotro.app.view.SwipeView;
import com.garvotro.app.widget.SFEnvironmentPreferences;
import com.garvotro.app.widget.SFFeedbackPreference;
import com.garvotro.app.widget.SFLogoutPreference;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

@Component(modules = AppModule.class)
@Singleton
public interface AppComponent {

    Context applicationContext();

    OkHttpClient provideHttpClient();

    UserStore provideRepository();

    /**
     * Subcomponents made through these factories see every AppModule binding. Each create() gives
     * a separate child with its own scoped cache.
     */
    FragmentInjector.Factory fragmentInjectorFactory();

    ModelInjector.Factory modelInjectorFactory();

    ActivityInjector.Factory activityBuilder();


    void inject(App application);

    void inject(RoomSocketClient socketClient);

    void inject(ChatSocketClient socketClient);

    void inject(PicassoHolder picassoHolder);

    void inject(SFLogoutPreference preference);

    void inject(SFEnvironmentPreferences environmentPreferences);

    void inject(SFFeedbackPreference preference);


    void inject(UserChangeReceiver receiver);

    void inject(SwipeView view);

    void inject(ActivityWebViewClient webViewClient);
}
