/*
 * Builds a rounded left-to-right gradient from a comma-separated color string, returning null for
 * a blank or unparsable value.
 */
package com.dratavan.xchat_android_core.room.util

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

/**
 * 贵宾公屏气泡
 */
object VipBubbleMgr {
    /** 气泡配置是一个或两个逗号分开的颜色（渐变的起止），没有或无效时不画气泡 */
    @JvmStatic
    fun getDrawable(bubble: String?): GradientDrawable? {
        if (bubble.isNullOrBlank()) return null
        return try {
            val colors = bubble.split(",").map { Color.parseColor(it.trim()) }.toIntArray()
            // GradientDrawable needs two colors, so a single color is doubled into a flat fill;
            // three or more entries all become gradient stops. Example: "#FF0000,x" makes
            // parseColor throw, so the method returns null.
            val drawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, if (colors.size == 1) intArrayOf(colors[0], colors[0]) else colors)
            drawable.cornerRadius = 24f
            drawable
        } catch (e: IllegalArgumentException) {
            null
        } catch (e: IndexOutOfBoundsException) {
            null
        }
    }
}
