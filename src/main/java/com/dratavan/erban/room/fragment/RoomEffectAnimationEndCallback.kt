/*
 * Callback for the end of the room entry effect animation. After the base end handling, it hides
 * the fragment's SVGA view if there is one and announces the end.
 */
package com.dratavan.erban.room.fragment

import android.view.View
import com.dratavan.xchat_android_core.room.event.EnterRoomEffectAnimationEndEvent
import org.greenrobot.eventbus.EventBus
import callback.AnimationEndCallback

/**
 * The effect view is hidden before EnterRoomEffectAnimationEndEvent is handed to EventBus.getDefault().post.
 */
internal class RoomEffectAnimationEndCallback(private val fragment: BaseRoomFragment<*, *>) : AnimationEndCallback() {
    override fun onAnimationEnd() {
        super.onAnimationEnd()
        fragment.getSvgaImageView()?.visibility = View.GONE
        EventBus.getDefault().post(EnterRoomEffectAnimationEndEvent())
    }
}
