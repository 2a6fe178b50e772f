/*
 * Animation-end callback that runs the base handling first, then hides the user center fragment's
 * SVGA view.
 */
package com.dratavan.erban.home.fragment

import callback.AnimationEndCallback

class UserCenterAnimationEndCallback(
    private val fragment: UserCenterFragment
) : AnimationEndCallback() {
    override fun onAnimationEnd() {
        super.onAnimationEnd()
        fragment.hideSvgaView()
    }
}
