/*
 * Adds a horizontal gap of R.dimen.dp_9 to the left and right of every RecyclerView item, leaving
 * the top and bottom offsets as the superclass sets them.
 */
package com.bralavan.melrevik.game.dialog

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.my.onichat.R

class CreateGameRoomItemDecoration : RecyclerView.ItemDecoration() {
    /**
     * Must be assigned before the first layout pass; a lateinit read without it throws.
     */
    lateinit var context: Context

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.left = context.resources.getDimensionPixelOffset(R.dimen.dp_9)
        outRect.right = context.resources.getDimensionPixelOffset(R.dimen.dp_9)
    }
}
