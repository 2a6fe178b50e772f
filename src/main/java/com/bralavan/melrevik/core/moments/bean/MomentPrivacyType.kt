/*
 * The visibility choices of a moment, each with its server code and its display text.
 */
package com.bralavan.melrevik.core.moments.bean

import com.dratavan.xchat_android_core.R
import com.solnobex.android.asmr.app.AppContextHolder

/**
 * 时光的可见范围；value 是接口里的 showStatus
 */
enum class MomentPrivacyType(val value: Int, private val nameRes: Int) {
    PUBLIC(0, R.string.moment_privacy_public),
    CP(1, R.string.moment_privacy_cp);

    /**
     * Returns the localized label, so the values can be put straight into a list or spinner that
     * shows toString.
     */
    override fun toString(): String = AppContextHolder.getContext().getString(nameRes)
}
