package com.dratavan.erban.home.widget.coverflow

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * A horizontal list of covers laid out by [CoverFlowLayoutManger]; touch can be turned off so
 * that only the code scrolls it.
 */
class RecyclerCoverFlow @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    val coverFlowLayout = CoverFlowLayoutManger(context)

    private var touchEnabled = true

    init {
        layoutManager = coverFlowLayout
    }

    fun setTouchEnabled(enabled: Boolean) {
        touchEnabled = enabled
    }

    fun setLoop() {
        coverFlowLayout.isLoop = true
    }

    fun setIntervalRatio(ratio: Float) {
        coverFlowLayout.intervalRatio = ratio
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean = touchEnabled && super.onInterceptTouchEvent(e)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean = touchEnabled && super.onTouchEvent(e)
}
