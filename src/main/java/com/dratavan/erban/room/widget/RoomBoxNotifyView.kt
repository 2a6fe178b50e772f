/*
 * Shows a one-line room banner about a box prize. setData builds a colored message and starts
 * startAnimation, which slides the whole view in from the right, scrolls the message if it is too
 * long, holds it, then slides it out to the left. The travel distance transSpace is computed once
 * at construction, and both slide durations scale with it so the speed stays constant. When the
 * sequence ends or is cancelled, the view hides, returns to its off-screen start and notifies
 * animationEndListener.
 */
package com.dratavan.erban.room.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import com.my.onichat.R
import com.solnobex.android.asmr.app.AppContextHolder
import com.solnobex.android.asmr.databinding.LayoutRoomBoxNotifyBinding
import com.dratavan.erban.avroom.widget.MessageView
import com.dratavan.erban.room.view.ComboCallback
import com.dratavan.xchat_android_core.room.bean.RoomBoxNotifyInfo
import screen.ScreenUtil2

class RoomBoxNotifyView @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    BaseRoomDataView(context, attributes, defStyleAttr) {
    private val binding: LayoutRoomBoxNotifyBinding
    /**
     * Measured pixel width of the current message, set in startAnimation to decide whether a
     * marquee is needed.
     */
    private var textWidth = 0f

    var screenWidth = 0
    /**
     * Pixel distance from the resting position to just off screen: half of the screen width plus
     * 330dp. It is the slide-in start value and, negated, the slide-out end value.
     */
    var transSpace = 0f


    init {
        val inflater = LayoutInflater.from(context)
        binding = LayoutRoomBoxNotifyBinding.inflate(inflater, this, true)
        screenWidth = ScreenUtil2.getScreenWidth(context)
        val dp = ScreenUtil2.dpToPx(context, 330.0)
        // Example: a 1080 px screen at density 3 gives (1080 + 990) / 2 = 1035 px.
        transSpace = (screenWidth + dp) / 2.0f

    }


    private fun startAnimation() {
        val duration = 2000f
        // Milliseconds per pixel, so crossing one full screen width takes 2000 ms. With 1080 px
        // and transSpace 1035, each slide lasts about 1916 ms.
        val durationSpeed = duration / screenWidth
        val slideInAnimation = ValueAnimator.ofFloat(transSpace, 0f).apply {
            this.duration = (transSpace * durationSpeed).toLong()
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                slideIn(it)
            }
        }
        val keepAnimation = ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = 2000
        }
        // The marquee is built only when the text is wider than its container, and it scrolls the
        // text left by exactly the overflow.
        textWidth = binding.tvMessage.paint.measureText(binding.tvMessage.text.toString())
        val textViewWidth = binding.contentContainer.width.toFloat()
        val marqueeAnimation =
            if (textWidth > textViewWidth) {
                ValueAnimator.ofFloat(
                    0f,
                    textWidth - textViewWidth
                ).apply {
                    // Marquee time grows by 50 ms per character, so 40 characters scroll for 2000
                    // ms.
                    this.duration = (binding.tvMessage.text.toString().length * 50).toLong()
                    interpolator = LinearInterpolator()
                    addUpdateListener {
                        scrollText(it)
                    }
                }
            } else {
                null
            }
        val slideOutAnimation = ValueAnimator.ofFloat(0f, -transSpace).apply {
            this.duration = (durationSpeed * transSpace).toLong()
            interpolator = LinearInterpolator()
            addUpdateListener {
                slideOut(it)
            }
        }
        val animationSet = AnimatorSet().apply {
            if (marqueeAnimation != null) {
                playSequentially(
                    slideInAnimation,
                    marqueeAnimation,
                    keepAnimation,
                    slideOutAnimation
                )
            } else {
                playSequentially(
                    slideInAnimation,
                    keepAnimation,
                    slideOutAnimation
                )
            }
        }
        animationSet.setTarget(this)
        animationSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // End and cancel both hide the view, park it off screen again and notify the
                // listener, so a cancelled banner still signals completion.
                visibility = GONE
                translationX = transSpace
                animationEndListener?.onComboEnd()
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // Placed at the slide-in start before it becomes visible, so it appears from off
                // screen.
                translationX = transSpace
                visibility = VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                visibility = GONE
                translationX = transSpace
                animationEndListener?.onComboEnd()
            }
        })
        animationSet.start()

    }

    private fun slideIn(valueAnimator: ValueAnimator) {
        this.translationX = valueAnimator.animatedValue as Float
    }

    private fun scrollText(valueAnimator: ValueAnimator) {
        val offset = valueAnimator.animatedValue as Float
        binding.tvMessage.translationX = -offset
    }

    private fun slideOut(valueAnimator: ValueAnimator) {
        this.translationX = valueAnimator.animatedValue as Float
    }

    /**
     * Text order is a resource string, the nickname with a trailing space in the color_FF3A4D
     * color, the box type text, a second resource string, then the prize name in the same color.
     */
    fun setData(boxNotifyInfo: RoomBoxNotifyInfo) {
        val spannableBuilder =
            MessageView.SpanBuilder(binding.tvMessage)
                .appendText(AppContextHolder.getContext().getString(R.string.md5_5b81a999393aebfb252cbaf8646921ba))
                .appendSpan(
                    boxNotifyInfo.nick + " ",
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FF3A4D))
                ).appendText(boxNotifyInfo.boxTypeStrToLanguage)
                .appendText(AppContextHolder.getContext().getString(R.string.md5_af6c8ca6c3ce6aecd5fe71beb20571b3))
                .appendSpan(
                    boxNotifyInfo.prizeNameToLanguage,
                    ForegroundColorSpan(
                        ContextCompat.getColor(context, R.color.color_FF3A4D)
                    )
                )
        binding.tvMessage.text = spannableBuilder.text
        // Clears any scroll offset left by an earlier marquee before the new text is measured and
        // animated.
        binding.tvMessage.translationX = 0f
        startAnimation()
    }

    /**
     * Invoked from both onAnimationEnd and onAnimationCancel through a safe call, so leaving it
     * null is allowed.
     */
    var animationEndListener: ComboCallback? = null
    override fun register(context: Context) {

    }

    override fun unregister(context: Context) {

    }

}
