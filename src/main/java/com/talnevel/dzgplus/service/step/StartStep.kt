package com.talnevel.dzgplus.service.step

import android.support.v4.app.FragmentActivity
import android.widget.Toast
import com.talnevel.dzgplus.data.user.ShopInfoHolder
import com.talnevel.dzgplus.service.callback.OnGateCallback
import com.talnevel.dzgplus.service.chain.ServiceStepCallback

/**
 * Passes once the shop info has been loaded; until then it says so.
 */
class StartStep(private val activity: FragmentActivity) : ServiceStepCallback {

    override fun onStep(next: OnGateCallback) {
        if (ShopInfoHolder.INSTANCE.isLoaded) {
            next.call()
        } else {
            Toast.makeText(activity, "商户信息加载中，请稍后再试", Toast.LENGTH_SHORT).show()
        }
    }
}
