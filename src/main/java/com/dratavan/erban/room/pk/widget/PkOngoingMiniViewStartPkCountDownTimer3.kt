/*
 * Error handler that prints the throwable's stack trace and logs its message under the owner's TAG
 * as a countdown error.
 */
package com.dratavan.erban.room.pk.widget

import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog

private class PkOngoingMiniViewStartPkCountDownTimer3(
    private val owner: PkOngoingMiniView
) : (Throwable) -> Unit {
    override fun invoke(value: Throwable) {
        val throwable = value
        throwable.printStackTrace()
        AbsNimLog.e(
            owner.TAG,
            "count down error in pk ongoing: ${throwable.message}"
        )
    }
}
