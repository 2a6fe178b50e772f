/*
 * Lays out a fixed two-by-two grid with no scrolling, where each column is one half of the width
 * and each row is one half of the height. Each child is measured to wrap its content, then its
 * cell is widened so the child sits centred in its half, with an extra gap after the left column.
 */
package com.dratavan.erban.room.widget

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dratavan.xchat_android_library.utils.DensityUtils
import screen.ScreenUtil2

class MiddleSpacingLayoutManager : RecyclerView.LayoutManager(){
    private var columns = 2 // 列数
    private var rows = 2 // 行数
    private var spacing = 34f // 中间间距

    private var context: Context? = null

    override fun isAutoMeasureEnabled(): Boolean {
        return true
    }

    override fun canScrollVertically(): Boolean {
        return false
    }

    override fun canScrollHorizontally(): Boolean {
        return false
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Places the child directly at the given bounds, so item decoration insets are not added.
     */
    override fun layoutDecorated(child: View, left: Int, top: Int, right: Int, bottom: Int) {
        child.layout(left, top, right, bottom)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        // Lays out only on the real layout pass, skipping pre-layout and the auto-measure pass.
        if (itemCount == 0 || state.isPreLayout || state.isMeasuring) return
        detachAndScrapAttachedViews(recycler)
        var top = 0
        for (y in 0 until rows) {
            var left = 0
            for (x in 0 until columns) {
                // Positions run row by row, so a 2x2 grid requests positions 0 to 3.
                val position = y * columns + x
                Log.e("hehe", "position: $position")
                Log.e("hehe", "width: $width, height: $height")
                val child = recycler.getViewForPosition(position)
                addView(child)
                child.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                measureChild(child, left, top)
                val widths = ScreenUtil2.getScreenWidth(context) - DensityUtils.dpToPx(
                    12f
                )*2
                var childWidth = child.measuredWidth
                // Example: width 1000 and a 200 px child give ji 500 and childj 150. For x = 0,
                // the cell is 200 + 150 + blank; because x + 1 equals columns / 2, the cell also
                // gets half of the spacing. For x = 1, the cell is 200 + 150.
                val ji = width / columns//计算表格位置
                val childj = (ji - childWidth) / 2//计算居中的X坐标值
                val blank = DensityUtils.dpToPx(spacing)/2
                Log.e("hehe", "widths: "+widths+", "+width+", "+childWidth+", "+ji+", "+childj+", "+blank)

                if (x == 0) {
                    childWidth += childj
                }
                if (x == columns - 1) {
                    childWidth += childj
                }
                if (x + 1 == columns / 2) {
                    childWidth += blank
                }
                Log.e("hehe", "onLayoutChildren: $left, $top, $childWidth")
                // Each cell uses its widened width and an equal share of the height; left advances
                // by that width to reach the next column.
                layoutDecorated(child, left, top, left + childWidth, top + height / rows)
                left += childWidth
            }
            top += height / rows
        }
    }

    /**
     * AT_MOST specs let the child wrap its content, capped by the space left after the widthUsed
     * and heightUsed offsets.
     */
    override fun measureChild(child: View, widthUsed: Int, heightUsed: Int) {
        // 让每个子 item 扩展为最大可用宽高
        child.measure(
            View.MeasureSpec.makeMeasureSpec(
                width - widthUsed,
                View.MeasureSpec.AT_MOST
            ),
            View.MeasureSpec.makeMeasureSpec(
                height - heightUsed,
                View.MeasureSpec.AT_MOST
            )
        )
    }
}
