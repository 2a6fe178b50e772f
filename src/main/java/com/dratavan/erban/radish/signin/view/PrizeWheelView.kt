/*
 * Draws a circular prize wheel with one slice per item and spins it so that a chosen item stops at
 * the top. setData starts an icon download for each item, and every finished download stores the
 * bitmap on its item and redraws the view. onSizeChanged must run before drawing, because it fills
 * in the wheel bounds, the icon box and the centre point that onDraw uses. onDraw draws each item
 * at the top of the canvas and then turns the canvas by one slice, so item i ends up i slices
 * clockwise from the top. spinToItem undoes that offset through the view's rotation property, and
 * onAnimEndListener is called when the spin finishes.
 */
package com.dratavan.erban.radish.signin.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.my.onichat.R
import com.dratavan.xchat_android_core.radish.signin.bean.PrizeWheelItem

class PrizeWheelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Empty until setData runs, which makes onDraw show the placeholder wheel.
     */
    private var items: List<PrizeWheelItem> = emptyList()

    private val whiteBrush = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }

    private val grayBrush = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.color_F6CFFF)
        style = Paint.Style.FILL
    }

    private val titlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.color_222222)
        textSize = context.resources.getDimensionPixelOffset(R.dimen.sp_12).toFloat()
        textAlign = Paint.Align.CENTER
        isFakeBoldText = true
    }
    private val subtitlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.color_666666)
        textSize = context.resources.getDimensionPixelOffset(R.dimen.sp_10).toFloat()
        textAlign = Paint.Align.CENTER
    }

    private var bounds = RectF()
    private var contentBounds = RectF()
    /**
     * Distance from the horizontal centre to the icon's left edge; the icon is centred only when
     * this is half of dpContentSize.
     */
    private var dpBound = context.resources.getDimensionPixelSize(R.dimen.dp_20)
    private var dpTitleY = context.resources.getDimensionPixelSize(R.dimen.dp_28)
    private var dpContentSize = context.resources.getDimensionPixelSize(R.dimen.dp_40)

    private var dpSubtitleY = context.resources.getDimensionPixelSize(R.dimen.dp_46)

    private var dpContentTopY = context.resources.getDimensionPixelSize(R.dimen.dp_50)


    /**
     * These placeholder values are used only until onSizeChanged sets the real centre.
     */
    private var cx = 1f
    private var cy = 1f

    /**
     * Read when spinToItem is called, so a listener assigned after a spin has started is not
     * attached to that spin.
     */
    var onAnimEndListener: ((Animator) -> Unit)? = null

    fun getData(): List<PrizeWheelItem> {
        return items
    }

    /**
     * Each icon loads asynchronously at dpContentSize square. Its ImageTarget writes the bitmap
     * onto the item and invalidates the view, so slices appear first and icons fill in as they
     * arrive.
     */
    fun setData(value: List<PrizeWheelItem>) {
        value.forEach {
            Glide.with(context)
                .asBitmap()
                .load(it.icon)
                .into(ImageTarget(it, this, dpContentSize, dpContentSize))
        }
        items = value
    }

    /**
     * Float division: 8 items give 45, 7 give about 51.43. An empty list gives no usable angle, so
     * read this only after setData with at least one item.
     */
    val itemAngle: Float
        get() = 360f / items.size

    /**
     * Angle 270 points straight up in canvas terms, so this centres the first slice on the top.
     * With 8 items it is 270 - 22.5 = 247.5, and the sweep ends at 292.5.
     */
    private val startAngle: Float
        get() = 270 - itemAngle / 2f

    /**
     * The animation always starts from rotation 0, whatever rotation an earlier spin left. With 8
     * items and index 2, the target is 360 - 90 + 1800 = 2070, which is 270 mod 360. That equals
     * -90, and it brings the slice drawn 90 degrees clockwise back to the top.
     */
    fun spinToItem(index: Int) {
        // five full turns, then stop with the given item at the top
        val objAnimator = ObjectAnimator.ofFloat(
            this,
            "rotation",
            0f,
            360f - (itemAngle * index) + 360 * 5
        )
        objAnimator.apply {
            duration = 5000
            interpolator = AccelerateDecelerateInterpolator()
            onAnimEndListener?.run {
                addListener(AnimationEndListener(this))
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (items.isEmpty()) {
            // placeholder wheel while no items are set
            val angle = 45f
            val start = 270f - angle / 2

            repeat(9) {
                canvas.drawArc(
                    bounds,
                    start,
                    angle,
                    true,
                    if (it % 2 == 0) whiteBrush else grayBrush
                )
                // The rotation adds up from slice to slice because the canvas is not restored in
                // between.
                canvas.rotate(angle, cx, cy)
            }

        } else {
            val angle = itemAngle
            // The slice, both text lines and the icon are always drawn at the top position, and
            // the canvas rotation that follows carries the next item to its own slice.
            items.forEachIndexed { index, item ->
                canvas.drawArc(
                    bounds,
                    startAngle,
                    angle,
                    true,
                    if (index % 2 == 0) whiteBrush else grayBrush
                )
                canvas.drawText(
                    item.signRewardName,
                    cx,
                    dpTitleY.toFloat(),
                    titlePaint
                )
                canvas.drawText(
                    item.signRewardNumStr,
                    cx,
                    dpSubtitleY.toFloat(),
                    subtitlePaint
                )
                item.bitmap?.run {
                    canvas.drawBitmap(
                        this,
                        null,
                        contentBounds,
                        null
                    )
                }
                canvas.rotate(angle, cx, cy)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The wheel fills the whole view, so a non-square view gives an oval.
        bounds = RectF(0f, 0f, w.toFloat(), h.toFloat())
        contentBounds.set(
            (w / 2 - dpBound).toFloat(),
            dpContentTopY.toFloat(),
            (w / 2 - dpBound + dpContentSize).toFloat(),
            (dpContentTopY + dpContentSize).toFloat()
        )
        // width and height already equal w and h here, so this is the centre used for every canvas
        // rotation.
        cx = width / 2f
        cy = height / 2f
    }

    /**
     * The request is sized to the given width and height. It writes the result onto the shared
     * item object, so the bitmap persists with that item.
     */
    private class ImageTarget(
        private val item: PrizeWheelItem,
        private val view: PrizeWheelView,
        width: Int, height: Int
    ) : SimpleTarget<Bitmap>(width, height) {

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            item.bitmap = resource
            view.invalidate()
        }

    }

    /**
     * Forwards only the end event. Start, cancel and repeat do nothing here.
     */
    private class AnimationEndListener(
        val listener: ((Animator) -> Unit)
    ) : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
        }

        override fun onAnimationEnd(animator: Animator) {
            listener(animator)
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationRepeat(animator: Animator) {
        }

    }

}
