/*
 * Wraps TweetAPI and CommentAPI calls for tweets, comments, likes and notifications, reading the
 * session token for each request and passing each result through getTransformer. Two paging
 * cursors persist across calls: lastTweetTime for the global list and page for a user's list, each
 * updated from the latest response. When addTweet is given image paths, it shrinks each image and
 * re-encodes it to a temporary JPEG, uploads all of them in one multipart request, and then posts
 * the tweet with the path that request returns.
 */
package com.garvotro.app.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.garvotro.app.api.CommentAPI;
import com.garvotro.app.api.TweetAPI;
import com.garvotro.app.auth2.UserStore;
import com.garvotro.app.model.persistent.CommentModel;
import com.garvotro.app.model.persistent.TweetModel;
import com.garvotro.app.model.persistent.TweetNotificationModel;
import com.garvotro.app.response.ListData;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

import rx.Observable;

public class TweetPresenter extends BaseRepository {

    private TweetAPI tweetApi;
    private CommentAPI commentApi;
    @Inject
    UserStore session;
    @Inject
    Retrofit retrofit;
    /**
     * Last page number the server reported for a user's tweets; starts at 1.
     */
    private int page;
    /**
     * mtime of the last tweet in the previous global list, used as the cursor for the next older
     * page.
     */
    private long lastTweetTime;

    public TweetPresenter(Context context) {
        super(context);
        page = 1;
        lastTweetTime = 0;
        getComponent().inject(this);
        tweetApi = retrofit.create(TweetAPI.class);
        commentApi = retrofit.create(CommentAPI.class);
    }

    public Observable<TweetModel> getTweetDetail(long id) {
        String token = session.getToken();
        // zip waits for both the detail and the first comment page, then attaches the comment rows
        // to the tweet; if either request fails, the combined Observable fails.
        return Observable.zip(
                tweetApi.tweetDetail(id, token).map(response -> response.data),
                tweetApi.tweetComments(id, token, 1).map(response -> response.data),
                (tweet, comments) -> {
                    tweet.setCommentList(comments.rows);
                    return tweet;
                }
        ).compose(this.getTransformer());
    }

    public Observable<Object> deleteTweet(long id) {
        String token = session.getToken();
        return tweetApi.deleteTweet(id, token)
                .compose(this.getTransformer())
                .map(response -> response.data);
    }

    public Observable<CommentModel> addComment(long id, String comment, Long reply) {
        String token = session.getToken();
        return tweetApi.addComment(id, token, comment, reply)
                .compose(this.getTransformer())
                .map(response -> response.data.comment);
    }

    public Observable<Object> deleteComment(long id) {
        String token = session.getToken();
        return commentApi.deleteComment(id, token)
                .compose(this.getTransformer())
                .map(response -> response.data);
    }

    public Observable<List<TweetNotificationModel>> getNotifications() {
        String token = session.getToken();
        return tweetApi.notifications(token)
                .compose(this.getTransformer())
                .map(response -> response.data);
    }

    public Observable<Object> markNotification(long id) {
        String token = session.getToken();
        return tweetApi.markNotification(id, token)
                .compose(this.getTransformer())
                .map(response -> response.data);
    }

    public Observable<ListData<TweetModel>> getTweetList(boolean refresh) {
        // A refresh pages from the current time; otherwise it pages from the cursor. An empty or
        // null list leaves the cursor where it was.
        long time = refresh ? System.currentTimeMillis() : lastTweetTime;
        String token = session.getToken();
        return tweetApi.getTweetList(token, time)
                .doOnNext(response -> {
                    List<TweetModel> list = response.data.rows;
                    if (null != list && list.size() > 0) {
                        lastTweetTime = list.get(list.size() - 1).getMtime();
                    }
                })
                .map(response -> response.data)
                .compose(this.getTransformer());
    }

    public Observable<ListData<TweetModel>> getUserTweetList(boolean refresh, long userId) {
        String token = session.getToken();
        // A refresh asks for page 1; otherwise it asks for the page after the last reported one,
        // and page is then set from response.data.page.getCurrent().
        int pageNo = refresh ? 1 : page + 1;
        return tweetApi.getUserTweetList(userId, token, pageNo)
                .compose(this.getTransformer())
                .doOnNext(response -> page = response.data.page.getCurrent())
                .map(response -> response.data);
    }

    public Observable<Object> likeTweet(long id) {
        String token = session.getToken();
        return tweetApi.likeTweet(id, token).compose(this.getTransformer());
    }

    public Observable<Object> cancelLikeTweet(long id) {
        String token = session.getToken();
        return tweetApi.cancelLikeTweet(id, token).compose(this.getTransformer());
    }

    public Observable<Object> addTweet(String text, List<String> images) {
        String token = session.getToken();
        final List<File> tempFiles = new ArrayList<>();
        // With no images, the tweet is posted directly with a null image path; otherwise the
        // upload comes first.
        return (images != null && images.size() > 0
                ? Observable.create((Observable.OnSubscribe<Map<String, RequestBody>>) s -> {
                    // Skips all encoding work if the subscriber has already gone.
                    if (!s.isUnsubscribed()) {
                        Map<String, RequestBody> files = new HashMap<>();
                        // The token travels as a plain-text part named token alongside the image
                        // parts.
                        RequestBody tk = RequestBody.create(MediaType.parse("text/plain; charset=UTF-8"),
                                token);
                        files.put("token", tk);
                        int length = images.size();
                        for (int i = 0; i < length; i++) {
                            File f = new File(images.get(i));
                            String name = f.getName();
                            String path = f.getPath();
                            try {
                                long size = f.length();
                                // Target size per image: 200 * 1024 = 204800 bytes.
                                final int max_file_size = 200 * 1024;
                                File dest = File.createTempFile(System.currentTimeMillis()
                                        + "-sfpng", null);
                                // Each temp file is recorded so it can be deleted once the upload
                                // ends; deleteOnExit is a second route for removing it.
                                dest.deleteOnExit();
                                tempFiles.add(dest);
                                BitmapFactory.Options opts = new BitmapFactory.Options();
                                // A bounds-only decode reads the image dimensions without
                                // allocating pixels.
                                opts.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(path, opts);
                                int width = opts.outHeight;
                                int height = opts.outWidth;
                                // scale is the square root of the size ratio because pixel count
                                // grows with both sides. An 819200-byte file gives ratio 4, scale
                                // 2, and inSampleSize (int)(2.5) = 2, while a 51200-byte file
                                // gives scale 0.5 and inSampleSize 1.
                                double scale = Math.sqrt((float) size / max_file_size);
                                opts.outHeight = (int) (width / scale);
                                opts.outWidth = (int) (height / scale);
                                opts.inSampleSize = (int) (scale + 0.5);
                                opts.inJustDecodeBounds = false;
                                Bitmap target = BitmapFactory.decodeFile(f.getAbsolutePath(),
                                        opts);
                                FileOutputStream out = new FileOutputStream(dest);
                                try {
                                    // Each image is re-encoded as JPEG at quality 50 whatever its
                                    // source format; the finally closes the stream even if
                                    // compress throws.
                                    target.compress(Bitmap.CompressFormat.JPEG, 50, out);
                                } finally {
                                    out.close();
                                }
                                RequestBody file = RequestBody.create(MediaType.parse("image/jpeg"), dest);
                                // The key carries the file name: for i = 0 and a.png it is
                                // image0"; filename="a.png, which, placed inside a quoted
                                // multipart name, yields both a field name and a filename.
                                files.put(String.format("image%d\"; filename=\"%s", i, name), file);
                            } catch (Throwable e) {
                                s.onError(e);
                                return;
                            }
                        }
                        s.onNext(files);
                        s.onCompleted();
                    }
                }).flatMap(files -> tweetApi.addTweetImage(files))
                .doAfterTerminate(() -> {
                    for (File temp : tempFiles) {
                        temp.delete();
                    }
                })
                .flatMap(path -> tweetApi.addTweet(token, text, path)) :
                tweetApi.addTweet(token, text, null)).compose(this.getTransformer());
    }

    private int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while (halfHeight / inSampleSize > reqHeight
                    && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

}
