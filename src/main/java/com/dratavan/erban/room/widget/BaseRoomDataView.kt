/*
 * Base for room data widgets that ties the ViewData register and unregister calls to window attach
 * and detach, passing the view's context, so subclasses observe room data only while attached. The
 * hide and show methods switch between GONE and VISIBLE.
 */
package com.dratavan.erban.room.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dratavan.xchat_android_core.room.data.ViewData

abstract class BaseRoomDataView : ConstraintLayout, ViewData {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    open fun hide() {
        visibility = View.GONE
    }

    open fun show() {
        visibility = View.VISIBLE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        register(context)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        unregister(context)
    }

}
