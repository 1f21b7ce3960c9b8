/*
 * Reads the OS release, device model and app version once, when SysInfo is first loaded, and joins
 * them with underscores into one identifier string used as a request header.
 */
package com.talnevel.dzgplus.global;

import android.os.Build;

public final class DeviceInfo {

    public static final class SysInfo {
        private static final String release = Build.VERSION.RELEASE;
        private static final String model = Build.MODEL;
        /**
         * The version is read through the application's Companion, which throws if the application
         * instance is not yet set, so SysInfo must not be loaded before
         * DzgPlusApplication.onCreate has run.
         */
        private static final String appVersion = DzgPlusApplication.Companion.getAppVersion();
        private static String tag = "dynamicode";

        public final String getAppVersion() {
            return appVersion;
        }

        public final String getSysInfo() {
            return "Android_" + release + "_" + model + "_" + appVersion + "_jsdp";
        }

        public final String getTag() {
            return tag;
        }

        private SysInfo() {
        }

        public static final SysInfo instance;

        static {
            SysInfo sysInfo = new SysInfo();
            instance = sysInfo;
        }
    }
}
