/*
 * Shared mutable strings; DYNAMIC_CODE feeds KeyUtils.getDynamicKey in both response converters.
 */
package com.talnevel.baselib.http;

public class HttpConstants {

    public static String SDK_VERSION = "Android_1.0.2_11_1.0.2_jsd";
    public static String extraTag = "";
    public static String extraInfo = "";
    public static String DYNAMIC_CODE = "dynamicode";
}
