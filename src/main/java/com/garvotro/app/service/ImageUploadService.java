/*
 * Downscales an image file, re-encodes it as a JPEG temp file and uploads it as multipart parts
 * along with the user token. The work runs inside Observable.create at subscribe time: it builds
 * the part map, emits it once, and flatMap hands it to the upload endpoint, whose data (a list of
 * strings) becomes the result. The temp file is passed from the create block to the cleanup step
 * through a one-element array.
 */
package com.garvotro.app.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garvotro.app.api.ImageAPI;
import com.garvotro.app.auth2.UserStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

import rx.Observable;

public class ImageUploadService extends BaseRepository {
    @Inject UserStore tokenProvider;
    @Inject Retrofit retrofit;
    private ImageAPI imageApi;

    public ImageUploadService(Context context) {
        super(context);
        getComponent().inject(this);
        imageApi = retrofit.create(ImageAPI.class);
    }

    public Observable<List<String>> uploadImage(final File imageFile) {

        final String token = tokenProvider.getToken();
        // One-slot array so that the lambda can record the temp file for doAfterTerminate to
        // delete; a captured local variable could not be reassigned.
        final File[] resizedHolder = new File[1];

        return Observable.create(subscriber -> {
            // If the subscriber has already unsubscribed, nothing is built or emitted.
            if(!subscriber.isUnsubscribed()) {
                Map<String, RequestBody> params = new HashMap<>();
                RequestBody tokenBody = RequestBody.create(
                        MediaType.parse("text/plain; charset=UTF-8"), token);
                params.put("token", tokenBody);
                String fileName = imageFile.getName();
                String filePath = imageFile.getPath();

                try {
                    long length = imageFile.length();
                    // With a null suffix the temp file gets ".tmp" in the default temp directory;
                    // deleteOnExit is a backstop to the delete in doAfterTerminate.
                    File resizeFile = File.createTempFile(System.currentTimeMillis()+"-sfpng", null);
                    resizeFile.deleteOnExit();
                    resizedHolder[0] = resizeFile;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    // With inJustDecodeBounds set, decodeFile returns no pixels and only fills
                    // outWidth and outHeight.
                    Bitmap image = BitmapFactory.decodeFile(filePath, options);
                    int height = options.outHeight;
                    int width = options.outWidth;
                    // downscale factor aiming at roughly 200 KB of source data
                    double ratio = Math.sqrt((float) length / (200 * 1024));
                    // e.g. an 800 KB file gives ratio sqrt(800/200) = 2, while a 100 KB file gives
                    // about 0.71.
                    options.outHeight = (int) (height / ratio);
                    options.outWidth = (int) (width / ratio);
                    // Rounds the ratio to the nearest integer: 2 becomes (int) 2.5 = 2, and 0.71
                    // becomes 1; BitmapFactory treats any value up to 1 as no subsampling.
                    options.inSampleSize = (int) (ratio + 0.5);
                    options.inJustDecodeBounds = false;
                    image = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
                    FileOutputStream resizeOut = new FileOutputStream(resizeFile);
                    try {
                        // If the second decode returned null, this throws NullPointerException,
                        // which the catch below sends to onError.
                        image.compress(Bitmap.CompressFormat.JPEG, 50, resizeOut);
                    } finally {
                        resizeOut.close();
                    }
                    RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"),
                            resizeFile);
                    // Putting the same key again replaces the earlier token entry in the HashMap.
                    tokenBody = RequestBody.create(MediaType.parse("text/plain; charset=UTF-8"), token);
                    params.put("token", tokenBody);
                    // The key closes the quoted part name and appends a filename, e.g. photo.jpg
                    // gives avatar"; filename="photo.jpg, so a multipart part named by this key
                    // also carries the original file name.
                    params.put("avatar\"; filename=\"" + fileName, imageBody);
                } catch (Throwable throwable) {
                    // Any failure here skips the upload, and the error reaches the subscriber
                    // through onError.
                    subscriber.onError(throwable);
                    return;
                }
                subscriber.onNext(params);
                subscriber.onCompleted();
            }
        })
            .flatMap(p -> imageApi.upload((Map<String, RequestBody>) p))
            .map(response -> response.data)
            .doAfterTerminate(() -> {
                // The holder stays null when the failure came before the temp file was created.
                if (resizedHolder[0] != null) {
                    resizedHolder[0].delete();
                }
            })
            .compose(getTransformer());
    }




}
