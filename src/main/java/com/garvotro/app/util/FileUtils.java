package com.garvotro.app.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Image files: new ones for the camera to write into, and the path of a picked one. */
public class FileUtils {
    private static final String TAG = "FileUtils";

    /** A new, empty JPEG file in the pictures folder, or null when it cannot be made. */
    public static File createImageFile() {
        File dir = picturesDir();
        if (dir == null) {
            return null;
        }
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File file = new File(dir, name + ".jpg");
        try {
            file.createNewFile();
            return file;
        } catch (IOException e) {
            Log.w(TAG, "cannot create " + file, e);
            return null;
        }
    }

    /** A new JPEG file with a unique name in the pictures folder, or null. */
    public static File createTempImageFile() {
        File dir = picturesDir();
        try {
            return dir == null ? null : File.createTempFile("IMG_", ".jpg", dir);
        } catch (IOException e) {
            Log.w(TAG, "cannot create an image file", e);
            return null;
        }
    }

    /** The file path of the image an image picker returned, or null. */
    public static String getPath(Context context, Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] columns = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, columns, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(columns[0]));
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot read " + uri, e);
        }
        return null;
    }

    private static File picturesDir() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }
}
