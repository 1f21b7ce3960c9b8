// Stand-in for an unserved logger library: a thin logger over android.util.Log.
package com.logging.util;

import android.text.TextUtils;
import android.util.Log;

public final class Logger {

    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    /**
     * Logs the texts joined by spaces, at debug level.
     */
    public static void debug(String tag, String... msgs) {
        Log.d(tag, TextUtils.join(" ", msgs));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
