/*
 * Reports the vertical scroll offset by summing recorded item heights, so the offset stays
 * accurate when items have different heights. onLayoutCompleted records the pixel height of every
 * visible item in a map keyed by adapter position. computeVerticalScrollOffset adds up the heights
 * stored for the positions above the first visible item. smoothScrollToPosition uses a scroller
 * that brings the target item's start to the list's start.
 */
package com.dratavan.erban.ui.widget.recyclerview.layoutmanager

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 *修复滚动定位，在上面添加数据无法精确定位当前位置问题
 */
class StartFixLinearLayoutManager @JvmOverloads constructor(context: Context?=null, orientation: Int=VERTICAL, reverseLayout: Boolean=false) : LinearLayoutManager(context, orientation, reverseLayout) {
    /**
     * Maps adapter position to its last seen pixel height. Entries are only added or overwritten,
     * never removed, so a position keeps its old height until it is laid out again.
     */
    private val itemHeights = HashMap<Int, Int>()

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int =
        if (childCount == 0) 0 else try {
            val findFirstVisibleItemPosition: Int = findFirstVisibleItemPosition()
            val firstVisiableChildView: View? = findViewByPosition(findFirstVisibleItemPosition)
            var itemHeight = 0
            //遍历所有的子view获取到屏幕上方的无法显示的view高度和
            for (i in 0 until findFirstVisibleItemPosition) {
                // Positions never laid out count as 0. Example: heights 100 and 120 for positions
                // 0 and 1, with first visible position 2 at top -30, give 220 - (-30) = 250.
                itemHeight += itemHeights[i] ?: 0
            }

            // A partly hidden first child has a negative top, so subtracting it adds the hidden
            // part of that child.
            itemHeight - (firstVisiableChildView?.top ?:0)
        }catch (e:Exception){
            // Any exception while computing is reported as offset 0.
            0
        }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)

        var findFirstVisibleItemPosition = findFirstVisibleItemPosition()
        val findLastVisibleItemPosition = findLastVisibleItemPosition()
        // Both positions are -1 when nothing is visible; the inverted range is also rejected.
        if (findFirstVisibleItemPosition < 0 || findLastVisibleItemPosition < 0 || findLastVisibleItemPosition < findFirstVisibleItemPosition) {
            return
        }
        //遍历所有的子view记录每个item的高度
        while (findFirstVisibleItemPosition <= findLastVisibleItemPosition) {
            // Positions with no attached view are skipped and keep any earlier height.
            findViewByPosition(findFirstVisibleItemPosition)?.let {
                itemHeights[findFirstVisibleItemPosition] = it.height
            }

            findFirstVisibleItemPosition++
        }
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        StartSmoothScroller(recyclerView.context).also {
            it.targetPosition = position
            startSmoothScroll(it)
        }
    }

    private class StartSmoothScroller constructor(context: Context) : LinearSmoothScroller(context) {

        override fun calculateDtToFit(
                viewStart: Int,
                viewEnd: Int,
                boxStart: Int,
                boxEnd: Int,
                snapPreference: Int
        ): Int {

            // Ignores snapPreference and box end, always aligning the view's start to the box
            // start: viewStart 300 and boxStart 0 give -300.
            return boxStart - viewStart
        }
    }
}
