/*
 * Builds the room-enter layout by inflating its binding straight into this ConstraintLayout while
 * the view is being constructed.
 */
package com.dratavan.erban.room.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.solnobex.android.asmr.databinding.LayoutRoomEnterRoomBinding

class RoomEnterAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    private var interpolator: Interpolator = AccelerateDecelerateInterpolator()
    private lateinit var binding: LayoutRoomEnterRoomBinding

    init {
        inflateBinding(context)
    }

    private fun inflateBinding(context: Context) {

        val inflater = LayoutInflater.from(context)

        // Passing this with attachToParent true adds the inflated views as children, so they are
        // live as soon as construction finishes.
        binding = LayoutRoomEnterRoomBinding.inflate(inflater, this, true)
    }


}
