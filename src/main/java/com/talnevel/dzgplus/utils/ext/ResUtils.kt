/*
 * Resolves a string resource to its text through the given context.
 */
package com.talnevel.dzgplus.utils.ext

import android.content.Context

object ResUtils {

    @JvmStatic
    fun getString(context: Context, stringRes: Int): String = context.getString(stringRes)
}
