/*
 * Tiny string cache on disk: each key maps to one file in an "ACache" folder of the app's cache
 * directory, and the value is written and read as UTF-8. get builds a new handle on each call, so
 * several handles share the same files.
 */
package com.evrofen.ibangandroid.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** A small file cache in the app's cache dir: one file a key. */
public class ACache {
    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
    }

    public static ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        // The result of mkdirs is ignored; an existing folder is fine, and a folder that cannot be
        // made surfaces later as an IOException.
        dir.mkdirs();
        return new ACache(dir);
    }

    public void put(String key, String value) {
        try {
            // The file name is the decimal form of key.hashCode(), so "launchset" always maps to
            // the same file. Writing replaces any earlier content.
            FileOutputStream out = new FileOutputStream(new File(mDir, String.valueOf(key.hashCode())));
            try {
                out.write(value.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getAsString(String key) {
        File file = new File(mDir, String.valueOf(key.hashCode()));
        if (!file.exists()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                // The buffer is sized from the file length. An empty file reads nothing and
                // returns "".
                byte[] bytes = new byte[(int) file.length()];
                int read = 0;
                int n;
                // read can return fewer bytes than asked, so the loop continues until the buffer
                // is full or the stream reports no more data, and only the bytes actually read are
                // decoded.
                while (read < bytes.length && (n = in.read(bytes, read, bytes.length - read)) > 0) {
                    read += n;
                }
                return new String(bytes, 0, read, "UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // A missing file and an I/O error both give null.
            return null;
        }
    }
}
