package com.talnevel.dzgplus.service.step

import android.support.v4.app.FragmentActivity
import com.talnevel.dzgplus.data.user.AuthState
import com.talnevel.dzgplus.data.user.Authstatus
import com.talnevel.dzgplus.data.user.Freezestatus
import com.talnevel.dzgplus.global.Navigator
import com.talnevel.dzgplus.service.callback.OnGateCallback
import com.talnevel.dzgplus.service.chain.ServiceStepCallback
import com.talnevel.dzgplus.widget.dialog.DialogHelper

/**
 * Passes when the shop's auth state is usable. Otherwise a dialog tells the freeze or auth state;
 * a shop that has not been authenticated yet is led to upload its info.
 */
class MiddleStep(private val activity: FragmentActivity) : ServiceStepCallback {

    override fun onStep(next: OnGateCallback) {
        val auth = AuthState.INSTANCE
        when {
            auth.isUsable -> next.call()
            auth.freezeStatus == Freezestatus.UNFREEZING -> tell("您的账户正在解冻中，请耐心等待")
            auth.isFrozen -> tell("您的账户已被冻结，请联系客服")
            auth.authStatus == Authstatus.AUTH_FAIL -> tell("您的实名认证未通过，请联系客服")
            else -> DialogHelper.showDialog {
                activity = this@MiddleStep.activity
                content = "您还未完成实名认证，请先上传商户资料"
                confirmText = "去认证"
                negativeText = "取消"
                onConfirm = { Navigator.instance.openUploadShopInfo(this@MiddleStep.activity) }
            }
        }
    }

    private fun tell(message: String) {
        DialogHelper.showDialog {
            activity = this@MiddleStep.activity
            content = message
            confirmText = "知道了"
        }
    }
}
