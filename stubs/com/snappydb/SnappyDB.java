// Stand-in for SnappyDB (com.snappydb): a key-value store kept as one JSON file per key under the app's files.
package com.snappydb;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.nio.charset.Charset;

/**
 * Values are kept as Gson JSON, one file per key, not serialised by Kryo into a LevelDB store as
 * in SnappyDB, so what a stored object keeps follows Gson's rules.
 */
public final class SnappyDB implements DB {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static SnappyDB instance;

    private final File dir;
    private final Gson gson = new Gson();

    private SnappyDB(File dir) {
        this.dir = dir;
    }

    public static synchronized DB with(Context context) throws SnappydbException {
        File dir = new File(context.getFilesDir(), "snappydb");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new SnappydbException("cannot create " + dir);
        }
        if (instance == null || !instance.dir.equals(dir)) {
            instance = new SnappyDB(dir);
        }
        return instance;
    }

    @Override
    public synchronized void put(String key, Object value) throws SnappydbException {
        File tmp = new File(dir, fileName(key) + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            out.write(gson.toJson(value).getBytes(UTF_8));
        } catch (IOException e) {
            throw new SnappydbException("cannot write " + key, e);
        }
        if (!tmp.renameTo(file(key))) {
            throw new SnappydbException("cannot write " + key);
        }
    }

    @Override
    public <T> T getObject(String key, Class<T> className) throws SnappydbException {
        return gson.fromJson(read(key), className);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T[] getObjectArray(String key, Class<T> className) throws SnappydbException {
        return (T[]) gson.fromJson(read(key), Array.newInstance(className, 0).getClass());
    }

    @Override
    public synchronized void del(String key) throws SnappydbException {
        File file = file(key);
        if (file.exists() && !file.delete()) {
            throw new SnappydbException("cannot delete " + key);
        }
    }

    private synchronized String read(String key) throws SnappydbException {
        File file = file(key);
        if (!file.exists()) {
            throw new SnappydbException("no value for key " + key);
        }
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int n = 0;
            while (n < data.length) {
                int r = in.read(data, n, data.length - n);
                if (r < 0) {
                    break;
                }
                n += r;
            }
            return new String(data, 0, n, UTF_8);
        } catch (IOException e) {
            throw new SnappydbException("cannot read " + key, e);
        }
    }

    private File file(String key) {
        return new File(dir, fileName(key));
    }

    /** Keys may hold any character, so the file name is the key's UTF-8 bytes in hex. */
    private static String fileName(String key) {
        StringBuilder sb = new StringBuilder();
        for (byte b : key.getBytes(UTF_8)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
