package com.talnevel.dzgplus.data.model

import android.text.SpannableString

/**
 * One row of a filter/choice dialog: plain text with an optional colour ("#RRGGBB"), or a
 * spannable text that keeps its own styling; id tells the rows apart on click.
 * Java reads title as getText() and spanText as getSpannableText().
 */
class FilterItem(
        val id: Int? = null,
        @get:JvmName("getText") val title: String? = null,
        @get:JvmName("getSpannableText") val spanText: SpannableString? = null,
        val textColor: String? = null
)
