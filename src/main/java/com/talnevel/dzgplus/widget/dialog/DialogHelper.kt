package com.talnevel.dzgplus.widget.dialog

import android.support.v7.app.AlertDialog

object DialogHelper {

    /**
     * Shows an alert dialog on the builder's activity. Nothing is shown without an activity or
     * while it is finishing.
     */
    @JvmStatic
    fun showDialog(config: DialogBuilder.() -> Unit) {
        val builder = DialogBuilder().apply(config)
        val activity = builder.activity ?: return
        if (activity.isFinishing) {
            return
        }
        val alertBuilder = AlertDialog.Builder(activity)
                .setMessage(builder.content)
                .setCancelable(builder.cancelable)
                .setPositiveButton(builder.confirmText) { _, _ -> builder.onConfirm?.invoke() }
        builder.negativeText?.let { text ->
            alertBuilder.setNegativeButton(text) { _, _ -> builder.negativeAction?.invoke() }
        }
        alertBuilder.show()
    }
}
