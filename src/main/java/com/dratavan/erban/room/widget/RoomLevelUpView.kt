/*
 * Shows a room level-up banner that slides in from the right, holds, then slides out to the left
 * and hides. The constructor's init inflates the layout and works out the slide distance from the
 * screen width. setData fills in the avatar, nick, message and background, then starts a
 * three-step AnimatorSet whose update listeners write translationX. When the set ends or is
 * cancelled, the view is hidden, moved back to its start offset, and onAnimationEndListener is
 * told through onComboEnd.
 */
package com.dratavan.erban.room.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator

import com.my.onichat.R
import com.solnobex.android.asmr.databinding.LayoutRoomLevelUpTipsBinding
import com.dratavan.erban.room.view.ComboCallback
import com.dratavan.xchat_android_core.room.bean.RoomLevelUpInfo

import screen.ScreenUtil2
import app.image.ImageLoader

/** Function：房间经验UI  */
class RoomLevelUpView @JvmOverloads constructor(context: Context, attributes: AttributeSet? = null, def: Int = 0) : BaseRoomDataView(context, attributes, def) {

    lateinit var binding: LayoutRoomLevelUpTipsBinding
    /**
     * Screen width in pixels, set in initView; playAnimation divides by it to get a speed per
     * pixel.
     */
    var screenWidth = 0
    /**
     * Distance covered by both slides, and also the off-screen start offset: half of the screen
     * width plus 330dp in pixels.
     */
    var transSpace = 0f
    /**
     * Notified through onComboEnd both when the banner animation ends and when it is cancelled.
     */
    var onAnimationEndListener: ComboCallback? = null

    private fun playAnimation() {
        // Milliseconds per pixel, so crossing a full screen width would take 2000 ms; for example
        // width 1080 and 330dp = 990 px give transSpace 1035 and a slide of about 1916 ms.
        val time = 2000f / screenWidth
        val animator = ValueAnimator.ofFloat(transSpace, 0f)
        animator.duration = (transSpace * time).toLong()
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener { animation: ValueAnimator -> updateTranslationDecel(this, animation) }
        // Holds the banner at 0 for 5000 ms; its values are never read, it only delays the
        // slide-out.
        val delayAnimator = ValueAnimator.ofFloat(0f, 1f)
        delayAnimator.duration = 5000
        val slideOutAnimator = ValueAnimator.ofFloat(0f, -transSpace)
        slideOutAnimator.duration = (time * transSpace).toLong()
        slideOutAnimator.interpolator = LinearInterpolator()
        slideOutAnimator.addUpdateListener { animation: ValueAnimator -> updateTranslationLinear(this, animation) }
        val animatorSet = AnimatorSet()
        // Runs slide-in, hold and slide-out one after another, so the slide-out only starts after
        // the full hold.
        animatorSet.playSequentially(animator, delayAnimator, slideOutAnimator)
        animatorSet.setTarget(this)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                visibility = GONE
                translationX = transSpace
                onAnimationEndListener?.onComboEnd()
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                visibility = GONE
                translationX = transSpace
                onAnimationEndListener?.onComboEnd()
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // Moves the view off to the right before it becomes visible, so it does not flash
                // at its layout position.
                translationX = transSpace
                visibility = VISIBLE
            }
        })
        animatorSet.start()
    }

    fun initView(context: Context) {
        binding = LayoutRoomLevelUpTipsBinding.inflate(LayoutInflater.from(context), this, true)
        screenWidth = ScreenUtil2.getScreenWidth(this.context)
        val charmIconLevel = ScreenUtil2.dip2px(this.context, 330.0)
        transSpace = (screenWidth + charmIconLevel) / 2.0f
    }

    override fun register(context: Context) {}
    /**
     * Exp levels, and any level that is neither exp nor charm, share the exp background.
     */
    fun setData(roomLevelUpInfo: RoomLevelUpInfo) {
        if (roomLevelUpInfo.isExpLevel) {
            binding.layoutTips.setBackgroundResource(R.drawable.bg_room_exp_level_up_tips)
        } else if (roomLevelUpInfo.isCharmLevel) {
            binding.layoutTips.setBackgroundResource(R.drawable.bg_room_charm_level_up_tips)
        } else {
            binding.layoutTips.setBackgroundResource(R.drawable.bg_room_exp_level_up_tips)
        }
        ImageLoader.loadAvatarOrCircle(roomLevelUpInfo.avatar, binding.ivAvatar, true)
        binding.tvNick.text = roomLevelUpInfo.nick
        binding.tvMessage.text = roomLevelUpInfo.msgToLanguage
        // Every call starts a new animation.
        playAnimation()
    }

    override fun unregister(context: Context) {}

    /**
     * Placed after the field declarations so their initializers run first; if it were above them,
     * screenWidth and transSpace would be reset to zero after initView set them.
     */
    init {
        initView(context)
    }

    companion object {
        /**
         * Both helpers copy the animator's current Float value into translationX; only the
         * interpolator chosen in playAnimation differs between slide-in and slide-out.
         */
        private fun updateTranslationDecel(view: RoomLevelUpView, animator: ValueAnimator) {
            val value = animator.animatedValue
            view.translationX = value as Float
        }

        private fun updateTranslationLinear(view: RoomLevelUpView, animator: ValueAnimator) {
            val value = animator.animatedValue
            view.translationX = value as Float
        }
    }
}
