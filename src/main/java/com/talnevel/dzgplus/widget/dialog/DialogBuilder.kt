package com.talnevel.dzgplus.widget.dialog

import android.support.v4.app.FragmentActivity

/**
 * What DialogHelper.showDialog builds: the message, a confirm button and, when negativeText is
 * set, a second button. Each button closes the dialog and then runs its action.
 */
class DialogBuilder {
    var activity: FragmentActivity? = null
    var content: CharSequence? = null
    var confirmText: String = "确定"
    var onConfirm: (() -> Unit)? = null
    var negativeText: String? = null
    var negativeAction: (() -> Unit)? = null
    var cancelable: Boolean = true
}
