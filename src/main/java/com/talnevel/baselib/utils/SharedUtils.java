/*
 * Stores single values in the private "share_data" preferences file. setParam chooses how to write
 * from the value's type, and getParam chooses how to read from the default's type. A key must be
 * read with a default of the type it was written with: setParam(ctx, "n", 5) followed by
 * getParam(ctx, "n", 5L) calls getLong on an int, and SharedPreferences throws ClassCastException.
 */
package com.talnevel.baselib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's SharedPreferences; the type of the default picks how a value is read.
 */
public final class SharedUtils {

    private static final String FILE_NAME = "share_data";

    private SharedUtils() {
    }

    public static void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, Double included, is stored as its toString(). A null value is passed
            // to putString, which the platform treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply writes to disk in the background, but getParam sees the new value at once.
        editor.apply();
    }

    public static Object getParam(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A String default reads whatever is stored as text.
        Object stored = sp.getAll().get(key);
        // This reads the raw entry, so a key stored as the int 5 comes back as "5" instead of
        // throwing. A missing key gives the default as text, or null.
        return stored != null ? stored.toString() : defaultValue == null ? null : defaultValue.toString();
    }
}
