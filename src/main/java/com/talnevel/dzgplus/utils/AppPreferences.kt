/*
 * Keeps the app's settings in shared preferences through SharedUtils, always with the application
 * context, and exposes each one as a typed property or a getter and setter pair. The gesture,
 * freeze, error-count and last-time keys end with the stored phone value, so each phone number
 * gets its own copy, while password, voice, privacy-policy and ad-URL keys are shared. Gesture and
 * password text is AES-encrypted before it is stored and decrypted on read with the same derived
 * key. The phone should be set before any per-phone value is used.
 */
package com.talnevel.dzgplus.utils

import android.text.TextUtils
import com.talnevel.baselib.utils.SharedUtils
import com.talnevel.baselib.utils.crypto.AES
import com.talnevel.baselib.util.crypto.KeyUtils
import com.talnevel.dzgplus.global.Constant
import com.talnevel.dzgplus.global.DzgPlusApplication

class AppPreferences {

    companion object {
        /**
         * Single shared instance; the class has no backing fields, so every instance would read
         * and write the same stored values anyway.
         */
        @JvmField val instance = AppPreferences()
    }

    /**
     * Stored under a plain key with an empty default; its current value is the suffix of every
     * per-phone key below, so changing it switches whose settings are seen.
     */
    var phone: String
        get() = SharedUtils.getParam(
                DzgPlusApplication.getAppContext(), "phone", "") as String
        set(phoneNum) = SharedUtils.setParam(
                DzgPlusApplication.getAppContext(), "phone", phoneNum)

    /**
     * The key is prefix plus phone, so phone "123" reads "GestureLockOn123", and with no phone
     * stored it reads plain "GestureLockOn"; the default is false.
     */
    val isGestureLockOn: Boolean
        get() = SharedUtils.getParam(
                DzgPlusApplication.getAppContext(), "GestureLockOn"+phone, false) as Boolean

    fun setGestureLockOn(isOn: Boolean) {
        SharedUtils.setParam(DzgPlusApplication.getAppContext(), "GestureLockOn"+phone, isOn)
    }

    val isGestureTrailOn: Boolean
        get() = SharedUtils.getParam(
                DzgPlusApplication.getAppContext(), "GestureTrailOn"+phone, false) as Boolean

    fun setGestureTrailOn(isOn: Boolean) {
        SharedUtils.setParam(DzgPlusApplication.getAppContext(), "GestureTrailOn"+phone, isOn)
    }

    var isFrozen: Boolean
        get() = SharedUtils.getParam(
                DzgPlusApplication.getAppContext(), "freeze"+phone, false) as Boolean

        set(frozen) {
            SharedUtils.setParam(DzgPlusApplication.getAppContext(), "freeze"+phone, frozen)
        }

    /**
     * Per-phone counter defaulting to 0; the cast to Int relies on this key only ever being
     * written as an Int.
     */
    var errorCount: Int
        get() = SharedUtils.getParam(DzgPlusApplication.getAppContext(), "error_count"+phone, 0) as Int

        set(count) {
            SharedUtils.setParam(DzgPlusApplication.getAppContext(), "error_count"+phone, count)
        }

    /**
     * Per-phone Long defaulting to 0L; the 0L literal keeps the default a Long so the cast holds.
     */
    var lastTime: Long
        get() = SharedUtils.getParam(DzgPlusApplication.getAppContext(), "last"+phone, 0L) as Long

        set(last) {
            SharedUtils.setParam(DzgPlusApplication.getAppContext(), "last"+phone, last)
        }

    // Stored encrypted; decrypted only when a value is present
    val gesture: String
        get() {
            var gesture = SharedUtils.getParam(
                    DzgPlusApplication.getAppContext(), "GESTURE"+phone, "") as String
            if (!TextUtils.isEmpty(gesture)) {
                gesture = AES.decryptString(
                        gesture,
                        KeyUtils.deriveKey(Constant.App.AES_CONSTANT)
                )
            }
            return gesture
        }

    fun setGesture(gesture: String) {
        SharedUtils.setParam(DzgPlusApplication.getAppContext(), "GESTURE"+phone, AES.encryptString(
                gesture,
                KeyUtils.deriveKey(Constant.App.AES_CONSTANT)
        ))
    }

    /**
     * Unlike the gesture, this key has no phone suffix, so a single password is kept for the whole
     * app.
     */
    var password: String
        get() {
            var psw = SharedUtils.getParam(
                    DzgPlusApplication.getAppContext(), "PassWord", "") as String
            if (!TextUtils.isEmpty(psw)) {
                psw = AES.decryptString(
                        psw,
                        KeyUtils.deriveKey(Constant.App.AES_CONSTANT)
                )
            }
            return psw
        }

        set(password) {
            SharedUtils.setParam(DzgPlusApplication.getAppContext(), "PassWord", AES.encryptString(
                    password,
                    KeyUtils.deriveKey(Constant.App.AES_CONSTANT)))
        }

    /**
     * Defaults to true, while the other flags here default to false.
     */
    val isVoiceEnabled: Boolean
        get() = SharedUtils.getParam(DzgPlusApplication.getAppContext(), "voice", true) as Boolean

    fun setVoiceEnabled(enabled: Boolean) {
        SharedUtils.setParam(DzgPlusApplication.getAppContext(), "voice", enabled)
    }

    val isPrivacyPolicyAccepted: Boolean
        get() = SharedUtils.getParam(DzgPlusApplication.getAppContext(), "privacyPolicy", false) as Boolean

    fun setAcceptPrivacyPolicy(accept: Boolean) {
        SharedUtils.setParam(DzgPlusApplication.getAppContext(), "privacyPolicy", accept)
    }

    val adUrl: String
        get() = SharedUtils.getParam(DzgPlusApplication.getAppContext(), "adUrl", "") as String

    fun setAdUrl(url: String) {
        SharedUtils.setParam(DzgPlusApplication.getAppContext(), "adUrl", url)
    }

    fun getStringValue(key: String): String {
        // Uses toString where the other getters cast to String; a missing key yields the empty
        // default.
        return SharedUtils.getParam(DzgPlusApplication.getAppContext(), key, "").toString()
    }

    /**
     * Any string is stored under key as given.
     */
    fun putString(key: String, value: String) {
        SharedUtils.setParam(DzgPlusApplication.getAppContext(), key, value)
    }

}
