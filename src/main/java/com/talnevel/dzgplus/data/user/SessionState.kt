package com.talnevel.dzgplus.data.user

/**
 * Whether a signed-in session is held: started on login success, ended on logout
 * (DataHolder.release). Lives for the process.
 */
object SessionState {
    private var valid = false

    fun start() {
        valid = true
    }

    fun end() {
        valid = false
    }

    fun isSessionValid(): Boolean = valid
}
