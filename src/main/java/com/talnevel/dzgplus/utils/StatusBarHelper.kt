package com.talnevel.dzgplus.utils

import android.view.Window
import android.view.WindowManager

/**
 * Dark status bar icons (a "light" status bar) on systems that had their own switch for it before
 * Android offered one. Each attempt returns false where its system API is missing.
 */
class StatusBarHelper {

    companion object {

        /** MIUI: the dark-mode extra flag, set through MIUI's Window.setExtraFlags. */
        fun trySetLightMode(window: Window?, light: Boolean): Boolean {
            if (window == null) {
                return false
            }
            return try {
                val layoutParamsClass = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                val darkModeFlag = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsClass)
                val setExtraFlags = window.javaClass.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                setExtraFlags.invoke(window, if (light) darkModeFlag else 0, darkModeFlag)
                true
            } catch (e: Exception) {
                false
            }
        }

        /** Flyme: the dark-icon bit of the window attributes' meizuFlags. */
        fun trySetLightModeFallback(window: Window?, light: Boolean): Boolean {
            if (window == null) {
                return false
            }
            return try {
                val params = window.attributes
                val darkIconField = WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                val meizuFlagsField = WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
                darkIconField.isAccessible = true
                meizuFlagsField.isAccessible = true
                val darkIcon = darkIconField.getInt(null)
                val flags = meizuFlagsField.getInt(params)
                meizuFlagsField.setInt(params, if (light) flags or darkIcon else flags and darkIcon.inv())
                window.attributes = params
                true
            } catch (e: Exception) {
                false
            }
        }
    }
}
