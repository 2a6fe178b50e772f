package com.dratavan.erban.room.fragment

import android.view.View
import com.dratavan.xchat_android_core.room.event.EnterRoomEffectAnimationEndEvent
import jk.c_2
import rc.AnimationEndCallback

/**
 * The effect view is hidden before EnterRoomEffectAnimationEndEvent is handed to c_2.c().m.
 */
internal class RoomEffectAnimationEndCallback(private val fragment: BaseRoomFragment<*, *>) : AnimationEndCallback() {
    override fun onAnimationEnd() {
        super.onAnimationEnd()
        fragment.svgaImageView?.visibility = View.GONE
        c_2.c().m(EnterRoomEffectAnimationEndEvent())
    }
}
