/*
 * Starts phone calls and QQ chats from an activity. callPhone either dials at once or registers
 * permission callbacks on the UenBaseActivity and requests CALL_PHONE. Those callbacks then dial
 * or show a toast. The requestCode checks make them ignore results that belong to other requests.
 */
package com.talnevel.dzgplus.utils

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.support.v4.app.ActivityCompat
import android.widget.Toast
import com.talnevel.dzgplus.ui.base.UenBaseActivity
import pub.devrel.easypermissions.EasyPermissions

object PhoneDialer {

    /**
     * Calls phone. Without the call permission it is asked for first (under requestCode), and the
     * call goes out once the user grants it.
     */
    fun callPhone(activity: UenBaseActivity, phone: String, requestCode: Int) {
        val permission = Manifest.permission.CALL_PHONE
        // ACTION_CALL places the call without a dialer confirmation, so it is started only once
        // the permission is held.
        if (EasyPermissions.hasPermissions(activity, permission)) {
            call(activity, phone)
            return
        }
        activity.setPermissionCallbacks(object : EasyPermissions.PermissionCallbacks {
            override fun onPermissionsGranted(code: Int, perms: List<String>) {
                if (code == requestCode) {
                    call(activity, phone)
                }
            }

            override fun onPermissionsDenied(code: Int, perms: List<String>) {
                if (code == requestCode) {
                    Toast.makeText(activity, "未获得拨打电话权限，无法呼叫", Toast.LENGTH_SHORT).show()
                }
            }

            override fun onRequestPermissionsResult(code: Int, permissions: Array<String>, grantResults: IntArray) {
                // Passes the raw result to EasyPermissions, which turns it into
                // onPermissionsGranted or onPermissionsDenied on this same object.
                EasyPermissions.onRequestPermissionsResult(code, permissions, grantResults, this)
            }
        })
        // requestCode ties the answer to this request; any other code falls through both checks
        // above.
        ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
    }

    /** Opens a QQ chat with the given number; says so when QQ is not installed. */
    fun openQqChat(activity: Activity, qq: String) {
        // An app that handles the mqqwpa scheme opens the chat; with none, startActivity throws
        // ActivityNotFoundException, which is caught below.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=$qq"))
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, "请先安装QQ", Toast.LENGTH_SHORT).show()
        }
    }

    private fun call(activity: Activity, phone: String) {
        // The number goes into the tel: URI exactly as given, with no formatting or checks.
        activity.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phone")))
    }
}
