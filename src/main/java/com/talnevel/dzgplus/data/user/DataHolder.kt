package com.talnevel.dzgplus.data.user

import com.talnevel.dzgplus.utils.AppPreferences

/**
 * The signed-in user: the phone the user logged in with (kept in AppPreferences by the login
 * screens), which is also the account name.
 */
object DataHolder {

    fun getPhone(): String? = AppPreferences.instance.phone

    fun getAccount(): String? = AppPreferences.instance.phone

    /**
     * Ends the session: the account's session data goes and SessionState turns invalid. The phone
     * stays stored, for the gesture login.
     */
    fun release() {
        AccountStore.release()
        SessionState.end()
    }
}
