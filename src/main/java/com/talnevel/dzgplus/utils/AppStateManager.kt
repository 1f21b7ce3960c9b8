package com.talnevel.dzgplus.utils

import com.talnevel.dzgplus.data.user.AuthState
import com.talnevel.dzgplus.data.user.ShopInfoHolder

class AppStateManager {

    companion object {

        /**
         * Forgets the signed-in shop held in memory: its fields, its loaded flag and its auth and
         * freeze state, so the next sign-in starts from nothing.
         */
        fun reset() {
            ShopInfoHolder.INSTANCE.release()
            ShopInfoHolder.INSTANCE.setLoaded(false)
            AuthState.INSTANCE.release()
        }
    }
}
