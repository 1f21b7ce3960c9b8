/*
 * Acts as a chain step that hands on to next when AccountStore reports a bound terminal. Otherwise
 * it shows a dialog offering to open ChooseBindTypeActivity.
 */
package com.talnevel.dzgplus.service.step

import android.content.Intent
import android.support.v4.app.FragmentActivity
import com.talnevel.dzgplus.data.user.AccountStore
import com.talnevel.dzgplus.service.callback.OnGateCallback
import com.talnevel.dzgplus.service.chain.ServiceStepCallback
import com.talnevel.dzgplus.ui.terminal.ChooseBindTypeActivity
import com.talnevel.dzgplus.widget.dialog.DialogHelper

/**
 * Passes when a terminal is bound; otherwise leads to choosing how to bind one.
 */
class FinalStep(private val activity: FragmentActivity) : ServiceStepCallback {

    override fun onStep(next: OnGateCallback) {
        if (AccountStore.isTerminalBound()) {
            next.call()
            return
        }
        // Confirming only opens the bind screen, and neither button calls next. The gated action
        // therefore does not run from this dialog, even after a terminal gets bound.
        DialogHelper.showDialog {
            activity = this@FinalStep.activity
            content = "您还未绑定机具，请先绑定机具"
            confirmText = "去绑定"
            negativeText = "取消"
            onConfirm = {
                this@FinalStep.activity.startActivity(Intent(this@FinalStep.activity, ChooseBindTypeActivity::class.java))
            }
        }
    }
}
