/*
 * Per-tick handler that writes the whole seconds left until expireTime, truncated, into the
 * owner's tvTime label through R.string.text_time.
 */
package com.dratavan.erban.room.pk.widget

import com.my.onichat.R
import com.dratavan.xchat_android_core.utils.CurrentTimeUtils

private class PkOngoingMiniViewStartPkCountDownTimer2(
    private val expireTime: Long,
    private val owner: PkOngoingMiniView
) : (Long) -> Unit {
    override fun invoke(tick: Long) {
        val currentTime = CurrentTimeUtils.getCurrentTime()
        val remainingTime = (expireTime - currentTime) / 1000
        owner.binding.tvTime.setText(
            owner.context.getString(R.string.text_time, remainingTime.toString())
        )
    }
}
