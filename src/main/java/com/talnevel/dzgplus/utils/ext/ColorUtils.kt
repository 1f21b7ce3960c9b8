package com.talnevel.dzgplus.utils.ext

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat

object ColorUtils {

    /** The colour value of a colour resource. */
    @JvmStatic
    fun getColor(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    /** Same as getColor, through the fragment's context; the fragment must be attached. */
    @JvmStatic
    fun getColorFromFragment(fragment: Fragment, colorRes: Int): Int = getColor(fragment.requireContext(), colorRes)
}
