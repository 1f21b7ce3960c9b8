package com.talnevel.utilslib.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A small key/value cache kept as files under the app's cache directory ("UCache"), one file per key,
 * holding a serialized object.
 */
public final class UCache {
    private static final String DIR_NAME = "UCache";

    private final File dir;

    private UCache(File dir) {
        this.dir = dir;
    }

    public static UCache get(Context context) {
        File dir = new File(context.getCacheDir(), DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new UCache(dir);
    }

    /**
     * Stores value under key, replacing what was there.
     */
    public void put(String key, Serializable value) {
        File file = fileOf(key);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (IOException e) {
            file.delete();
        }
    }

    /**
     * The object stored under key, or null when there is none or it can't be read back.
     */
    public Object getAsObject(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    private File fileOf(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }
}
