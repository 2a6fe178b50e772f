/*
 * Binds avatar URLs into rows and plays a flip animation on one row when startLoopAt marks it.
 * startLoopAt stores the target position, sets flipping and rebinds all rows. convert then sets
 * avatar visibility from that position and starts the flip on the target row, clearing the flag so
 * later binds do not replay it. The animator drives onFlipUpdate on each frame, and
 * FlipAnimatorListener restores the background views when the animation ends or is cancelled. With
 * three or fewer items, every avatar is simply shown.
 */
package com.dratavan.erban.home.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import app.image.ImageLoader2
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.my.onichat.R
import com.dratavan.erban.common.widget.CircleImageView
import com.dratavan.xchat_android_library.adapters.BaseRecyclerViewAdapter

class LoopAvatarAdapter :
    BaseRecyclerViewAdapter<String>(R.layout.layout_flip_animator) {
    private var selectedPosition = -1
    private var flipping = false
    private val visibleCount = 3
    override fun convert(holder: BaseViewHolder, item: String) {
        super.convert(holder, item)
        val avatarView = holder.getView<CircleImageView>(R.id.cir_avatar)
        ImageLoader2.loadImageDefault(avatarView, item)
        val viewBg = holder.getView<View>(R.id.view_background)
        val viewSelectBg = holder.getView<View>(R.id.view_select_background)
        val position = holder.bindingAdapterPosition
        if (data.size > visibleCount) {
            // With five items and selectedPosition 2, rows 3 and 4 are hidden. With
            // selectedPosition 4, the last row, only row 0 is hidden.
            if (position > selectedPosition && position > 0 || position == 0 && selectedPosition == data.size - 1) {
                avatarView.alpha = 0f
            } else {
                avatarView.alpha = 1f
            }
            if (flipping && position == selectedPosition) {
                startFlipAnimation(avatarView, viewBg, viewSelectBg)
            }
        } else {
            avatarView.alpha = 1f
        }

    }

    private fun startFlipAnimation(
        avatarView: CircleImageView,
        viewBg: View,
        viewSelectBg: View
    ) {
        // Clearing the flag and position before animating keeps a later rebind from starting a
        // second flip on the same row.
        flipping = false
        selectedPosition = -1
        avatarView.alpha = 0f
        val valueAnim = ValueAnimator.ofFloat(0f, 180f).setDuration(700)
        valueAnim.addUpdateListener { onFlipUpdate(viewBg, viewSelectBg, avatarView, it) }
        valueAnim.addListener(FlipAnimatorListener(viewBg, viewSelectBg))
        valueAnim.start()
    }

    private fun onFlipUpdate(
        viewBg: View,
        viewSelectBg: View,
        avatarView: CircleImageView,
        animator: ValueAnimator
    ) {
        val y = animator.animatedValue as Float
        // x runs from 0 to 2 over the sweep. At y 135, x is 1.5, so the avatar gets alpha 0.5 and
        // rotationY 45, turning back toward 0 as it fades in.
        val x = y / 90
        if (x >= 1) {
            avatarView.alpha = x - 1
            avatarView.rotationY = 180 - y
        } else {
            avatarView.alpha = 0f
        }
        viewBg.rotationY = y
        viewSelectBg.rotationY = y

        // At y 0 the plain background gets 2 and the selected one 0; at y 90 they get 1 and 0.5;
        // at y 180 they get 0 and 1.
        viewBg.alpha = 2 - x
        viewSelectBg.alpha = x / 2

    }

    /**
     * Rebinding every row re-evaluates which avatars are hidden and lets convert find the row to
     * flip.
     */
    fun startLoopAt(position: Int) {
        selectedPosition = position
        flipping = true
        notifyDataSetChanged()
    }

    /**
     * Returns both backgrounds to unrotated with only the plain background visible, whether the
     * flip finishes or is cancelled.
     */
    private class FlipAnimatorListener(val viewBg: View, val viewSelectBg: View) :
        AnimatorListenerAdapter() {
        override fun onAnimationCancel(animation: Animator) {
            super.onAnimationCancel(animation)
            viewBg.alpha = 1f
            viewSelectBg.alpha = 0f
            viewBg.rotationY = 0f
            viewSelectBg.rotationY = 0f
        }

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            viewBg.alpha = 1f
            viewSelectBg.alpha = 0f
            viewBg.rotationY = 0f
            viewSelectBg.rotationY = 0f
        }
    }
}
