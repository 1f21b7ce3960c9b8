package com.talnevel.dzgplus.utils.ext

import android.support.v4.app.Fragment
import com.talnevel.jsdplus.R

/**
 * Switches for features a build may leave out. Each is a bool resource, so a build turns one off
 * in its resources without touching code.
 */
object FeatureUtils {

    /** True when this build leaves out the data (traffic card) service; the fragment must be attached. */
    @JvmStatic
    fun isDataServiceHidden(fragment: Fragment): Boolean = !fragment.resources.getBoolean(R.bool.feature_data_service)
}
