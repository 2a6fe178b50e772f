/*
 * Scales RecyclerView items from 90% to full size when they are added and down to 90% when they
 * are removed. preAnimateAddImpl sets the starting scale before animateAddImpl runs. Durations and
 * per-item delays come from the base animator, and its default listeners report when each
 * animation ends.
 */
package com.dratavan.erban.home.widget

import androidx.recyclerview.widget.RecyclerView
import jp.wasabeef.recyclerview.animators.BaseItemAnimator

class PartScaleInAnimator : BaseItemAnimator() {
    /**
     * Sets the starting scale before the add animation runs, so each added item grows from 0.9
     * back to 1.
     */
    override fun preAnimateAddImpl(holder: RecyclerView.ViewHolder) {
        holder.itemView.scaleX = 0.9f
        holder.itemView.scaleY = 0.9f
    }

    override fun animateAddImpl(holder: RecyclerView.ViewHolder) {
        val animator = holder.itemView.animate()
        animator.scaleX(1f).scaleY(1f)
            .setDuration(addDuration)
            .setInterpolator(animator.interpolator)
            .setListener(DefaultAddAnimatorListener(holder))
            .setStartDelay(getAddDelay(holder))
            .start()
    }

    override fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        val animator = holder.itemView.animate()
        // Removal only shrinks the item to 0.9; the default remove listener then ends the removal.
        animator.scaleX(0.9f).scaleY(0.9f)
            .setDuration(removeDuration)
            .setInterpolator(animator.interpolator)
            .setListener(DefaultRemoveAnimatorListener(holder))
            .setStartDelay(getRemoveDelay(holder))
            .start()
    }
}
