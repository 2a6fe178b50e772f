/*
 * Returns true once the current time is past expireTime, ignoring the tick, which makes it a
 * takeUntil-style stop condition.
 */
package com.dratavan.erban.room.pk.widget

import com.dratavan.xchat_android_core.utils.CurrentTimeUtils

private class PkOngoingMiniViewStartPkCountDownTimer1(
    private val expireTime: Long
) : (Long) -> Boolean {
    override fun invoke(tick: Long): Boolean {
        return expireTime - CurrentTimeUtils.getCurrentTime() < 0
    }
}
