package com.dratavan.erban.radish.signin.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.dratavan.xchat_android_core.radish.signin.bean.PrizeWheelItem

/**
 * The sign-in prize wheel: one sector per prize, named; spinToItem turns the wheel until the
 * prize's sector stops under the pointer at the top, then calls the end listener.
 */
class PrizeWheelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    var data: List<PrizeWheelItem> = emptyList()
        set(value) {
            field = value
            invalidate()
        }

    private var onAnimEnd: (() -> Unit)? = null
    private val sectorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textAlign = Paint.Align.CENTER
        textSize = 28f
    }
    private val oval = RectF()

    fun setOnAnimEndListener(listener: () -> Unit) {
        onAnimEnd = listener
    }

    fun spinToItem(index: Int) {
        if (data.isEmpty()) return
        val sweep = 360f / data.size
        // Sector i is centred at i * sweep + sweep / 2 from the top; five full turns first.
        val target = 5 * 360f + (360f - (index * sweep + sweep / 2))
        rotation = 0f
        ObjectAnimator.ofFloat(this, "rotation", 0f, target).apply {
            duration = 3000
            interpolator = DecelerateInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onAnimEnd?.invoke()
                }
            })
        }.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (data.isEmpty()) return
        val size = minOf(width, height).toFloat()
        oval.set((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2)
        val sweep = 360f / data.size
        data.forEachIndexed { i, item ->
            sectorPaint.color = if (i % 2 == 0) Color.parseColor("#FFFFD24A") else Color.parseColor("#FFFFF3C4")
            // Angles start at the top (-90) and go clockwise.
            canvas.drawArc(oval, -90f + i * sweep, sweep, true, sectorPaint)
            val mid = Math.toRadians((-90f + i * sweep + sweep / 2).toDouble())
            val r = size * 0.32f
            canvas.drawText(item.signRewardName, oval.centerX() + (r * Math.cos(mid)).toFloat(),
                oval.centerY() + (r * Math.sin(mid)).toFloat(), textPaint)
        }
    }
}
