/*
 * Reports whether the app may post notifications by asking AppOpsManager, through reflection, for
 * the notification operation's mode for this app's uid and package. If any of the listed
 * reflection errors occurs, the stack trace is printed and the result is false.
 */
package com.talnevel.dzgplus.utils

import android.app.AppOpsManager
import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import java.lang.reflect.InvocationTargetException

object NotificationPermissionUtils {

    private val CHECK_OP_NO_THROW = "checkOpNoThrow"
    private val OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION"

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    fun isNotificationEnabled(context: Context): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val appInfo = context.applicationInfo
        val pkg = context.applicationContext.packageName
        // The op check identifies the app by this uid together with the package name.
        val uid = appInfo.uid

        val appOpsClass: Class<*>
        try {
            // AppOpsManager.checkOpNoThrow and OP_POST_NOTIFICATION are hidden, so they are reached via reflection
            appOpsClass = Class.forName(AppOpsManager::class.java.name)
            val checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String::class.java)
            val opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION)

            // The field is static, so the object passed to get is ignored; the value read is the
            // operation's code.
            val value = opPostNotificationValue.get(Int::class.java) as Int
            // Only MODE_ALLOWED counts as enabled, and every other mode returns false.
            return checkOpNoThrowMethod.invoke(appOps, value, uid, pkg) as Int === AppOpsManager.MODE_ALLOWED

        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        // Reached only after one of the caught exceptions, so a failed lookup reports
        // notifications as off.
        return false
    }
}
