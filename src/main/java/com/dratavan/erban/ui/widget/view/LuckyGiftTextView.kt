/*
 * Draws its text three times per frame with the TextView's own paint: a wide white outline, then a
 * narrower top-to-bottom gradient outline, then gradient-filled glyphs on top. onMeasure widens
 * the view to make room for the outline, and onSizeChanged builds both gradients for the current
 * height. onSizeChanged must run before onDraw, because the shaders are lateinit.
 */
package com.dratavan.erban.ui.widget.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.my.onichat.R

/**
 * @description 礼物礼包，三层带渐变外层边框的TextView
 */
class LuckyGiftTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : androidx.appcompat.widget.AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Pixel width of the white outline, which is also the extra width added in onMeasure.
     */
    private val overWidth = context.resources.getDimensionPixelOffset(
        R.dimen.dp_4
    )

    /**
     * Narrower than the white outline, so a white rim shows around the gradient outline.
     */
    private val strokeWidth = context.resources.getDimension(
        R.dimen.dp_2
    )

    //白色描边
    private val strokeColor = Color.WHITE

    //内层字体渐变背景
    private lateinit var shaderInner: LinearGradient

    //外层框体渐变背景
    private lateinit var shaderOuter: LinearGradient


    override fun onDraw(canvas: Canvas) {
        //1.白色描边
        paint.style = Paint.Style.STROKE
        paint.shader = null
        paint.color = strokeColor
        // The shader is cleared so the plain white color is used. Later passes paint over earlier
        // ones, so this order decides which layer is visible.
        paint.strokeWidth = overWidth.toFloat()
        super.onDraw(canvas)
        //2.渐变描边
        paint.style = Paint.Style.STROKE
        paint.shader = shaderOuter
        paint.strokeWidth = strokeWidth
        super.onDraw(canvas)
        //3.渐变实心字
        paint.style = Paint.Style.FILL
        paint.shader = shaderInner
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A stroke is centred on the glyph edge, so it spreads half its width on each side; adding
        // the full overWidth covers both sides, and the negative scrollX shifts the content right
        // by half.
        setMeasuredDimension(measuredWidth + overWidth, measuredHeight)
        //描边的左边侧被截掉，这里做对齐处理
        scrollX = -(overWidth / 2)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Both gradients run vertically from 0 to h and are rebuilt on every size change; CLAMP
        // extends the end colors beyond that range.
        shaderOuter = LinearGradient(
            0f,
            0f,
            0f,
            h.toFloat(),
            ContextCompat.getColor(context,R.color.color_FFC20F),
            ContextCompat.getColor(context,R.color.color_FF690A),
            Shader.TileMode.CLAMP
        )
        shaderInner = LinearGradient(
            0f,
            0f,
            0f,
            h.toFloat(),
            ContextCompat.getColor(context, R.color.color_FFFFE2),
            ContextCompat.getColor(
                context,
                R.color.color_FFF8BC
            ),
            Shader.TileMode.CLAMP
        )
    }

}
