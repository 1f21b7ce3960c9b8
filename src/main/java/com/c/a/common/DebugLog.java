/*
 * Wraps android.util.Log in static methods that tag each message with the caller's class name and
 * prefix it with the caller's method name and line number. All four level methods share one static
 * flag, set through setDebugEnabled, that suppresses their output.
 */
package com.c.a.common;

import android.util.Log;

public class DebugLog {
    /**
     * Java initializes this to false, so logging stays on until setDebugEnabled(true) is called.
     */
    private static boolean isDebug;

    /**
     * 设置是否关闭日志输出，为true时不输出日志
     *
     * @param isDebug 为true时关闭日志
     */
    public static void setDebugEnabled(boolean isDebug) {
        DebugLog.isDebug = isDebug;
    }

    public static void verbose(String msg) {
        if (isDebug)
            return;
        StackTraceElement element = new Throwable().getStackTrace()[1];
        Log.v(element.getClassName(), String.format("[%s][%d]%s", element.getMethodName(), element.getLineNumber(),
                msg));
    }

    public static void debug(String msg) {
        if (isDebug)
            return;
        StackTraceElement element = new Throwable().getStackTrace()[1];
        Log.d(element.getClassName(), String.format("[%s][%d]%s", element.getMethodName(), element.getLineNumber(),
                msg));

    }

    public static void info(String msg) {
        if (isDebug)
            return;
        StackTraceElement element = new Throwable().getStackTrace()[1];
        Log.i(element.getClassName(), String.format("[%s][%d]%s", element.getMethodName(), element.getLineNumber(),
                msg));
    }

    public static void error(String msg) {
        if (isDebug)
            return;
        StackTraceElement element = new Throwable().getStackTrace()[1];
        Log.e(element.getClassName(), String.format("[%s][%d]%s", element.getMethodName(), element.getLineNumber(),
                msg));

    }
}
