package com.garvotro.app.di;

import android.content.Context;

import a.d_2;

import com.garvotro.app.App;
import com.garvotro.app.di.module.AppModule;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.network.socket.ChatSocketClient;
import com.garvotro.app.network.socket.RoomSocketClient;
import com.garvotro.app.receiver.UserChangeReceiver;
import com.garvotro.app.util.PicassoHolder;
import com.garvotro.app.view.InjectableView;
import com.garvotro.app.view.InjectableWidget;
import com.garvotro.app.widget.SFEnvironmentPreferences;
import com.garvotro.app.widget.SFLogoutPreference;

import javax.inject.Singleton;

import okhttp3.y;

@d_2(a = AppModule.class)
@Singleton
public interface AppComponent {

    Context applicationContext();

    y provideHttpClient();

    UserStore provideRepository();

    FragmentInjector.Factory fragmentInjectorFactory();

    ModelInjector.Factory modelInjectorFactory();

    ActivityInjector.Factory activityBuilder();


    void inject(App application);

    void inject(RoomSocketClient socketClient);

    void inject(ChatSocketClient socketClient);

    void inject(PicassoHolder picassoHolder);

    void inject(SFLogoutPreference preference);

    void inject(SFEnvironmentPreferences environmentPreferences);


    void inject(UserChangeReceiver receiver);

    void inject(InjectableView preference);

    void inject(InjectableWidget preference);
}
