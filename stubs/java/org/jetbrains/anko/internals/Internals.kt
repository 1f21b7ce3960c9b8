// Stand-in for the unserved Anko library (org.jetbrains.anko): the helpers its startActivity
// extensions (and Java callers) go through: build an Intent carrying the given extras and start it.
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.content.Intent

object AnkoInternals {

    @JvmStatic
    fun internalStartActivity(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        ctx.startActivity(createIntent(ctx, activity, params))
    }

    @JvmStatic
    fun internalStartActivityForResult(act: Activity, activity: Class<out Activity>, requestCode: Int, params: Array<out Pair<String, Any?>>) {
        act.startActivityForResult(createIntent(act, activity, params), requestCode)
    }

    // The app's screens pass whole numbers and texts (or null) as extras.
    private fun createIntent(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>): Intent {
        val intent = Intent(ctx, activity)
        for ((key, value) in params) {
            when (value) {
                is Int -> intent.putExtra(key, value)
                is String? -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException("extra $key: no Int or String")
            }
        }
        return intent
    }
}
