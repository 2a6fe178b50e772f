package com.dratavan.erban.home.widget.coverflow

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Lays the items out in one horizontal row; the current position is the item nearest the middle.
 */
class CoverFlowLayoutManger(context: Context) : LinearLayoutManager(context, HORIZONTAL, false) {

    /** Whether scrolling past the last item wraps to the first. */
    var isLoop = false

    /** The share of an item's width that neighbouring items overlap by. */
    var intervalRatio = 1f

    val currentPosition: Int
        get() {
            val middle = width / 2
            var best = -1
            var bestDistance = Int.MAX_VALUE
            for (i in 0 until childCount) {
                val child = getChildAt(i) ?: continue
                val distance = Math.abs((getDecoratedLeft(child) + getDecoratedRight(child)) / 2 - middle)
                if (distance < bestDistance) {
                    bestDistance = distance
                    best = getPosition(child)
                }
            }
            return best
        }
}
