// Stand-in for the unserved Anko library (org.jetbrains.anko): start an activity from a Context,
// the extras given as pairs ("key" to value).
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import org.jetbrains.anko.internals.AnkoInternals

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
        AnkoInternals.internalStartActivity(this, T::class.java, params)
