// Stand-in for the unserved Anko library (org.jetbrains.anko.support.v4): start an activity from a
// support-library Fragment, the extras given as pairs ("key" to value).
package org.jetbrains.anko.support.v4

import android.app.Activity
import android.support.v4.app.Fragment
import org.jetbrains.anko.internals.AnkoInternals

inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) =
        AnkoInternals.internalStartActivity(activity!!, T::class.java, params)
