@file:JvmName("ViewUtils")

package com.talnevel.common.ext.view

import android.view.View
import android.widget.TextView

/** Makes the view visible. */
fun View.show() {
    visibility = View.VISIBLE
}

/** Removes the view from the layout (GONE). */
fun View.hide() {
    visibility = View.GONE
}

/** Hides the view but keeps its space (INVISIBLE). */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/** The view's text as a String. */
fun TextView.getTextString(): String = text.toString()
