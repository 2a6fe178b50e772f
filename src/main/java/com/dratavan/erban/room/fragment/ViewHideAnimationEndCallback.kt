/*
 * Animation-end callback that, after the base handling, hides the fragment's gift SVGA view if it
 * exists.
 */
package com.dratavan.erban.room.fragment

import android.view.View
import callback.AnimationEndCallback

internal class ViewHideAnimationEndCallback(private val fragment: BaseRoomFragment<*, *>) : AnimationEndCallback() {
    override fun onAnimationEnd() {
        super.onAnimationEnd()
        fragment.giftSvgaImageView?.visibility = View.GONE
    }
}
