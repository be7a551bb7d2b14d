package com.garvotro.app.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garvotro.app.api.UserAPI;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.response.Response;
import com.garvotro.app.auth2.UserStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Retrofit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public final class UserPresenter extends BaseRepository {
    private final UserAPI mUserAPI;
    @Inject
    public Retrofit mService;
    @Inject
    public UserStore mUserStore;

    @NotNull
    public final Retrofit getMService() {
        Retrofit retrofit = this.mService;
        if (retrofit == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mService");
        }
        return retrofit;
    }

    public final void setMService(@NotNull Retrofit retrofit) {
        Intrinsics.checkParameterIsNotNull(retrofit, "<set-?>");
        this.mService = retrofit;
    }

    @NotNull
    public final UserStore getMUserStore() {
        UserStore userStore = this.mUserStore;
        if (userStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mUserStore");
        }
        return userStore;
    }

    public final void setMUserStore(@NotNull UserStore userStore) {
        Intrinsics.checkParameterIsNotNull(userStore, "<set-?>");
        this.mUserStore = userStore;
    }

    @NotNull
    public final Observable<UserModel> fetchUserInfo(@Nullable Long id, @NotNull String type) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        UserStore userStore = this.mUserStore;
        if (userStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mUserStore");
        }
        String token = userStore.getToken();
        Observable map = this.mUserAPI.info(id, token, type).compose(getTransformer()).map(UserInfoMapper.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(map, "mUserAPI.info(id, token,…     .map { r -> r.data }");
        return map;
    }

    @NotNull
    public final Observable<UserModel> fetchUserInfoBySlug(@NotNull String slug, @NotNull String type) {
        Intrinsics.checkParameterIsNotNull(slug, "slug");
        Intrinsics.checkParameterIsNotNull(type, "type");
        UserStore userStore = this.mUserStore;
        if (userStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mUserStore");
        }
        String token = userStore.getToken();
        Observable map = this.mUserAPI.infoBySlug(slug, token, type).compose(getTransformer()).map(UserInfoBySlugMapper.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(map, "mUserAPI.infoBySlug(slug…     .map { r -> r.data }");
        return map;
    }

    @NotNull
    public static Observable updateProfile$default(UserPresenter userPresenter, String str, Integer num, Long l, String str2, String str3, int i, Object obj) {
        if ((i & 1) != 0) {
            str = null;
        }
        if ((i & 2) != 0) {
            num = null;
        }
        if ((i & 4) != 0) {
            l = null;
        }
        if ((i & 8) != 0) {
            str2 = null;
        }
        if ((i & 16) != 0) {
            str3 = null;
        }
        return userPresenter.updateProfile(str, num, l, str2, str3);
    }

    @NotNull
    public final Observable<Object> updateProfile(@Nullable String name, @Nullable Integer gender, @Nullable Long city, @Nullable String homepage, @Nullable String description) {
        UserStore userStore = this.mUserStore;
        if (userStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mUserStore");
        }
        String token = userStore.getToken();
        Observable compose = this.mUserAPI.profileUpdate(name, gender, city, homepage, description, token).compose(getTransformer());
        Intrinsics.checkExpressionValueIsNotNull(compose, "mUserAPI.profileUpdate(n…ompose(applySchedulers())");
        return compose;
    }

    @NotNull
    public final Observable<String> uploadAvatar(@NotNull File file) {
        Intrinsics.checkParameterIsNotNull(file, "file");
        UserStore userStore = this.mUserStore;
        if (userStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mUserStore");
        }
        String token = userStore.getToken();
        final AvatarUpload upload = new AvatarUpload(token, file);
        Observable map = Observable.create(upload).flatMap(new Func1<Map<String, RequestBody>, Observable>() {
            @Override
            public Observable call(Map<String, RequestBody> parts) {
                return mUserAPI.avatarUpload(parts);
            }
        }).doAfterTerminate(() -> {
            if (upload.resizedFile != null) {
                upload.resizedFile.delete();
            }
        }).compose(getTransformer()).map(ResponseStringMapper.INSTANCE);
        Intrinsics.checkExpressionValueIsNotNull(map, "Observable.create { subs…     .map { r -> r.data }");
        return map;
    }

    @Metadata(mv = {1, 1, 9}, bv = {1, 0, 2}, k = 3, d1 = {"\0\u001a\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0010$\n\u0002\u0010\u000e\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u00012\u001a\u0010\u0002\u001a\u0016\u0012\u0012\b\0\u0012\u000e\u0012\u0004\u0012\u00020\u0005\u0012\u0004\u0012\u00020\u00060\u00040\u0003H\n\u00a2\u0006\u0002\b\u0007"}, d2 = {"<anonymous>", "", "subscriber", "Lrx/Subscriber;", "", "", "Lokhttp3/RequestBody;", "call"})
    static final class AvatarUpload<T> implements Observable.OnSubscribe {
        final File imageFile;
        final String token;
        File resizedFile;

        AvatarUpload(String token, File file) {
            this.token = token;
            this.imageFile = file;
        }

        @Override
        public void call(Object obj) {
            buildUploadMap((Subscriber) obj);
        }

        public final void buildUploadMap(@NotNull Subscriber<? super Map<String, ? extends RequestBody>> subscriber) {
            Intrinsics.checkParameterIsNotNull(subscriber, "subscriber");
            if (!subscriber.isUnsubscribed()) {
                Map<String, RequestBody> map = new HashMap<>();
                map.put("token", RequestBody.create(MediaType.parse("text/plain; charset=UTF-8"), this.token));
                String fileName = this.imageFile.getName();
                String filePath = this.imageFile.getPath();
                try {
                    long fileLength = this.imageFile.length();
                    File file = File.createTempFile(String.valueOf(System.currentTimeMillis()) + "-sfpng", null);
                    file.deleteOnExit();
                    this.resizedFile = file;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filePath, options);
                    // downscale factor derived from the file size relative to 204800 bytes
                    double scale = Math.sqrt((double) (((float) fileLength) / 204800f));
                    options.outHeight = (int) (options.outHeight / scale);
                    options.outWidth = (int) (options.outWidth / scale);
                    options.inSampleSize = (int) (scale + 0.5d);
                    options.inJustDecodeBounds = false;
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        BitmapFactory.decodeFile(this.imageFile.getAbsolutePath(), options).compress(Bitmap.CompressFormat.JPEG, 50, out);
                    } finally {
                        out.close();
                    }
                    RequestBody fileRequestBody = RequestBody.create(MediaType.parse("image/*"), file);
                    map.put("token", RequestBody.create(MediaType.parse("text/plain; charset=UTF-8"), this.token));
                    map.put("avatar\"; filename=\"" + fileName, fileRequestBody);
                } catch (Throwable e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.onNext(map);
                subscriber.onCompleted();
            }
        }
    }

    static final class ResponseStringMapper implements Func1<Response<String>, String> {
        public static final ResponseStringMapper INSTANCE = new ResponseStringMapper();

        ResponseStringMapper() {
        }

        @Override
        public final String call(Response<String> response) {
            return response.data;
        }
    }

    static final class UserInfoMapper implements Func1<Response<UserModel>, UserModel> {
        public static final UserInfoMapper INSTANCE = new UserInfoMapper();

        UserInfoMapper() {
        }

        @Override
        public final UserModel call(Response<UserModel> response) {
            return response.data;
        }
    }

    static final class UserInfoBySlugMapper implements Func1<Response<UserModel>, UserModel> {
        public static final UserInfoBySlugMapper INSTANCE = new UserInfoBySlugMapper();

        UserInfoBySlugMapper() {
        }

        @Override
        public final UserModel call(Response<UserModel> response) {
            return response.data;
        }
    }

    public UserPresenter(@NotNull Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        getComponent().inject(this);
        Retrofit retrofit = this.mService;
        if (retrofit == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mService");
        }
        Object create = retrofit.create(UserAPI.class);
        Intrinsics.checkExpressionValueIsNotNull(create, "mService.create(UserAPI::class.java)");
        this.mUserAPI = (UserAPI) create;
    }
}
